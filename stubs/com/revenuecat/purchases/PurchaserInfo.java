// Stand-in for RevenueCat's PurchaserInfo: a fixed snapshot of the local store's entitlements and
// active subscriptions for one anonymous user.
package com.revenuecat.purchases;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class PurchaserInfo {
    private final EntitlementInfos entitlements;
    private final Set<String> activeSubscriptions;
    private final String originalAppUserId;

    PurchaserInfo(EntitlementInfos entitlements, Set<String> activeSubscriptions, String originalAppUserId) {
        this.entitlements = entitlements;
        this.activeSubscriptions = Collections.unmodifiableSet(new LinkedHashSet<>(activeSubscriptions));
        this.originalAppUserId = originalAppUserId;
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    public Set<String> getActiveSubscriptions() {
        return activeSubscriptions;
    }

    public String getOriginalAppUserId() {
        return originalAppUserId;
    }

    /**
     * Builds a small JSON from this snapshot, with just these three keys. RevenueCat's version
     * returns the server's raw response, which holds many more fields.
     */
    public JSONObject getJsonObject() {
        try {
            JSONObject entitlementsJson = new JSONObject();
            for (Map.Entry<String, EntitlementInfo> entry : entitlements.getAll().entrySet()) {
                entitlementsJson.put(entry.getKey(), new JSONObject().put("is_active", entry.getValue().isActive()));
            }
            JSONObject json = new JSONObject();
            json.put("original_app_user_id", originalAppUserId);
            json.put("active_subscriptions", new JSONArray(activeSubscriptions));
            json.put("entitlements", entitlementsJson);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "PurchaserInfo" + getJsonObject();
    }
}
