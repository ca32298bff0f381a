/*
 * Covers what follows a disconnect: the timer resets to 00:00:00, the stored profile is deleted,
 * the rating sheet shows, and an AdMob interstitial appears when the remote disconnect-ad flag is
 * set. Interstitials are counted from the "Ads" log tag. Tests compare counts taken before and
 * after the disconnect rather than absolute numbers.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.lannetec.vpn.util.SharePrefrences;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.logic.StrongSwanApplication;
import org.strongswan.android.logic.VpnStateService;

import java.time.Duration;

public class DisconnectTest extends AppHost {

    /**
     * Counts log entries under the "Ads" tag whose message is exactly "AdMob interstitial shown".
     */
    static long interstitialsShown() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.equals("AdMob interstitial shown")).count();
    }

    /**
     * Taps the main button and returns the latest dialog afterwards. When no new dialog opens,
     * this is the previous one, which the tests detect by identity.
     */
    private Dialog disconnect(MainActivity main) {
        click(main, R.id.ivConnectDisconnect);
        return latestDialog();
    }

    @Test
    public void disconnectingResetsTheTimerDeletesTheProfileAndAsksForARating() {
        MainActivity main = connectFree();
        VpnProfile profile = vpnService.getProfile();
        long interstitials = interstitialsShown();
        click(latestDialog(), R.id.btnDisconnect);
        assertEquals("Disconnected", text(main, R.id.tvStatus));
        assertEquals("00:00:00", text(main, R.id.tvConnectionTime));
        assertEquals(VpnStateService.State.DISABLED, vpnService.getState());
        // Looking the profile up by its UUID returns null once the disconnect has deleted it from
        // the database.
        assertNull(new VpnProfileDataSource(app).open().getVpnProfile(profile.getUUID().toString()));
        Dialog rating = latestDialog();
        assertTrue(rating.isShowing());
        assertTrue(rating.findViewById(R.id.rbAppRating).isShown());
        assertEquals(interstitials, interstitialsShown());
    }

    /**
     * Taps the main button and lets 3 seconds pass so a connection can complete before the latest
     * dialog is read.
     */
    private Dialog reconnect(MainActivity main) {
        click(main, R.id.ivConnectDisconnect);
        advance(Duration.ofSeconds(3));
        return latestDialog();
    }

    @Test
    public void theRatingSheetComesEveryOtherDisconnectWhileRatingIsOn() {
        MainActivity main = connectFree();
        Dialog connected = latestDialog();
        // The first disconnect opens a new dialog, the rating sheet. The second opens none, so the
        // latest dialog is still the connected one.
        assertNotSame(connected, disconnect(main));
        connected = reconnect(main);
        assertSame(connected, disconnect(main));
        reconnect(main);
        connected = reconnect(main);
        // With rating turned off no sheet opens, so the dialog from before the click stays the
        // latest.
        StrongSwanApplication.sharePrefrences.setPref(SharePrefrences.isRating, false);
        assertSame(connected, disconnect(main));
    }

    @Test
    public void anInterstitialFollowsTheDisconnectWhenTheRemoteFlagSaysSo() {
        // The flag is a static field on the application class, set before connecting so the
        // disconnect sees it.
        StrongSwanApplication.remoteVpnDisconnectAdShowFlag = true;
        MainActivity main = connectFree();
        long interstitials = interstitialsShown();
        disconnect(main);
        assertEquals(interstitials + 1, interstitialsShown());
    }
}
