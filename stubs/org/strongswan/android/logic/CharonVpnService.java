// Stand-in for the VPN engine's tunnel service: no tunnel is made;
// VpnStateService carries the connection state.
package org.strongswan.android.logic;

import android.content.Intent;
import android.net.VpnService;

public class CharonVpnService extends VpnService {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
