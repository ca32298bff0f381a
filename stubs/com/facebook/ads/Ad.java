// Stand-in for the Audience Network SDK's common ad type: the ad handed back to listeners.
package com.facebook.ads;

public interface Ad {
}
