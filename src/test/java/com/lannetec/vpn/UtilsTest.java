/*
 * Calls the Utils helpers on a started settings screen and checks their effects through
 * Robolectric's shadows of the system services: the posted notification, the progress dialog,
 * connectivity and vibration.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Vibrator;

import com.lannetec.vpn.util.Utils;

import org.junit.Test;

public class UtilsTest extends AppHost {

    @Test
    public void theHelpersActForTheScreenTheyAreGiven() {
        SettingActivity screen = start(SettingActivity.class).get();

        Utils.sendNotification(screen, "Reward", "Come back", 0);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        // The full-screen pending intent's saved intent is checked: it opens MainActivity with
        // show_reward set.
        Intent opens = shadowOf(posted.fullScreenIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertTrue(opens.getBooleanExtra("show_reward", false));
        // Current Android refuses a pending intent that does not say whether it is mutable.
        assertTrue(shadowOf(posted.fullScreenIntent).isImmutable());

        Utils.showProgress(screen);
        Dialog progress = latestDialog();
        assertTrue(progress.isShowing());
        // hideProgress takes no screen, yet it hides the dialog shown for this one.
        Utils.hideProgress();
        assertFalse(progress.isShowing());

        assertTrue(Utils.isOnline(screen));
        // A null context counts as offline.
        assertFalse(Utils.isOnline(null));
        // With no active network the same screen reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Utils.isOnline(screen));

        Utils.clickVibrator(screen);
        // A click vibration lasts 50 ms.
        assertEquals(50, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
