/*
 * Sets up process-wide state at startup and exposes it through statics that other classes read and
 * write directly. onCreate must run before those statics are used, since mFirebaseRemoteConfig and
 * sharePrefrences stay null until then. The app-open ad follows a cycle: one ad is loaded at a
 * time, showAdIfAvailable hands it out and clears it, and the end of each showing starts the next
 * load.
 */
package org.strongswan.android.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.lannetec.vpn.util.SharePrefrences;
import com.revenuecat.purchases.Purchases;

import org.strongswan.android.security.LocalCertificateKeyStoreProvider;

import java.security.Security;

/**
 * The application: holds the remote config values (with the defaults that apply until
 * Utils.setRemoteConfigData copies remote ones over them), the selected server, the app-wide
 * flags, and sets up billing, the local certificate store and the app-open ad.
 */
public class StrongSwanApplication extends Application {
    private static final String REVENUECAT_API_KEY = "revenuecat_public_sdk_key";
    private static final String OPEN_AD_KEY = "ca-app-pub-3940256099942544/3419835294";

    /**
     * Set in onCreate to the application context, so getContext returns null before then.
     */
    private static Context mContext;

    /**
     * Assigned in onCreate; GetFirebaseCall calls fetchAndActivate on it, so that call needs the
     * application to have been created first.
     */
    public static FirebaseRemoteConfig mFirebaseRemoteConfig;
    public static SharePrefrences sharePrefrences;

    /** The selected server group and country in the server list. */
    public static int serverPosition = 0;
    public static int countryPosition = 0;

    /**
     * These public statics are plain mutable fields with no locking; AppHost records their
     * starting values once and writes them back after each test, so a test may change them freely.
     */
    public static String remotePurchaseKey = "crown_vpn_monthly";
    public static String remoteAdShow = "admob";
    public static String remoteBannerKey = "ca-app-pub-3940256099942544/6300978111";
    public static String remoteBannerServerKey = "ca-app-pub-3940256099942544/6300978111";
    public static String remoteBannerSettingKey = "ca-app-pub-3940256099942544/6300978111";
    public static String remoteInterstitialKey = "ca-app-pub-3940256099942544/1033173712";
    public static String remoteRewardKey = "ca-app-pub-3940256099942544/5224354917";
    public static String remoteNativeKey = "ca-app-pub-3940256099942544/2247696110";
    public static String remoteFbBannerKey = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String remoteFbInterstitialKey = "IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String remoteFbRewardKey = "VID_HD_16_9_15S_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String remoteAppodealKey = "";
    public static String remoteChartboostAppId = "";
    public static String remoteChartboostAppSignature = "";
    public static String remoteIronSourceKey = "ironsource_app_key";
    public static int remoteCertificateVersionKey = 0;
    public static int remoteServerVersionKey = 0;
    /** Minutes of free connection; the warning comes five minutes before. */
    public static int remoteVpnDisconnectMinKey = 30;
    /**
     * Caps the app-open ads shown in this application instance, compared against openAdShowCount;
     * with 3, the fourth call goes straight to the listener.
     */
    public static int remoteAdMobOpenAdShowCount = 3;
    public static boolean remoteVpnDisconnectAdShowFlag = false;

    /**
     * Holds at most one loaded ad: null while a load is pending, after a failed load, or once
     * handed out for showing.
     */
    private AppOpenAd appOpenAd;
    private int openAdShowCount = 0;

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Security.addProvider(new LocalCertificateKeyStoreProvider());
        sharePrefrences = new SharePrefrences(this);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        Purchases.configure(this, REVENUECAT_API_KEY);
        // Starts the first load here so an ad may be ready by the time an activity asks; the load
        // is asynchronous and onCreate does not wait for it.
        loadOpenAd();
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * The callback replaces appOpenAd when the result arrives; a failed load leaves it null, so
     * showAdIfAvailable then completes at once.
     */
    private void loadOpenAd() {
        AppOpenAd.load(this, OPEN_AD_KEY, new AdRequest.Builder().build(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        appOpenAd = null;
                    }
                });
    }

    /**
     * Shows the loaded app-open ad, at most remoteAdMobOpenAdShowCount times, and tells the
     * listener once it is gone, or at once when there is none to show.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        // With no ad or the cap reached, the listener is still called, so the caller's flow
        // continues without an ad.
        if (appOpenAd == null || openAdShowCount >= remoteAdMobOpenAdShowCount) {
            listener.onShowAdComplete();
            return;
        }
        // The count rises before showing, so an ad that then fails to show still uses up one of
        // the allowed showings.
        openAdShowCount++;
        AppOpenAd ad = appOpenAd;
        // The field is cleared before showing, so a second call during the showing finds no ad and
        // completes at once instead of reusing this one.
        appOpenAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Whichever callback fires, the next ad is loaded before the listener is told, so
                // the cycle continues after both dismissal and failure.
                loadOpenAd();
                listener.onShowAdComplete();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                loadOpenAd();
                listener.onShowAdComplete();
            }
        });
        ad.show(activity);
    }
}
