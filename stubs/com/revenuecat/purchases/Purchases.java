// Stand-in for RevenueCat's Purchases client: a local store with a fixed catalog that answers unpaid.
// No server is contacted; every callback is posted to the main thread after the call returns.
package com.revenuecat.purchases;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Purchases {
    private static final String MONTHLY_SKU = "crown_vpn_monthly";

    private static Purchases sharedInstance;

    /**
     * A new ID for each configure() in this stub, whereas RevenueCat keeps the anonymous ID across
     * launches.
     */
    private final String appUserId = "$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "");
    // Active entitlement identifier -> product that unlocks it. Empty means unpaid.
    private final Map<String, String> activeEntitlements = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Purchases() {
    }

    // Creates a fresh shared instance with nothing active; the API key is not checked.
    public static synchronized Purchases configure(Context context, String apiKey) {
        sharedInstance = new Purchases();
        return sharedInstance;
    }

    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("Purchases is not configured; call Purchases.configure first");
        }
        return sharedInstance;
    }

    public void getOfferings(final ReceiveOfferingsListener listener) {
        final Offerings offerings = buildOfferings();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(offerings);
            }
        });
    }

    public void getPurchaserInfo(final ReceivePurchaserInfoListener listener) {
        final PurchaserInfo info = buildPurchaserInfo();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(info);
            }
        });
    }

    // Fails unless an entitlement was made active; then the package's product unlocks it.
    public void purchasePackage(Activity activity, Package packageToPurchase, final MakePurchaseListener listener) {
        if (activeEntitlements.isEmpty()) {
            final PurchasesError error = new PurchasesError("Purchases are not available on this device");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(error, false);
                }
            });
            return;
        }
        // No billing screen opens, and the activity is used only for its package name. On success
        // every active entitlement is pointed at this product, so the next purchaser info lists
        // only this SKU as an active subscription.
        String sku = packageToPurchase.getProduct().getSku();
        for (Map.Entry<String, String> entry : activeEntitlements.entrySet()) {
            entry.setValue(sku);
        }
        final Purchase purchase = buildPurchase(activity.getPackageName(), sku);
        final PurchaserInfo info = buildPurchaserInfo();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(purchase, info);
            }
        });
    }

    // Test hook, not called by the app: marks the entitlement active (unlocked by the monthly product).
    public void setEntitlementActiveForTest(String identifier) {
        if (!activeEntitlements.containsKey(identifier)) {
            activeEntitlements.put(identifier, MONTHLY_SKU);
        }
    }

    /**
     * Lists only active entitlements, so getAll() and getActive() hold the same entries, while
     * RevenueCat's getAll() also keeps expired ones. A product that unlocks several entitlements
     * appears once in activeSubscriptions, because the set drops duplicates.
     */
    private PurchaserInfo buildPurchaserInfo() {
        Map<String, EntitlementInfo> all = new LinkedHashMap<>();
        Set<String> activeSubscriptions = new LinkedHashSet<>();
        for (Map.Entry<String, String> entry : activeEntitlements.entrySet()) {
            all.put(entry.getKey(), new EntitlementInfo(entry.getKey(), true));
            activeSubscriptions.add(entry.getValue());
        }
        return new PurchaserInfo(new EntitlementInfos(all), activeSubscriptions, appUserId);
    }

    private static Offerings buildOfferings() {
        List<Package> packages = new ArrayList<>();
        packages.add(new Package("$rc_monthly", PackageType.MONTHLY, product(MONTHLY_SKU, "$4.99", 4990000L, "Monthly")));
        packages.add(new Package("$rc_weekly", PackageType.WEEKLY, product("vpn_weekly", "$1.99", 1990000L, "Weekly")));
        packages.add(new Package("$rc_annual", PackageType.ANNUAL, product("crown_vpn_yearly_plan", "$29.99", 29990000L, "Yearly")));
        Map<String, Offering> all = new LinkedHashMap<>();
        all.put("Default", new Offering("Default", packages));
        return new Offerings(all);
    }

    private static SkuDetails product(String sku, String price, long micros, String title) {
        try {
            JSONObject json = new JSONObject();
            json.put("productId", sku);
            json.put("type", "subs");
            json.put("price", price);
            json.put("price_amount_micros", micros);
            json.put("price_currency_code", "USD");
            json.put("title", title + " subscription");
            json.put("description", title + " access to all servers");
            return new SkuDetails(json.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase buildPurchase(String packageName, String sku) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA.LOCAL-" + UUID.randomUUID());
            json.put("packageName", packageName);
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("acknowledged", true);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
