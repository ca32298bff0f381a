// Stand-in for the IronSource SDK: no ad server is contacted; with a non-empty app key every load
// succeeds, without one every load fails. Showing logs "... shown" under the tag Ads.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;

public class IronSource {
    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoManualListener rewardedListener;
    private static boolean interstitialReady;
    private static boolean rewardedReady;

    private IronSource() {
    }

    /**
     * Only stores the key: nothing is initialised and the activity is ignored.
     */
    public static void init(Activity activity, String key) {
        appKey = key;
    }

    private static boolean hasKey() {
        return appKey != null && !appKey.isEmpty();
    }

    private static IronSourceError noKeyError() {
        return new IronSourceError(508, "No app key");
    }

    // Listeners are read when the posted events run, so they may be set after the call.
    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        // Every size shows the same label.
        return new IronSourceBannerLayout(activity);
    }

    /**
     * Fills the frame at once and notifies no listener, whereas the SDK loads banners in the
     * background. Without an app key the frame is just left empty.
     */
    public static void loadBanner(IronSourceBannerLayout banner) {
        banner.removeAllViews();
        if (hasKey()) {
            TextView label = new TextView(banner.getContext());
            label.setText("IronSource banner");
            banner.addView(label);
        }
    }

    public static void onResume(Activity activity) {
        // Nothing to resume.
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        final boolean fills = hasKey();
        post(() -> {
            interstitialReady = fills;
            if (interstitialListener == null) {
                return;
            }
            if (fills) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(noKeyError());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /**
     * No screen is shown, so no click is ever reported. A show with no ready ad fails through the
     * listener on the main thread.
     */
    public static void showInterstitial() {
        final boolean wasReady = interstitialReady;
        interstitialReady = false;
        if (wasReady) {
            Log.i("Ads", "IronSource interstitial shown");
        }
        post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (wasReady) {
                interstitialListener.onInterstitialAdOpened();
                interstitialListener.onInterstitialAdShowSucceeded();
                interstitialListener.onInterstitialAdClosed();
            } else {
                interstitialListener.onInterstitialAdShowFailed(new IronSourceError(509, "No interstitial ready"));
            }
        });
    }

    public static void setManualLoadRewardedVideo(RewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static void loadRewardedVideo() {
        final boolean fills = hasKey();
        post(() -> {
            rewardedReady = fills;
            if (rewardedListener == null) {
                return;
            }
            if (fills) {
                rewardedListener.onRewardedVideoAdReady();
            } else {
                rewardedListener.onRewardedVideoAdLoadFailed(noKeyError());
            }
        });
    }

    public static void showRewardedVideo() {
        final boolean wasReady = rewardedReady;
        rewardedReady = false;
        if (wasReady) {
            Log.i("Ads", "IronSource rewarded video shown");
        }
        post(() -> {
            if (rewardedListener == null) {
                return;
            }
            if (wasReady) {
                rewardedListener.onRewardedVideoAdOpened();
                rewardedListener.onRewardedVideoAdStarted();
                rewardedListener.onRewardedVideoAdEnded();
                rewardedListener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo", 1));
                rewardedListener.onRewardedVideoAdClosed();
            } else {
                rewardedListener.onRewardedVideoAdShowFailed(new IronSourceError(509, "No rewarded video ready"));
            }
        });
    }
}
