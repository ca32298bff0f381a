/*
 * Checks, through the AppHost helpers, which ads a free user meets while connecting, in the
 * connected dialog, on disconnecting and on taking a reward ad, and that a subscriber meets none.
 * Other networks are exercised by clearing the AdMob keys and choosing remoteAdShow, and the last
 * test covers a reward with no ad to fill it. Shown ads are detected by messages logged under the
 * tag "Ads", and banners by the text of the first view they place.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannetec.vpn.util.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.strongswan.android.logic.StrongSwanApplication;
import org.strongswan.android.logic.VpnStateService;

import java.time.Duration;

public class AdsTest extends AppHost {

    /**
     * True when any message logged under "Ads" equals the text exactly; a partial match does not
     * count.
     */
    private static boolean shown(String ad) {
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.equals(ad));
    }

    /**
     * Follows the first child down until it reaches a TextView and returns its text; an empty
     * holder, or a view that is not a group before a TextView is found, ends in an exception.
     */
    private static String label(View holder) {
        View ad = ((ViewGroup) holder).getChildAt(0);
        return ad instanceof TextView ? ((TextView) ad).getText().toString() : label(ad);
    }

    /** The free time is up: the user takes the reward ad for more and is reconnected. */
    private void watchRewardAd() {
        SessionManager sm = new SessionManager(app);
        sm.setVipPurchaseShow(1);
        // The set flag makes this resume offer more time, as after the free-time warning; the
        // dialog it opens is the one closed next.
        sm.setNotificationFlag(true);
        start(MainActivity.class);
        click(latestDialog(), R.id.btnClose);
        // Three seconds of looper time let the ad and the reconnect run; the count then reads 2,
        // the default 1 plus the one reward.
        advance(Duration.ofSeconds(3));
        assertEquals(VpnStateService.State.CONNECTED, vpnService.getState());
        assertEquals(2, sm.getRewardAdsCount());
    }

    @Test
    public void aFreeUserSeesEachKindOfAd() {
        idle();
        MainActivity main = connectFree();
        assertEquals("AdMob banner", label(main.findViewById(R.id.rlBanner)));
        assertTrue(shown("AdMob app-open ad shown"));
        assertTrue(shown("AdMob interstitial shown"));
        Dialog connected = latestDialog();
        assertEquals("AdMob native ad", text(connected, R.id.ad_headline));
        click(connected, R.id.btnDisconnect);
        watchRewardAd();
        assertTrue(shown("AdMob rewarded ad shown"));
    }

    @Test
    public void aSubscriberSeesNone() {
        subscribe();
        MainActivity main = connectFree();
        assertFalse(main.findViewById(R.id.rlBanner).isShown());
        // The slot is checked for having no children, which holds whether or not it is visible.
        assertEquals(0, ((ViewGroup) latestDialog().findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void withoutAdMobFacebookStandsIn() {
        StrongSwanApplication.remoteAdShow = "facebook";
        // With the AdMob keys empty AdMob has nothing to load, so the chosen network stands in;
        // AppHost restores the keys after the test.
        StrongSwanApplication.remoteBannerKey = StrongSwanApplication.remoteInterstitialKey = StrongSwanApplication.remoteRewardKey = "";
        MainActivity main = connectFree();
        assertEquals("Facebook banner", label(main.findViewById(R.id.rlBanner)));
        assertTrue(shown("Facebook interstitial shown"));
        click(latestDialog(), R.id.btnDisconnect);
        watchRewardAd();
        assertTrue(shown("Facebook rewarded video shown"));
    }

    @Test
    public void withoutAdMobIronSourceStandsIn() {
        StrongSwanApplication.remoteAdShow = "ironsource";
        StrongSwanApplication.remoteBannerKey = StrongSwanApplication.remoteInterstitialKey = StrongSwanApplication.remoteRewardKey = "";
        // The native key is cleared too, so the connected dialog's ad slot holds an IronSource
        // banner instead of a native ad.
        StrongSwanApplication.remoteNativeKey = "";
        MainActivity main = connectFree();
        assertEquals("IronSource banner", label(main.findViewById(R.id.rlBanner)));
        assertTrue(shown("IronSource interstitial shown"));
        assertEquals("IronSource banner", label(latestDialog().findViewById(R.id.fl_adplaceholder)));
        click(latestDialog(), R.id.btnDisconnect);
        watchRewardAd();
        assertTrue(shown("IronSource rewarded video shown"));
    }

    @Test
    public void whenNoRewardAdFillsTheUserIsReconnectedAnyway() {
        StrongSwanApplication.remoteAdShow = "facebook";
        // Both reward keys are empty, so no reward ad can fill; watchRewardAd's assertions then
        // show that the reconnect and the count still happen.
        StrongSwanApplication.remoteRewardKey = StrongSwanApplication.remoteFbRewardKey = "";
        watchRewardAd();
    }
}
