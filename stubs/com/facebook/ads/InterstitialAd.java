// Stand-in for the Audience Network SDK's interstitial ad (see FullScreenAd): show() reports
// displayed, then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {

    public InterstitialAd(Context context, String placementId) {
        super(placementId, "interstitial");
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    @Override
    void reportShown(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
        listener.onInterstitialDismissed(this);
    }
}
