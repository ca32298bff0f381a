// Stand-in for the VPN engine's profile store: no database, one in-memory
// store shared by every instance in the process.
package org.strongswan.android.data;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class VpnProfileDataSource {
    // id -> profile, guarded by itself
    private static final Map<Long, VpnProfile> PROFILES = new LinkedHashMap<>();
    private static long nextId = 1;

    public VpnProfileDataSource(Context context) {
    }

    public VpnProfileDataSource open() {
        return this;
    }

    public void close() {
    }

    // Gives the profile a new id and keeps it
    public VpnProfile insertProfile(VpnProfile profile) {
        synchronized (PROFILES) {
            profile.setId(nextId++);
            PROFILES.put(profile.getId(), profile);
        }
        return profile;
    }

    public VpnProfile getVpnProfile(long id) {
        synchronized (PROFILES) {
            return PROFILES.get(id);
        }
    }

    public VpnProfile getVpnProfile(String uuid) {
        if (uuid == null) {
            return null;
        }
        synchronized (PROFILES) {
            for (VpnProfile profile : PROFILES.values()) {
                if (profile.getUUID() != null && uuid.equalsIgnoreCase(profile.getUUID().toString())) {
                    return profile;
                }
            }
        }
        return null;
    }

    public boolean deleteVpnProfile(VpnProfile profile) {
        synchronized (PROFILES) {
            return PROFILES.remove(profile.getId()) != null;
        }
    }
}
