// Stand-in for the IronSource SDK's integration check: there is nothing to check, it only logs.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    private IntegrationHelper() {
    }

    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "Stand-in ad SDK: nothing to validate");
    }
}
