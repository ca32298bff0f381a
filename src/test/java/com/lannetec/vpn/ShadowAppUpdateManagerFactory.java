package com.lannetec.vpn;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Hands the app Play Core's own fake update manager, one per test, so a test can say what Play
 * reports. Untouched, it reports no update.
 */
@Implements(AppUpdateManagerFactory.class)
public class ShadowAppUpdateManagerFactory {
    static FakeAppUpdateManager fake;

    @Implementation
    protected static AppUpdateManager create(Context context) {
        if (fake == null) {
            fake = new FakeAppUpdateManager(context);
        }
        return fake;
    }
}
