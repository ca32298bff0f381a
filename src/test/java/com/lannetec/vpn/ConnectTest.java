/*
 * Drives MainActivity through connecting. The cases are a free user on the default free server, a
 * subscriber on a paid server, a free user refused a paid server and sent to the plan picker, and
 * an attempt that shows the subscription offer instead of connecting. Assertions read the screen,
 * the connected dialog and the strongSwan state service held in vpnService. The @Before setup
 * stores 1 in the connect-offer counter so the offer stays out of the way, except in the last
 * test, which sets 5.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannetec.vpn.util.SessionManager;
import com.revenuecat.purchases.Purchases;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.VpnStateService;

import java.time.Duration;

public class ConnectTest extends AppHost {
    private SessionManager sm;

    @Before
    public void notTheOfferAttempt() {
        sm = new SessionManager(app);
        sm.setVipPurchaseConnectShow(1);
    }

    /** Taps a country in the server panel: group and country as listed. */
    static void choose(MainActivity main, int group, int country) {
        // The indices are child positions in each RecyclerView, so they reach only rows that are
        // already attached. idle() afterwards lets work posted by the click run.
        RecyclerView groups = main.findViewById(R.id.rvAllServers);
        RecyclerView countries = groups.getChildAt(group).findViewById(R.id.rvCountryList);
        countries.getChildAt(country).performClick();
        idle();
    }

    /**
     * Converts an HH:MM:SS display to seconds; for example "00:01:05" gives 0*3600 + 1*60 + 5 =
     * 65. Fewer than three parts throws ArrayIndexOutOfBoundsException, and a non-numeric part
     * throws NumberFormatException.
     */
    static long shownSeconds(String time) {
        String[] parts = time.split(":");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    @Test
    public void aFreeUserConnectsToAFreeServer() {
        MainActivity main = start(MainActivity.class).get();
        advance(Duration.ofMinutes(1));
        // A one-element array lets the lambda store the uptime at which CONNECTED is first seen.
        // The zero check keeps later callbacks from overwriting it.
        long[] connectedAt = new long[1];
        vpnService.registerListener(() -> {
            if (connectedAt[0] == 0 && vpnService.getState() == VpnStateService.State.CONNECTED) {
                connectedAt[0] = SystemClock.uptimeMillis();
            }
        });
        click(main, R.id.ivConnectDisconnect);
        advance(Duration.ofSeconds(1));
        assertEquals("Connected", text(main, R.id.tvStatus));
        assertEquals("127.0.0.2", text(main, R.id.tvYourIp));
        assertEquals(VpnStateService.State.CONNECTED, vpnService.getState());
        assertEquals("127.0.0.2", vpnService.getProfile().getGateway());
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(started -> started.getComponent().getClassName().equals(CharonVpnService.class.getName())));

        advance(Duration.ofSeconds(65));
        // The timer counts from the connect, a tick at a time.
        long seconds = (SystemClock.uptimeMillis() - connectedAt[0]) / 1000;
        // The delta of 1 allows the shown timer to differ by one second from the elapsed time; for
        // example, 65 seconds elapsed passes with 64, 65 or 66 shown.
        assertEquals(seconds, shownSeconds(text(main, R.id.tvConnectionTime)), 1);
        Dialog connected = latestDialog();
        assertTrue(connected.isShowing());
        assertEquals("United States (Free Server)", ((TextView) connected.findViewById(R.id.tvLocationNm)).getText().toString());
        assertEquals(text(main, R.id.tvConnectionTime), ((TextView) connected.findViewById(R.id.tvConnectionTimeDialog)).getText().toString());
        FrameLayout nativeAd = connected.findViewById(R.id.fl_adplaceholder);
        assertEquals("AdMob native ad", ((TextView) nativeAd.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void aSubscriberConnectsToAPaidServer() {
        subscribe();
        MainActivity main = start(MainActivity.class).get();
        // Group 1, country 0 is expected to be United Kingdom, the paid server asserted on the
        // next line.
        choose(main, 1, 0);
        assertEquals("United Kingdom", text(main, R.id.tvLocationNm));
        click(main, R.id.ivConnectDisconnect);
        advance(Duration.ofSeconds(1));
        assertEquals("Connected", text(main, R.id.tvStatus));
        assertEquals("127.0.0.4", vpnService.getProfile().getGateway());
    }

    @Test
    public void aFreeUserChoosingAPaidServerGetsThePlanPicker() {
        MainActivity main = start(MainActivity.class).get();
        choose(main, 1, 0);
        click(main, R.id.ivConnectDisconnect);
        advance(Duration.ofSeconds(1));
        // The refusal starts the plan picker, and the VPN never leaves DISABLED.
        assertEquals(RestorePurchaseActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(VpnStateService.State.DISABLED, vpnService.getState());
    }

    @Test
    public void everyFifthConnectAttemptOffersTheSubscription() {
        sm.setVipPurchaseConnectShow(5);
        MainActivity main = start(MainActivity.class).get();
        // With the premium entitlement active, the offer shown on this attempt completes a
        // purchase. The toast and the purchase flag confirm it, and no connection is made.
        Purchases.getSharedInstance().setEntitlementActiveForTest("premium");
        click(main, R.id.ivConnectDisconnect);
        advance(Duration.ofSeconds(1));
        assertEquals("purchase successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(sm.isInAppPurchase());
        assertEquals(VpnStateService.State.DISABLED, vpnService.getState());
        // The counter moves from 5 to 6 on this one attempt.
        assertEquals(6, sm.getVipPurchaseConnectShow());
    }
}
