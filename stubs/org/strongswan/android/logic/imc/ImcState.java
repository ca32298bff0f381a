// Stand-in for the VPN engine's assessment result states.
package org.strongswan.android.logic.imc;

public enum ImcState {
    UNKNOWN,
    ALLOW,
    BLOCK,
    ISOLATE
}
