package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.lannetec.vpn.util.SharePrefrences;

import org.junit.Test;
import org.strongswan.android.logic.StrongSwanApplication;

import java.time.Duration;

public class LaunchTest extends AppHost {

    @Test
    public void firstLaunchOpensTheIntroAndLaterOnesTheMainScreen() {
        SplashActivity splash = start(SplashActivity.class).get();
        advance(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertEquals(GetStartActivity.class.getName(), nextStarted().getComponent().getClassName());

        StrongSwanApplication.sharePrefrences.setPref(SharePrefrences.isIntro, true);
        start(SplashActivity.class);
        advance(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anAvailableUpdateFinishesTheSplashAndStartsTheImmediateFlow() {
        FakeAppUpdateManager play = (FakeAppUpdateManager) ShadowAppUpdateManagerFactory.create(app);
        play.setUpdateAvailable(BuildConfig.VERSION_CODE + 1);
        SplashActivity splash = start(SplashActivity.class).get();
        assertTrue(splash.isFinishing());
        assertTrue(play.isImmediateFlowVisible());
        advance(Duration.ofSeconds(2));
        assertNull(nextStarted());
    }
}
