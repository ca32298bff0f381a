// Shared part of the Audience Network stand-ins' full-screen ads (interstitial, rewarded video):
// no ad server is contacted; a load with a placement id succeeds, and show() logs
// "Facebook <kind> shown" under the tag Ads, since there is no ad to see, then reports its events.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    private final String kind;
    private L listener;
    boolean loaded;

    FullScreenAd(String placementId, String kind) {
        this.placementId = placementId;
        this.kind = kind;
    }

    // The events of a shown ad, in order.
    abstract void reportShown(L listener);

    public LoadAdConfigBuilder<L> buildLoadAdConfig() {
        return new LoadAdConfigBuilder<>();
    }

    public void loadAd(LoadAdConfig<L> config) {
        listener = config.listener;
        final boolean fills = placementId != null && !placementId.isEmpty();
        // Deliver the result after loadAd() has returned.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = fills;
            if (listener == null) {
                return;
            }
            if (fills) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(1001, "Empty placement id"));
            }
        });
    }

    // Returns false, and reports nothing, when no ad is loaded.
    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Log.i("Ads", "Facebook " + kind + " shown");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                reportShown(listener);
            }
        });
        return true;
    }

    public static class LoadAdConfig<L> {
        private final L listener;

        private LoadAdConfig(L listener) {
            this.listener = listener;
        }
    }

    public static class LoadAdConfigBuilder<L> {
        private L listener;

        public LoadAdConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig<L> build() {
            return new LoadAdConfig<>(listener);
        }
    }
}
