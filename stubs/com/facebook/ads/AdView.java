// Stand-in for the Audience Network SDK's banner view: no ad server is contacted; a load with a
// placement id fills the view with a label, an empty id leaves it empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdView extends RelativeLayout implements Ad {
    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        removeAllViews();
        if (placementId != null && !placementId.isEmpty()) {
            TextView label = new TextView(getContext());
            label.setText("Facebook banner");
            addView(label);
        }
    }
}
