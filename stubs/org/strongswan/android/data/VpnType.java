// Stand-in for the VPN engine's profile types: only the type and feature the app uses.
package org.strongswan.android.data;

public enum VpnType {
    IKEV2_EAP(VpnTypeFeature.USER_PASS);

    // Features a profile type may need
    public enum VpnTypeFeature {
        USER_PASS
    }

    private final VpnTypeFeature[] features;

    VpnType(VpnTypeFeature... features) {
        this.features = features;
    }

    public boolean has(VpnTypeFeature feature) {
        for (VpnTypeFeature f : features) {
            if (f == feature) {
                return true;
            }
        }
        return false;
    }
}
