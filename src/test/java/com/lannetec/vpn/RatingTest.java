/*
 * Gives the rating sheet shown after a disconnect a star value and checks where it leads. Five
 * stars start a market view of this app and turn rating off. Three stars start a mailto intent. In
 * the mail case, a resolver entry is registered first so the package manager has an activity that
 * handles that intent.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.RatingBar;

import com.lannetec.vpn.util.SessionManager;

import org.junit.Test;

import java.time.Duration;

public class RatingTest extends AppHost {

    /** Disconnects, waits out the stars' animation and gives the rating. */
    private void rate(int stars) {
        click(latestDialog(), R.id.btnDisconnect);
        Dialog sheet = latestDialog();
        // The three seconds pass before the stars are set, and idle() then lets the sheet close.
        advance(Duration.ofSeconds(3));
        ((RatingBar) sheet.findViewById(R.id.rbAppRating)).setRating(stars);
        idle();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void fiveStarsOpenTheStorePageAndEndTheAsking() {
        connectFree();
        rate(5);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID, store.getDataString());
        assertFalse(new SessionManager(app).isRating());
    }

    @Test
    public void fewerStarsOpenTheMail() {
        // Registered against the same mailto intent that the test later expects the app to start.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mail, mailApp);
        connectFree();
        rate(3);
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        assertEquals("mailto:support@mail.example", started.getDataString());
    }
}
