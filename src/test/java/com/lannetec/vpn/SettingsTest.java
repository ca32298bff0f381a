/*
 * Clicks each row of the settings screen and checks the intent it starts; nextStarted() returns
 * started intents in order, so each click must be followed by its own check before the next click.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class SettingsTest extends AppHost {

    @Test
    public void eachSettingOpensItsPage() {
        SettingActivity settings = start(SettingActivity.class).get();
        click(settings, R.id.rlRestorePurchase);
        assertEquals(RestorePurchaseActivity.class.getName(), nextStarted().getComponent().getClassName());

        click(settings, R.id.rlContactSupport);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Contact support wraps a send-mail intent in a chooser, so the mail is read from the
        // chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        click(settings, R.id.rTermsAndConditions);
        Intent terms = nextStarted();
        assertEquals(PrivacyTermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("Terms and Conditions", terms.getStringExtra("title"));
        click(settings, R.id.rlPrivacyPolicy);
        Intent privacy = nextStarted();
        assertEquals(PrivacyTermsActivity.class.getName(), privacy.getComponent().getClassName());
        // The privacy intent is passed to PrivacyTermsActivity to check that the page shows the
        // title it was given.
        assertEquals("Privacy Policy", text(start(PrivacyTermsActivity.class, privacy).get(), R.id.tvTitleNm));

        click(settings, R.id.ivSettingBack);
        assertTrue(settings.isFinishing());
    }
}
