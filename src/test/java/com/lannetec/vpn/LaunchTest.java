/*
 * Tests SplashActivity's routing and in-app update handling using the Play core
 * FakeAppUpdateManager from ShadowAppUpdateManagerFactory. After 2 seconds, the splash starts the
 * intro on first launch and the main screen once the intro flag is set. An update open to
 * immediate install finishes the splash, shows the immediate flow and starts nothing. An update
 * offering only the flexible flow lets the splash go on to the intro. A flexible update downloaded
 * while the main screen runs brings an "Update Downloaded" message whose Restart action shows the
 * install screen.
 */
package com.lannetec.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.PendingIntent;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.Tasks;
import com.lannetec.vpn.util.SharePrefrences;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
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
        // One version code above the build's own, so the update counts as available.
        play.setUpdateAvailable(BuildConfig.VERSION_CODE + 1);
        SplashActivity splash = start(SplashActivity.class).get();
        assertTrue(splash.isFinishing());
        assertTrue(play.isImmediateFlowVisible());
        advance(Duration.ofSeconds(2));
        // No activity is started, even after the splash delay has passed.
        assertNull(nextStarted());
    }

    @Test
    public void anUpdateThatCannotBeImmediateLetsTheAppGoOn() {
        // Play offers only the flexible flow for this update.
        PendingIntent flexible = PendingIntent.getBroadcast(app, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        // The info reports UPDATE_AVAILABLE one version code above the build, so the splash sees
        // an update it cannot install with the immediate flow.
        AppUpdateInfo info = AppUpdateInfo.a(app.getPackageName(), BuildConfig.VERSION_CODE + 1, UpdateAvailability.UPDATE_AVAILABLE,
                InstallStatus.UNKNOWN, null, 0, 0, 0, 0, 0, null, flexible, null, flexible);
        // Replacing the static fake makes the splash read this info through Tasks.a instead of the
        // default fake's state.
        ShadowAppUpdateManagerFactory.fake = new FakeAppUpdateManager(app) {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                return Tasks.a(info);
            }
        };
        SplashActivity splash = start(SplashActivity.class).get();
        advance(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        assertEquals(GetStartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Depth-first search of the view tree, checking each view before its children. It returns the
     * first TextView whose text equals the given string, or null when none matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aDownloadedUpdateOffersARestart() {
        FakeAppUpdateManager play = (FakeAppUpdateManager) ShadowAppUpdateManagerFactory.create(app);
        ActivityController<MainActivity> main = start(MainActivity.class);
        play.setUpdateAvailable(BuildConfig.VERSION_CODE + 1);
        // The fake is stepped through the flexible flow in order: start, user accepts, download
        // starts, download completes.
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), AppUpdateType.FLEXIBLE, main.get(), 1);
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        // The screen is paused, resumed and idled before the view tree is searched for the
        // message.
        main.pause().resume();
        idle();
        View screen = main.get().getWindow().getDecorView();
        assertNotNull(find(screen, "Update Downloaded"));
        find(screen, "Restart").performClick();
        assertTrue(play.isInstallSplashScreenVisible());
    }
}
