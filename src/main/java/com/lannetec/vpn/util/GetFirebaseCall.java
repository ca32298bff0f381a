package com.lannetec.vpn.util;

import android.app.Activity;

import org.strongswan.android.logic.StrongSwanApplication;

/**
 * Fetches and activates remote config, copies it with Utils.setRemoteConfigData(), then tells the
 * listener, if there is one. A failed fetch leaves every value as it was.
 */
public class GetFirebaseCall {

    public GetFirebaseCall(Activity activity, FirebaseSuccessListener listener) {
        StrongSwanApplication.mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        Utils.setRemoteConfigData();
                        if (listener != null) {
                            listener.onSuccessResponse();
                        }
                    }
                });
    }
}
