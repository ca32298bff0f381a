/*
 * Checks the VIP offer dialog shown when MainActivity starts: its text, its countdown, its
 * dismissal at zero, and that it comes back only on a later resume.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class VipOfferTest extends AppHost {

    private static String shown(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void everyFifthResumeOffersVipWithAFiveMinuteCountdown() {
        ActivityController<MainActivity> main = start(MainActivity.class);
        Dialog offer = latestDialog();
        assertTrue(offer.isShowing());
        assertEquals("Get 1 Month Of Premium", shown(offer, R.id.tvVipGetPremium));
        // Right after start the timer already reads 04:59; 61 s later it reads 03:59, one minute
        // and one second less.
        assertEquals("04:59", shown(offer, R.id.tvVipMinutes) + ":" + shown(offer, R.id.tvVipSeconds));
        advance(Duration.ofSeconds(61));
        assertEquals("03:59", shown(offer, R.id.tvVipMinutes) + ":" + shown(offer, R.id.tvVipSeconds));
        // Four more minutes bring the total past five, and the dialog is gone.
        advance(Duration.ofMinutes(4));
        assertFalse(offer.isShowing());

        // The next four resumes show no new dialog; the fifth resume after the start shows a fresh
        // one.
        for (int resume = 2; resume <= 5; resume++) {
            main.pause().resume();
            idle();
            assertSame(offer, latestDialog());
        }
        main.pause().resume();
        idle();
        assertTrue(latestDialog() != offer && latestDialog().isShowing());
    }
}
