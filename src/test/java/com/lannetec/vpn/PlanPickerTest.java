/*
 * Checks RestorePurchaseActivity. Monthly and yearly prices are shown, and the two radio buttons
 * exclude each other. A buy goes through, with a toast and the purchase flag set, only once the
 * premium entitlement is active. With no active network, a buy brings a toast asking for the
 * internet, and the exit icon finishes the screen.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.RadioButton;

import com.lannetec.vpn.util.SessionManager;
import com.revenuecat.purchases.Purchases;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PlanPickerTest extends AppHost {

    @Test
    public void thePickerShowsStorePricesAndBuysTheChosenPlan() {
        SessionManager sm = new SessionManager(app);
        RestorePurchaseActivity picker = start(RestorePurchaseActivity.class).get();
        assertEquals("$4.99", text(picker, R.id.tvMonthlyPrice));
        assertEquals("$29.99", text(picker, R.id.tvYearlyPrice));
        RadioButton monthly = picker.findViewById(R.id.rbMonthly);
        RadioButton yearly = picker.findViewById(R.id.rbYearly);

        click(picker, R.id.rbMonthly);
        click(picker, R.id.rbYearly);
        assertTrue(yearly.isChecked());
        assertFalse(monthly.isChecked());
        // With no active entitlement, the buy sets no flag and shows no toast.
        click(picker, R.id.btnStartTrialNow);
        assertFalse(sm.isInAppPurchase());
        assertEquals(0, ShadowToast.shownToastCount());

        Purchases.getSharedInstance().setEntitlementActiveForTest("premium");
        click(picker, R.id.btnStartTrialNow);
        assertTrue(sm.isInAppPurchase());
        assertEquals("purchase successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineABuyAsksForTheInternetAndExitCloses() {
        // A null active network info makes the device look offline to the picker.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RestorePurchaseActivity picker = start(RestorePurchaseActivity.class).get();
        click(picker, R.id.rbMonthly);
        click(picker, R.id.btnStartTrialNow);
        assertEquals(app.getString(R.string.internet_required), ShadowToast.getTextOfLatestToast());
        click(picker, R.id.ivRestorePExit);
        assertTrue(picker.isFinishing());
    }
}
