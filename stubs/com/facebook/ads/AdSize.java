// Stand-in for the Audience Network SDK's banner sizes: only the 50dp-high banner is used.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();

    private AdSize() {
    }
}
