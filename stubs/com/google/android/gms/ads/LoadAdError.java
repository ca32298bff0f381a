// Stand-in for the AdMob SDK's load error: handed to onAdFailedToLoad when a load has no unit id.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
