/*
 * Static helpers shared across the app: a short vibration, a connectivity check, a full-screen
 * progress dialog, a high-priority notification that opens MainActivity, a RevenueCat entitlement
 * check, and copying Firebase Remote Config values into static fields of StrongSwanApplication.
 * showProgress and hideProgress share the static progressDialog, so a hide only affects the dialog
 * from the latest show. The purchase check writes its result into the given SessionManager and can
 * hide MainActivity's static banner view. setRemoteConfigData reads
 * StrongSwanApplication.mFirebaseRemoteConfig without a null check, so that field must be assigned
 * before it is called.
 */
package com.lannetec.vpn.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.lannetec.vpn.MainActivity;
import com.lannetec.vpn.R;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.Map;

import org.strongswan.android.logic.StrongSwanApplication;

/**
 * Holds only static members and no constructor of its own, so callers use it through the class
 * name and pass in the Activity or Context each helper needs.
 */
public class Utils {

    /**
     * Fires a fixed 50 millisecond vibration through the system vibrator service as touch
     * feedback; the activity must not be null, since it is dereferenced straight away.
     */
    public static void clickVibrator(Activity mActivity) {
        Vibrator vibe = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
        vibe.vibrate(50);
    }

    /**
     * Returns true only when an activity is given and the system reports an active network that is
     * connected or still connecting; a null activity or no active network both give false.
     */
    public static boolean isOnline(Activity mActivity) {
        if (mActivity != null) {
            ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                return netInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }

    /**
     * Shared between showProgress and hideProgress; each showProgress call replaces it, so an
     * earlier dialog that is still showing is no longer reachable from here.
     */
    public static Dialog progressDialog;

    /**
     * Builds a new dialog on every call rather than reusing the field, so calling it twice without
     * hideProgress in between leaves two dialogs on screen.
     */
    public static void showProgress(Activity mActivity) {
        progressDialog = new Dialog(mActivity);
        progressDialog.setContentView(R.layout.dialog_progress);
        // Stretches the dialog window to fill the screen, so the dimmed background below covers
        // the whole activity.
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Back press or an outside tap can close the dialog, so callers can't assume it is still
        // showing when they call hideProgress.
        progressDialog.setCancelable(true);
        ColorDrawable cd = new ColorDrawable(Color.BLACK);
        // Alpha runs from 0 to 255, so 150 gives the black background about 59 percent opacity,
        // darkening the content behind without hiding it.
        cd.setAlpha(150);
        progressDialog.getWindow().setBackgroundDrawable(cd);
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        progressDialog.show();
    }

    /**
     * Dismisses the shared dialog only if one exists and is on screen, so it is harmless to call
     * when showProgress never ran or the user already cancelled it.
     */
    public static void hideProgress() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Posts one high-priority notification whose tap, or full-screen launch, opens MainActivity
     * with the show_reward extra set to true.
     */
    public static void sendNotification(Context ctx, String title, String msg, int position) {
        Log.d("devtag", "notification=-=--=>>title> " + title);

        Intent intent = new Intent(ctx, MainActivity.class);
        // MainActivity receives this extra when it is opened from the notification.
        intent.putExtra("show_reward", true);

        // NotificationChannel exists only from API 26 on, so this line needs an Android 8.0 or
        // newer device.
        NotificationChannel channel = new NotificationChannel("CHANNEL_ID",
                "name",
                NotificationManager.IMPORTANCE_HIGH);
        // Request code 1 with the same target intent gives the same PendingIntent on every call;
        // FLAG_IMMUTABLE keeps the extras from being changed by the receiver.
        PendingIntent notificationIntent = PendingIntent.getActivity(ctx, 1, intent, PendingIntent.FLAG_IMMUTABLE);

        // Auto-cancel removes the notification when tapped, and the full-screen intent with high
        // priority lets the system launch MainActivity directly instead of only showing a heads-up
        // banner.
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(ctx, channel.getId())
                        .setSmallIcon(R.drawable.app_logo) //set icon for notification
                        .setContentTitle(title) //set title of notification
                        .setContentText(msg)//this is notification message
                        .setAutoCancel(true) // makes auto cancel of notification
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setCategory(Notification.CATEGORY_CALL)
                        .setFullScreenIntent(notificationIntent, true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(ctx);
        // Registering a channel whose id already exists does not create a duplicate, so calling
        // this on every notification is allowed.
        notificationManager.createNotificationChannel(channel);
        // The fixed id means each new notification replaces the previous one instead of stacking.
        notificationManager.notify(24756, builder.build());

        Log.d("devtag", "notification=-=--=>>msg> " + msg);
    }

    /**
     * Asks RevenueCat asynchronously for the current purchaser info; the session flag and ad view
     * are updated later, in the callback, not before this method returns.
     */
    public static void inAppPurchase(SessionManager sessionManager) {
        Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(@NonNull PurchaserInfo purchaserInfo) {
                Log.d("revenuecat", "purchaserInfo -=-=-==->>>" + purchaserInfo);
                Log.d("revenuecat", "purchaserInfo -=-=-==->>>" + purchaserInfo.toString());
                Log.d("revenuecat", "purchaserInfo -=-=-==->>>" + purchaserInfo.getActiveSubscriptions());
                Log.d("revenuecat", "purchaserInfo -=-=-==->>>" + purchaserInfo.getOriginalAppUserId());
                Log.d("revenuecat", "purchaserInfo -=-=-==->>>" + purchaserInfo.getJsonObject());
                Log.d("revenuecat", "purchaserInfo -=-=-==->>>" + purchaserInfo.getEntitlements());
                Log.d("revenuecat", "purchaserInfo -=-=-==->>>" + purchaserInfo.getEntitlements().toString());
                Log.d("revenuecat", "purchaserInfo -=-=-==->>>" + purchaserInfo.getEntitlements().getAll());
                Log.d("revenuecat", "purchaserInfo -=-=-==->>>" + purchaserInfo.getEntitlements().getActive());
                Log.d("revenuecat", "purchaserInfo -=-=-==->>>" + purchaserInfo.getEntitlements().getActive().size());
                // Starts from false so the flag reflects only entitlements that are active in this
                // response, not a value stored from an earlier check.
                sessionManager.setInAppPurchase(false);
                // Walks every entitlement, active or not, and sets the flag true as soon as any
                // one is active; with two active entitlements the flag is set and the banner
                // hidden twice, to the same result.
                for (Map.Entry<String, EntitlementInfo> entry : purchaserInfo.getEntitlements().getAll().entrySet()) {
                    if (entry.getValue().isActive()) {
                        sessionManager.setInAppPurchase(true);

                        // The flag was just set to true, so this branch hides MainActivity's
                        // banner; when no entitlement is active the loop never gets here and the
                        // banner's visibility is left as it was.
                        if (sessionManager.isInAppPurchase()) {
                            // mAdView is static and is null whenever MainActivity has not created
                            // it, so it is checked before use.
                            if (MainActivity.mAdView != null) {
                                MainActivity.mAdView.setVisibility(View.GONE);
                            }
                        } else {
                            if (MainActivity.mAdView != null) {
                                MainActivity.mAdView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            // On a RevenueCat error only a log line is written; the session flag keeps whatever
            // value it had before this call.
            @Override
            public void onError(@NonNull PurchasesError purchasesError) {
                Log.v("revenuecat", "purchaserInfo -=-=-==->>> error>" + purchasesError.getMessage());
            }
        });
    }

    /**
     * Copies each remote config key into its static field on StrongSwanApplication, but only when
     * the remote string is non-empty, so an unset or empty key keeps the value the field already
     * had.
     */
    public static void setRemoteConfigData() {
        Log.d("Main", "remote_minutes-=-==-=->>>2>" + StrongSwanApplication.mFirebaseRemoteConfig.getString("crow_vpn_minutes"));
        Log.d("Main", "remote_purchase-=-==-=->>>2>" + StrongSwanApplication.mFirebaseRemoteConfig.getString("purchase_key"));

        // The same key is read up to three times per block; all reads go to the same config
        // object, so they give the same value within one call.
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("purchase_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("purchase_key").length() > 0) {
            StrongSwanApplication.remotePurchaseKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("purchase_key");
        }

        Log.d("Main", "REMOTE_AD_SHOW-=-==-=->>>2>" + StrongSwanApplication.mFirebaseRemoteConfig.getString("ad_show"));
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("ad_show") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("ad_show").length() > 0) {
            StrongSwanApplication.remoteAdShow = StrongSwanApplication.mFirebaseRemoteConfig.getString("ad_show");
        }

        Log.d("Main", "remote_banner-=-==-=->>>2>" + StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_banner_key"));
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_banner_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_banner_key").length() > 0) {
            StrongSwanApplication.remoteBannerKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_banner_key");
        }

        // The two banner placements for the server list and settings screens get separate keys, so
        // each screen can be set up on its own.
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_banner_server_list_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_banner_server_list_key").length() > 0) {
            StrongSwanApplication.remoteBannerServerKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_banner_server_list_key");
        }

        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_banner_setting_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_banner_setting_key").length() > 0) {
            StrongSwanApplication.remoteBannerSettingKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_banner_setting_key");
        }

        Log.d("Main", "REMOTE_INTERSTITIAL_KEY-=-==-=->>>2>" + StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_interstitial_key"));
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_interstitial_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_interstitial_key").length() > 0) {
            StrongSwanApplication.remoteInterstitialKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_interstitial_key");
        }

        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_reward_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_reward_key").length() > 0) {
            StrongSwanApplication.remoteRewardKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_reward_key");
        }

        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_native_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_native_key").length() > 0) {
            StrongSwanApplication.remoteNativeKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_native_key");
        }

        Log.d("Main", "REMOTE_FB_INTERSTITIAL_KEY-=-==-=->>>2>" + StrongSwanApplication.mFirebaseRemoteConfig.getString("fb_interstitial_key"));
        // The log line above prints the interstitial key, but this block reads and stores the
        // banner key.
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("fb_banner_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("fb_banner_key").length() > 0) {
            StrongSwanApplication.remoteFbBannerKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("fb_banner_key");
        }

        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("fb_interstitial_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("fb_interstitial_key").length() > 0) {
            StrongSwanApplication.remoteFbInterstitialKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("fb_interstitial_key");
        }

        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("fb_reward_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("fb_reward_key").length() > 0) {
            StrongSwanApplication.remoteFbRewardKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("fb_reward_key");
        }

        // Copied only when the remote value is non-empty; otherwise the field keeps its current
        // value.
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("appodeal_ad_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("appodeal_ad_key").length() > 0) {
            StrongSwanApplication.remoteAppodealKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("appodeal_ad_key");
        }

        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("chartboost_app_id") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("chartboost_app_id").length() > 0) {
            StrongSwanApplication.remoteChartboostAppId = StrongSwanApplication.mFirebaseRemoteConfig.getString("chartboost_app_id");
        }

        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("chartboost_app_signature") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("chartboost_app_signature").length() > 0) {
            StrongSwanApplication.remoteChartboostAppSignature = StrongSwanApplication.mFirebaseRemoteConfig.getString("chartboost_app_signature");
        }

        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("iron_source_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("iron_source_key").length() > 0) {
            StrongSwanApplication.remoteIronSourceKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("iron_source_key");
        }

        // The numeric keys from here down are parsed with Integer.parseInt, so a non-numeric
        // remote value such as 1.5 throws NumberFormatException out of this method, and the fields
        // after it are not updated.
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("certificate_version") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("certificate_version").length() > 0) {
            // A numeric string such as "3" is stored as the int 3 in this field.
            StrongSwanApplication.remoteCertificateVersionKey = Integer.parseInt(StrongSwanApplication.mFirebaseRemoteConfig.getString("certificate_version"));
        }

        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("server_list_version") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("server_list_version").length() > 0) {
            StrongSwanApplication.remoteServerVersionKey = Integer.parseInt(StrongSwanApplication.mFirebaseRemoteConfig.getString("server_list_version"));
        }

        // Stored as a whole number of minutes; this method does not check the range, so zero or
        // negative values are stored as given.
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("vpn_disconnect_minutes") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("vpn_disconnect_minutes").length() > 0) {
            StrongSwanApplication.remoteVpnDisconnectMinKey = Integer.parseInt(StrongSwanApplication.mFirebaseRemoteConfig.getString("vpn_disconnect_minutes"));
        }

        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_open_ad_show_count") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_open_ad_show_count").length() > 0) {
            StrongSwanApplication.remoteAdMobOpenAdShowCount = Integer.parseInt(StrongSwanApplication.mFirebaseRemoteConfig.getString("admob_open_ad_show_count"));
        }

        // The string check only confirms the key has a non-empty value; the stored value comes
        // from getBoolean below, which reads the same key as a boolean.
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("vpn_disconnect_ad_show_flag") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("vpn_disconnect_ad_show_flag").length() > 0) {
            StrongSwanApplication.remoteVpnDisconnectAdShowFlag = StrongSwanApplication.mFirebaseRemoteConfig.getBoolean("vpn_disconnect_ad_show_flag");
        }
    }
}
