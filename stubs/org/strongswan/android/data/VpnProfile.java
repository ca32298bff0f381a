// Stand-in for the VPN engine's profile: a plain holder of the fields the app sets.
package org.strongswan.android.data;

import java.util.UUID;

/**
 * Holds only these seven fields, while strongSwan's own profile also keeps settings such as
 * certificates, port and MTU, which this stub cannot store.
 */
public class VpnProfile {
    private String name;
    private String gateway;
    private VpnType vpnType;
    private UUID uuid;
    private String username;
    private String password;
    private long id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public VpnType getVpnType() {
        return vpnType;
    }

    public void setVpnType(VpnType vpnType) {
        this.vpnType = vpnType;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    // The same profile means the same UUID
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof VpnProfile)) {
            return false;
        }
        UUID other = ((VpnProfile) o).uuid;
        return uuid != null && uuid.equals(other);
    }

    @Override
    public int hashCode() {
        return uuid != null ? uuid.hashCode() : 0;
    }
}
