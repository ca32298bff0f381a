package com.lannetec.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.strongswan.android.logic.VpnStateService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app on its host here, Robolectric, doing the host's part and no more: the application
 * comes from the manifest, the manifest's launcher activity is launched, VpnStateService is bound
 * for the activities that bind it, each activity the app starts is delivered, and the main looper
 * runs until the app rests (no new screen for ten seconds of its clock). Each screen reached is
 * printed with its visible texts. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final Duration STEP = Duration.ofMillis(100);
    private static final long REST_STEPS = 100;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VpnStateService service = Robolectric.setupService(VpnStateService.class);
        Intent bind = new Intent(app, VpnStateService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));

        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity current = null;
        for (long quiet = 0; next != null || quiet < REST_STEPS; quiet++) {
            if (next != null) {
                if (current != null) {
                    print(current);
                }
                ComponentName component = next.getComponent();
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                current = Robolectric.buildActivity(type, next).setup().get();
                quiet = 0;
            }
            shadowOf(Looper.getMainLooper()).idleFor(STEP);
            // Background work (asset loading, network) runs on real threads.
            Thread.sleep(10);
            next = shadowOf(app).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                System.out.println("(outside the app) " + next);
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        print(current);
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getOwnerActivity() == activity) {
                texts.add("[dialog]");
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        System.out.println("== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : "")
                + ": " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
