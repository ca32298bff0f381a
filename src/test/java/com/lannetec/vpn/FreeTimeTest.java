/*
 * Follows a free user's connection through its time limit. No notification appears at 24 minutes,
 * and a five-minute warning appears shortly after 25. Resuming the screen shows the free-time
 * dialog, and the connection drops 5 minutes later. Closing that dialog reconnects, raises the
 * reward-ad count to 2, and stays up 30 more minutes. A second test unlocks from the same dialog
 * with the premium entitlement active and expects the purchase flag set.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;

import com.lannetec.vpn.util.SessionManager;
import com.revenuecat.purchases.Purchases;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.strongswan.android.logic.VpnStateService;

import java.time.Duration;

public class FreeTimeTest extends AppHost {

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Connects a free user; 24 minutes later, then a minute more, past the warning. */
    private ActivityController<MainActivity> connectAndReachTheWarning() {
        // A counter of 1 keeps the subscription offer from replacing this connect.
        new SessionManager(app).setVipPurchaseConnectShow(1);
        ActivityController<MainActivity> main = start(MainActivity.class);
        click(main.get(), R.id.ivConnectDisconnect);
        advance(Duration.ofMinutes(24));
        assertEquals(0, notifications().size());
        advance(Duration.ofMinutes(1).plusSeconds(5));
        // The warning is read from notification id 2; its text sits in the android.text extra, the
        // key behind Notification.EXTRA_TEXT.
        assertEquals("5 Minutes left of your Free connection! let's Tap to get Unlimited Free Time.",
                notifications().getNotification(2).extras.getString("android.text"));
        return main;
    }

    @Test
    public void theFreeTimeIsWarnedEndsAtItsLimitAndARewardAdReconnectsForMore() {
        ActivityController<MainActivity> main = connectAndReachTheWarning();
        // A pause and resume, followed by idle(), bring up the free-time dialog that latestDialog
        // picks up.
        main.pause().resume();
        idle();
        Dialog freeTime = latestDialog();
        assertTrue(freeTime.findViewById(R.id.btnUnlock).isShown());

        // This reaches the limit: 24 + 1 + 5 = 30 minutes after the connect, plus the extra 5
        // seconds.
        advance(Duration.ofMinutes(5));
        assertEquals("Disconnected", text(main.get(), R.id.tvStatus));
        assertEquals(VpnStateService.State.DISABLED, vpnService.getState());

        click(freeTime, R.id.btnClose);
        advance(Duration.ofSeconds(3));
        assertEquals(VpnStateService.State.CONNECTED, vpnService.getState());
        // The reconnect through the dialog leaves the reward-ad count at 2, and the 30 minutes
        // that follow pass still connected.
        assertEquals(2, new SessionManager(app).getRewardAdsCount());
        advance(Duration.ofMinutes(30));
        assertEquals(VpnStateService.State.CONNECTED, vpnService.getState());
    }

    @Test
    public void unlockingFromTheFreeTimeDialogSubscribes() {
        ActivityController<MainActivity> main = connectAndReachTheWarning();
        main.pause().resume();
        idle();
        Purchases.getSharedInstance().setEntitlementActiveForTest("premium");
        click(latestDialog(), R.id.btnUnlock);
        assertTrue(new SessionManager(app).isInAppPurchase());
    }
}
