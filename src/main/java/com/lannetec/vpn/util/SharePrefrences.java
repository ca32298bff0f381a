package com.lannetec.vpn.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide flags, stored beside the session so that SessionManager reads the same values.
 */
public class SharePrefrences {
    /** Set once the intro has been seen. */
    public static final String isIntro = "isIntro";
    /** Cleared once the user has rated the app. */
    public static final String isRating = "isRating";

    private final SharedPreferences pref;

    public SharePrefrences(Context context) {
        pref = context.getSharedPreferences(SessionManager.PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setPref(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public boolean getPref(String key) {
        return pref.getBoolean(key, false);
    }
}
