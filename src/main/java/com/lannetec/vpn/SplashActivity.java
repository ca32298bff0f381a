package com.lannetec.vpn;

import android.animation.Animator;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.lannetec.vpn.util.FirebaseSuccessListener;
import com.lannetec.vpn.util.GetFirebaseCall;
import com.lannetec.vpn.util.SharePrefrences;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;

import org.strongswan.android.logic.StrongSwanApplication;

/**
 * Splash screen: plays a Lottie animation, asks Play for an app update, and when the animation
 * ends opens the intro on first run, else MainActivity, unless an update was found first.
 */
public class SplashActivity extends AppCompatActivity implements FirebaseSuccessListener {

    private static int SPLASH_TIME_OUT = 12000;
    boolean flag = true;
    boolean updateFlag = true;

    private AppUpdateManager appUpdateManager;
    private InstallStateUpdatedListener installStateUpdatedListener;
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    LottieAnimationView lottieSplash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The update check runs asynchronously. It can stop navigation only if its result arrives
        // before the animation ends.
        checkForAppUpdate();
        new GetFirebaseCall(this, this);
        lottieSplash = findViewById(R.id.lottieSplash);
        showLottie();
    }

    private void showLottie() {
        lottieSplash.playAnimation();
        lottieSplash.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Navigation waits for the animation to finish, not for a timer.
                callMainActivity();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    private void callMainActivity() {
        // updateFlag is cleared once an update is reported as available. The splash then never
        // opens the next screen.
        if (updateFlag) {
            boolean introSeen = StrongSwanApplication.sharePrefrences.getPref(SharePrefrences.isIntro);
            Intent it = new Intent(SplashActivity.this, introSeen ? MainActivity.class : GetStartActivity.class);
            startActivity(it);
            // finish() drops the splash from the back stack, so Back from the next screen does not
            // return here. The transition override is applied after startActivity and finish so it
            // covers this switch.
            finish();
            overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
        }
    }


    @Override
    public void onSuccessResponse() {
        Log.d("firebase", "firebase database response-=-==-=->>>4>" + "Check");
    }

    private void checkForAppUpdate() {
        Log.d("Tag", "checkForAppUpdate--=-=->>>");
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        Log.d("Tag", "checkForAppUpdate--=-=->>>" + appUpdateManager.getAppUpdateInfo());
        // Returns a task used to check for an update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Create a listener to track request state updates.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            @Override
            public void onStateUpdate(InstallState state) {
                Log.d("Tag", "onStateUpdate--=-=->>>" + state);
                // Offer a restart once the update is downloaded.
                if (state.installStatus() == InstallStatus.DOWNLOADED)
                    popupSnackbarForCompleteUpdateAndUnregister();
            }
        };

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            Log.d("Tag", "addOnSuccessListener--=-=->>>" + appUpdateInfo.toString());
            Log.d("Tag", "addOnSuccessListener--=-=->>>" + appUpdateInfo.updateAvailability());
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                Log.d("Tag", "addOnSuccessListener--=-=->>>" + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE));

                // Request the update.
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // updateFlag is cleared before finish() so that a later onAnimationEnd does not
                    // start MainActivity while the update is pending.
                    updateFlag = false;
                    finish();

                    // Start an update.
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });

    }

    // Display immediate update
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        Log.d("Tag", "startAppUpdateImmediate--=-=->>>" + appUpdateInfo);
        try {
            // REQ_CODE_VERSION_UPDATE tags the result returned from the Play update flow.
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    // Display flexible update
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        Log.d("Tag", "startAppUpdateFlexible--=-=->>>" + appUpdateInfo);
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            // If the flow cannot start, no download follows, so install-state updates are no
            // longer needed.
            unregisterInstallStateUpdListener();
        }
    }

    /* Displays the snackbar notification and call to action. */
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        Log.d("Tag", "popupSnackbarForCompleteUpdateAndUnregister--=-=->>>");
        // The prompt stays until the user acts or it is replaced.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Update Downloaded", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Restart", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // completeUpdate restarts the app to install the downloaded flexible update.
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();

        // The download is already complete, so no further install states are needed.
        unregisterInstallStateUpdListener();
    }

    /**
     * Runs on every resume, so coming back from the update screen or from the background checks
     * the state again.
     */
    private void checkNewAppVersionState() {
        Log.d("Tag", "checkNewAppVersionState--=-=->>>" + appUpdateManager.getAppUpdateInfo());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                Log.d("Tag", "checkNewAppVersionState--=-=->>>" + appUpdateInfo.installStatus());
                Log.d("Tag", "checkNewAppVersionState--=-=->>>" + appUpdateInfo.updateAvailability());
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    updateFlag = false;
                    finish();
                }
                //FLEXIBLE:
                // If the update is downloaded but not installed,
                // notify the user to complete the update.
                if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                    popupSnackbarForCompleteUpdateAndUnregister();
                }
                //IMMEDIATE:
                if (appUpdateInfo.updateAvailability()
                        == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    // If an in-app update is already running, resume the update.
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
    }

    private void unregisterInstallStateUpdListener() {
        Log.d("Tag", "unregisterInstallStateUpdListener--=-=->>>" + appUpdateManager.getAppUpdateInfo());
        // Either field is null if this runs before checkForAppUpdate has set it.
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        checkNewAppVersionState();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so the update manager keeps no listener tied to this
        // activity.
        unregisterInstallStateUpdListener();
        super.onDestroy();
    }
}
