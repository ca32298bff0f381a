/*
 * Walks GetStartActivity's three intro pages. It checks that the selected dot follows the current
 * page and that the close icon shows only on the last page, then reads the offer's labels. Tapping
 * the trial button with no active entitlement leaves the screen open and the intro flag false.
 * Closing sets the flag and opens MainActivity. A second run reaches the offer again, and once the
 * premium entitlement is active the trial button itself finishes into the main screen.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lannetec.vpn.util.SharePrefrences;
import com.revenuecat.purchases.Purchases;

import org.junit.Test;
import org.strongswan.android.logic.StrongSwanApplication;

public class IntroTest extends AppHost {

    @Test
    public void threePagesLeadToTheOfferWhoseCloseOrPaidTrialOpensTheMainScreen() {
        GetStartActivity intro = start(GetStartActivity.class).get();
        ViewPager pager = intro.findViewById(R.id.vpGetStarted);
        ViewGroup dots = intro.findViewById(R.id.dotsIndicator);
        assertEquals(3, dots.getChildCount());
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            for (int dot = 0; dot < 3; dot++) {
                // Exactly one dot is selected, the one at the current page index.
                assertEquals(dot == page, dots.getChildAt(dot).isSelected());
            }
            assertEquals(page == 2, shown(intro.findViewById(R.id.ivClose)));
            // Only pages 0 and 1 advance with this button; on page 2 the same button starts the
            // trial instead.
            if (page < 2) {
                assertEquals("Continue", text(intro, R.id.btnGetStarted));
                click(intro, R.id.btnGetStarted);
            }
        }
        assertEquals("Start Free Trial", text(intro, R.id.btnGetStarted));
        assertEquals("$4.99 per month", text(intro, R.id.tvPaymentInfo));

        click(intro, R.id.btnGetStarted);
        assertFalse(intro.isFinishing());
        assertNull(nextStarted());
        assertFalse(StrongSwanApplication.sharePrefrences.getPref(SharePrefrences.isIntro));

        click(intro, R.id.ivClose);
        assertTrue(StrongSwanApplication.sharePrefrences.getPref(SharePrefrences.isIntro));
        assertTrue(intro.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        GetStartActivity offer = start(GetStartActivity.class).get();
        click(offer, R.id.btnGetStarted);
        click(offer, R.id.btnGetStarted);
        Purchases.getSharedInstance().setEntitlementActiveForTest("premium");
        click(offer, R.id.btnGetStarted);
        assertTrue(offer.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
