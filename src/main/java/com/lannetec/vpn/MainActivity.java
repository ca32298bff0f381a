/*
 * Runs the main screen of an IKEv2 VPN client built on strongSwan classes. A server picked in the
 * sliding panel is saved in SessionManager. A connect tap builds a VpnProfile from it, gets
 * VpnService consent and starts CharonVpnService, and the bound VpnStateService reports back
 * through stateChanged and updateView. For free users, a one-second runnable warns near a minute
 * limit and then enforces it; reward ads raise the limit. Ads try AdMob first and fall back to
 * Facebook or IronSource per remoteAdShow, and RevenueCat sells the subscription that removes ads
 * and the limit. No tunnel starts until LoadCertificatesTask has imported a CA into
 * trustedCertificateEntry.
 */
package com.lannetec.vpn;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.billingclient.api.Purchase;
import com.lannetec.vpn.adapter.ServerListAdapter;
import com.lannetec.vpn.model.PlanDetails;
import com.lannetec.vpn.model.Server;
import com.lannetec.vpn.model.ServersItem;
import com.lannetec.vpn.model.certificate.Certificate;
import com.lannetec.vpn.util.IPAsync;
import com.lannetec.vpn.util.SessionManager;
import com.lannetec.vpn.util.SharePrefrences;
import com.lannetec.vpn.util.Utils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.gson.Gson;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoManualListener;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import de.baumann.browser.activity.BrowserActivity;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.strongswan.android.data.VpnProfile;
import org.strongswan.android.data.VpnProfileDataSource;
import org.strongswan.android.data.VpnType;
import org.strongswan.android.logic.CharonVpnService;
import org.strongswan.android.logic.StrongSwanApplication;
import org.strongswan.android.logic.TrustedCertificateManager;
import org.strongswan.android.logic.VpnStateService;
import org.strongswan.android.logic.imc.ImcState;
import org.strongswan.android.security.TrustedCertificateEntry;

/**
 * Serves as both the click handler for the settings and connect buttons and the VpnStateService
 * listener. The listener is registered only while the activity is started and the service is
 * bound.
 */
@SuppressWarnings("ResultOfMethodCallIgnored")
public class MainActivity extends AppCompatActivity implements View.OnClickListener, VpnStateService.VpnStateListener {
    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Request code for the Play in-app update flow. onActivityResult handles only
     * PREPARE_VPN_SERVICE itself and passes this code, like any other, to the superclass.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    /**
     * Holds the manager returned by LoadCertificatesTask once its background import finishes. It
     * stays null until onPostExecute runs.
     */
    TrustedCertificateManager certificateManager;
    /**
     * Bundle keys under which onSaveInstanceState stores the last shown and last dismissed error
     * connection IDs. onCreateMainActivity reads them back so a recreated activity does not repeat
     * a dismissed error.
     */
    private static final String KEY_ERROR_CONNECTION_ID = "error_connection_id";
    private static final String KEY_DISMISSED_CONNECTION_ID = "dismissed_connection_id";

    /**
     * The extra, START_PROFILE and DISCONNECT are read from the launch intent in handleIntent once
     * the service binding completes. The extra holds either a UUID string or a positive long row
     * id.
     */
    public static final String EXTRA_VPN_PROFILE_ID = "org.strongswan.android.VPN_PROFILE_ID";
    public static final String START_PROFILE = "org.strongswan.android.action.START_PROFILE";
    public static final String DISCONNECT = "org.strongswan.android.action.DISCONNECT";
    /**
     * Request code used both for the system VPN consent activity and for the direct
     * onActivityResult call that prepareVpnService makes when consent already exists.
     */
    private static final int PREPARE_VPN_SERVICE = 0;
    /**
     * Keys for the profile bundle that travels from onVpnProfileSelected through the dialogs into
     * CharonVpnService extras and mService.connect.
     */
    private static final String PROFILE_NAME = "org.strongswan.android.MainActivity.PROFILE_NAME";
    private static final String PROFILE_RECONNECT = "org.strongswan.android.MainActivity.RECONNECT";
    /**
     * When a ConfirmationDialog's arguments carry this key as true, its positive button
     * disconnects instead of starting a profile.
     */
    private static final String PROFILE_DISCONNECT = "DISCONNECT";
    private static final String PROFILE_REQUIRES_PASSWORD = "org.strongswan.android.MainActivity.REQUIRES_PASSWORD";
    private static final String DIALOG_TAG = "Dialog";
    /**
     * Holds the first CA in the local store after the latest successful import. loadCertificate
     * builds and starts a profile only when this is non-null.
     */
    private TrustedCertificateEntry trustedCertificateEntry;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. Code that can run before the
     * binding completes checks it for null first.
     */
    private VpnStateService mService;
    private VpnProfileDataSource dataSource;
    /**
     * Holds the profile built by setProfile or loaded by startVpnProfile(Intent). onRestart
     * compares its gateway with the saved server IP to detect a server switch, and
     * disconnectProcess deletes it from the database.
     */
    private VpnProfile profile;
    private SessionManager sm;
    /**
     * Receives the device's secure ANDROID_ID in onCreate; it is only logged here.
     */
    private String uuid = "";
    private ProgressDialog dialog;

    private ImageView ivSetting;
    private LottieAnimationView ivConnectDisconnect, lottieProcessing;

    private ImageView ivLocationFlag;
    private TextView tvLocationNm;
    /**
     * Static so its colour can be changed from the selection handlers. It turns red for a free
     * server and green otherwise, and is hidden for subscribers.
     */
    public static TextView tvActiveUser;
    private RecyclerView rvAllServers;
    private TextView tvStatus, tvYourIp, tvConnectionTime;

    /**
     * Outer list indexed by StrongSwanApplication.serverPosition, each item holding countries
     * indexed by countryPosition. setListData clears and refills this same list object, so the
     * adapter, which was given this reference, sees every refill after notifyDataSetChanged.
     */
    private List<ServersItem> serverList = new ArrayList<>();
    private ServerListAdapter serverListAdapter;

    private SlidingUpPanelLayout mLayout;
    private RewardedAd mRewardedAd; //For Admob ad
    private RewardedVideoAd rewardedVideoAd; // For facebook ad
    /**
     * Static banner container (rlBanner). It is looked up on every setAdmobBanner call and is null
     * before the first one, which is why bannerViewHideShow checks it.
     */
    public static RelativeLayout mAdView;
    private com.facebook.ads.AdView facebookAdView, facebookAdView1, facebookAdView2; // For facebook Banner ad.
    private com.facebook.ads.InterstitialAd fbInterstitialAd; // For facebook Interstitial ad.
    private InterstitialAd adMobInterstitialAd; // For Admob Interstitial ad.
    /**
     * Set true in onCreate and onResume and false in onPause. It gates interstitials, dialogs,
     * profile deletion and the delayed VPN start, so none of these happen while the screen is
     * paused.
     */
    private boolean appForeBackGroundFlag = false; // Whether this activity is in the foreground.
    /**
     * Counts disconnects in this activity instance. callDisconnectToServer offers the rating
     * dialog on even counts only, so on disconnects 1, 3, 5 and so on.
     */
    private int ratingCount = 0; // for app rating call.
    private Handler handler;
    /**
     * Must be true for the per-second runnable to enforce the free minute limit; when false the
     * runnable only keeps ticking.
     */
    private boolean showRewardAdsFlag = true;
    private boolean showInterstitialFlag = true;
    private AppUpdateManager appUpdateManager; // for App Update
    private InstallStateUpdatedListener installStateUpdatedListener;
    /**
     * Defaults shown until setupRevenueCat finds the package whose SKU equals remotePurchaseKey
     * and replaces them with its price and a Week, Month or Year label.
     */
    String purchasePrice = "Rs. 149";
    String purchaseType = "Week";
    /**
     * Five-minute countdown of the VIP offer dialog. Every way of closing that dialog cancels it,
     * so no tick writes to views of a dismissed dialog.
     */
    CountDownTimer cTimer = null;
    TextView tvVipMinutes;
    TextView tvVipSeconds;
    TextView tvVipGetPremium;

    /**
     * Last native ad loader built by refreshNativeAd. Its isLoading state decides whether a late
     * native ad is shown or replaced by an IronSource rectangle.
     */
    AdLoader adLoader = null;
    /**
     * Checked by connectToServer before it reconnects. It is set when any network reports a
     * reward, and also when a Facebook or IronSource reward ad fails, so a failure still grants
     * the connection.
     */
    boolean earnedRewardFlag = false;
    /**
     * Marks that the reward came from a failed fallback ad. connectToServer then shows an
     * interstitial in its place once and clears this flag.
     */
    boolean rewardFailedFlag = false;
    /**
     * Stopwatch state written by the runnable: elapsed milliseconds since sm.getStartTime split
     * into Hours, Minutes and Seconds. disconnectProcess zeroes all of them.
     */
    long StartTime = 0;
    long MillisecondTime = 0;
    long TimeBuff = 0;
    long UpdateTime = 0;
    int Seconds = 0;
    int Minutes = 0;
    int Hours = 0;
    AdView adView; // For Admob Banner ad
    /**
     * Timer label inside serverConnectedDialog. The runnable updates it only when
     * setServerConnectedDialog has already created it.
     */
    private TextView tvConnectionTimeDialog;
    private LinearLayout llBottomToolBar;
    /**
     * Built once and reused for every connection, so its views, placeholder and timer label keep
     * their identity across shows.
     */
    Dialog serverConnectedDialog;
    /**
     * Arms the one-shot "5 minutes left" notification. connection and connectToServer set it, and
     * the runnable clears it as soon as the warning fires.
     */
    boolean notificationFlag = false;
    /**
     * True while the service reports CONNECTING or CONNECTED. The main button disconnects when it
     * is true and connects when it is false; setConnectDisconnect picks its animation from it.
     */
    private boolean disConnectFlag = false;
    /**
     * Set by onRestart when the selected server changed during a connection. The DISABLED branch
     * of updateView then calls loadCertificate once to connect to the new server and clears it.
     */
    private boolean reconnectFlag = false;

    /**
     * Ad placeholder inside the server-connected dialog, used for both the native ad and the
     * IronSource rectangle fallback.
     */
    private FrameLayout frameLayout;
    /**
     * Cached native ad. refreshNativeAd destroys the previous one before storing a new one, so
     * only one is held at a time.
     */
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // SessionManager must exist before anything else, because nearly every later step reads or
        // writes it. The update check starts early so it overlaps the rest of setup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sm = new SessionManager(this);
        checkForAppUpdate();
        dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);


        // id for login
        uuid = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("Main", "uuid-=-==-=->>>" + uuid);

        // Set this activity Forground flag
        appForeBackGroundFlag = true;
        Log.d(TAG, "onCreate: appForeBackGroundFlag-=-=->>>" + appForeBackGroundFlag);

        //Utils -> remote config default data set in Utils class..
        Utils.setRemoteConfigData();
        // set firebase remote config fetch data
        remoteFetchData();

        Log.d(TAG, "getCertificateVersion: =-=-=->>>" + sm.getCertificateVersion());
        Log.d(TAG, "remoteCertificateVersionKey: =-=-=->>>" + StrongSwanApplication.remoteCertificateVersionKey);
        // Example: stored version 3 and remote version 4 start a download that saves the new list
        // and records version 4, so the next launch skips it. The download finishes
        // asynchronously, so the LoadCertificatesTask started later in this onCreate reads
        // whatever list is stored at that moment.
        if (sm.getCertificateVersion() < StrongSwanApplication.remoteCertificateVersionKey) {
            certificateListAsyc();
        }

        // Same version rule for the server list. A successful download also refreshes serverList
        // on the UI thread, so the panel updates without a restart.
        if (sm.getServerVersion() < StrongSwanApplication.remoteServerVersionKey) {
            serverListAsyc();
        }

        // sm.isConnectDisconnect is true after a disconnect and false once the service reports
        // CONNECTING or CONNECTED. The ad SDKs are therefore initialised here only when the app
        // was last known to be disconnected. The IronSource manual reward listener is set before
        // IronSource.init.
        if (sm.isConnectDisconnect()) {
            // if user click home button after connect server or click disconnect button then initial admob result ad initialize.
            // include facebook ad and iron source ad if user select them.
            ironSourceRewardAd(); // For IronSource ad initial.
            IronSource.init(MainActivity.this, StrongSwanApplication.remoteIronSourceKey); //For IronSource ad initial.
            IntegrationHelper.validateIntegration(MainActivity.this); //For IronSource ad initial.
            MobileAds.initialize(this); // For Admob ad initial

            // Subscribers get no banner, interstitial or app-open ad. refreshNativeAd is still
            // called below but returns at once for them.
            if (!sm.isInAppPurchase()) {
                // set admob banner ad
                setAdmobBanner(true);
                // set admob interstitial ad
                adMobInterstitialAds();
                // set admob open ad
                setOpenAds();

            }

            // Admob native ad load for show.
            refreshNativeAd(false);

            // set server connect dialog for connect.
            setServerConnectedDialog();
        }
        // Manual init for each component.
        init();
        // View setup and click listener assigned.
        setView();

        // Service interface initial and Database and Handler initial
        // and Check wrong or close process.
        onCreateMainActivity(savedInstanceState);

        // implement in app purchase.
        Utils.inAppPurchase(sm);
    }


    // Firebase remote config fetch data for set remote variable data.
    private void remoteFetchData() {
        // Does nothing when the application has no remote config instance. It runs from onCreate
        // and from every onResume. A successful fetch re-applies values through
        // Utils.setRemoteConfigData; a failed one keeps the values already in place.
        if (StrongSwanApplication.mFirebaseRemoteConfig != null) {
            StrongSwanApplication.mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(@NonNull Task<Boolean> task) {
                            Log.d("TAG", "Config params updated:success> " + task.isSuccessful());
                            if (task.isSuccessful()) {
                                Log.d("TAG", "Config params updated: " + task.getResult());
                                Utils.setRemoteConfigData();
                            }
                        }
                    });
        }
    }

    /**
     * Hands the app-open ad to the application object; the completion listener is empty, so
     * nothing here waits for the ad to close.
     */
    private void setOpenAds() {
        ((StrongSwanApplication) getApplication()).showAdIfAvailable(
                this,
                new StrongSwanApplication.OnShowAdCompleteListener() {
                    @Override
                    public void onShowAdComplete() {
                    }
                });
    }

    // Load a facebook banner ad into the given container.
    private void facebookBannerAd(RelativeLayout adContainer) {
        //For Facebook Ad
        facebookAdView = new com.facebook.ads.AdView(this, StrongSwanApplication.remoteFbBannerKey, AdSize.BANNER_HEIGHT_50);
        // Each call creates a new Facebook banner and adds it to the container. setAdmobBanner
        // clears the container before calling this, so banners do not stack there. The numbered
        // variants below differ only in which field keeps the view.
        adContainer.addView(facebookAdView);
        facebookAdView.loadAd();
    }

    // Load a facebook banner ad into the given container.
    private void facebookBannerAd1(RelativeLayout rvBanner) {
        //For Facebook Ad
        facebookAdView1 = new com.facebook.ads.AdView(this, StrongSwanApplication.remoteFbBannerKey, AdSize.BANNER_HEIGHT_50);
        rvBanner.addView(facebookAdView1);
        facebookAdView1.loadAd();
    }

    // Load a facebook banner ad into the given container.
    private void facebookBannerAd2(RelativeLayout rvBanner) {
        //For Facebook Ad
        facebookAdView2 = new com.facebook.ads.AdView(this, StrongSwanApplication.remoteFbBannerKey, AdSize.BANNER_HEIGHT_50);
        rvBanner.addView(facebookAdView2);
        facebookAdView2.loadAd();
    }

    // Load an iron Source banner ad into the given container.
    private void ironSourceBannerAd(RelativeLayout adContainer) {
        //For Iron Source Ad
        IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.BANNER);
        // The RelativeLayout overload loads a standard BANNER size for the main screen. The
        // FrameLayout overload further down loads a RECTANGLE for the connected dialog.
        adContainer.addView(banner);
        IronSource.loadBanner(banner);
        IronSource.onResume(this);
    }

    // show Admob Interstitial Ad
    private void showAdmobInterstitial() {
        // Shows the AdMob interstitial when one is loaded. Otherwise it falls back to the network
        // named in remoteAdShow, "facebook" or "ironsource", compared case-insensitively; any
        // other value shows nothing. The field is not cleared after showing, because the dismiss
        // callback reloads and replaces it.
        if (adMobInterstitialAd != null) {
            adMobInterstitialAd.show(MainActivity.this);
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            if (StrongSwanApplication.remoteAdShow.equalsIgnoreCase("facebook")) {
                showFbInterstitial();
            } else if (StrongSwanApplication.remoteAdShow.equalsIgnoreCase("ironsource")) {
                showIronInterstitial();
            }
        }
        showInterstitialFlag = true;
    }
    //show facebook intersitial Ad
    private void showFbInterstitial() {
        // show facebook intersitial Ad
        if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
            fbInterstitialAd.show();
        } else {
            // When no Facebook interstitial is ready, this requests an AdMob interstitial, not a
            // Facebook one. New Facebook interstitials are requested from the AdMob failure and
            // dismiss callbacks and from the Facebook dismiss callback.
            adMobInterstitialAds();
        }


    }

    //Show iron source intersitial ad
    private void showIronInterstitial() {
        // Same pattern for IronSource: shows a ready interstitial, otherwise requests an AdMob
        // one.
        if (IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        } else {
            adMobInterstitialAds();
        }
    }

    // Admob Interstitial Ad initialize and listener set
    private void adMobInterstitialAds() {
        // Loads the next AdMob interstitial and wires the fallback chain. A load failure preloads
        // the secondary network from remoteAdShow. A dismissal reloads AdMob and tops up the
        // secondary network if it is not ready, so the next showAdmobInterstitial usually finds an
        // ad.
        AdRequest adRequest = new AdRequest.Builder().build();
        //Analysis
        Log.d(TAG, "remoteInterstitialKey-=-==-===-> " + StrongSwanApplication.remoteInterstitialKey);

        InterstitialAd.load(MainActivity.this, StrongSwanApplication.remoteInterstitialKey, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        Log.d(TAG, "onAdLoaded: -=-=-=-->>>call" + showInterstitialFlag);
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        adMobInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        // The content callback is attached to each newly loaded ad, because every
                        // load produces a new InterstitialAd object.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Log.i("TAG", "onAdDismissedFullScreenContent:-=-=-=->>>");
                                //reload for next new interstitial ad
                                adMobInterstitialAds();
                                // show facebook intersitial
                                if (StrongSwanApplication.remoteAdShow.equalsIgnoreCase("facebook")) {
                                    if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
                                        Log.i("TAG", "onAdDismissedFullScreenContent:-=-=-=->>>facebook");
                                        facebookInterstitialAd();
                                    }
                                } else if (StrongSwanApplication.remoteAdShow.equalsIgnoreCase("ironsource")) {
                                    if (!IronSource.isInterstitialReady()) {
                                        Log.i("TAG", "onAdDismissedFullScreenContent:-=-=-=->>>iron");
                                        ironsourceInterstitialAd();
                                    }
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(TAG, "onAdFailedToLoad: -=-=-=-->>>call" + showInterstitialFlag);
                        Log.i("TAG", loadAdError.getMessage());
                        // Clearing the field makes showAdmobInterstitial take its fallback branch
                        // until a later load succeeds.
                        adMobInterstitialAd = null;
                        if (StrongSwanApplication.remoteAdShow.equalsIgnoreCase("facebook")) {
                            facebookInterstitialAd();
                        } else if (StrongSwanApplication.remoteAdShow.equalsIgnoreCase("ironsource")) {
                            ironsourceInterstitialAd();
                        }

                        showInterstitialFlag = true;
                    }
                });
    }

    //facebook intersitial ad load
    private void facebookInterstitialAd() {
        // Subscribers never load Facebook interstitials. Each call replaces fbInterstitialAd with
        // a new instance, so any earlier unshown ad is dropped.
        if (!sm.isInAppPurchase()) {
            fbInterstitialAd = new com.facebook.ads.InterstitialAd(MainActivity.this, StrongSwanApplication.remoteFbInterstitialKey);
            // Create listeners for the Interstitial Ad
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    Log.e(TAG, "-=-=->>>>Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "-=-=->>>>Interstitial ad dismissed.");
                    // After a Facebook ad closes, both networks are refilled: AdMob only if it has
                    // no ad, and Facebook if this instance is no longer loaded.
                    if (adMobInterstitialAd == null) {
                        adMobInterstitialAds();
                    }
                    if (!fbInterstitialAd.isAdLoaded()) {
                        facebookInterstitialAd();
                    }

                }

                @Override
                public void onError(Ad ad, com.facebook.ads.AdError adError) {
                    // Ad error callback
                    Log.e(TAG, "-=-=->>>>Interstitial ad failed to load: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "-=-=->>>>Interstitial ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "-=-=->>>>Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "-=-=->>>>Interstitial ad impression logged!");
                }
            };

            fbInterstitialAd.loadAd(
                    fbInterstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
    }

    // Iron source intersitial ad load
    private void ironsourceInterstitialAd() {
        // The IronSource interstitial listener is global SDK state, so each call replaces the
        // listener set by the previous one. The close callback refills AdMob and IronSource the
        // same way the AdMob dismiss path does.
        IronSource.loadInterstitial(); //load of ad
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                Log.d("Main", "onInterstitialAdReady-=-==-=->>>->");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.d("Main", "onInterstitialAdReady-=-==-=->>>->");
            }
            @Override
            public void onInterstitialAdOpened() {
                Log.d("Main", "onInterstitialAdReady-=-==-=->>>->");
            }
            @Override
            public void onInterstitialAdClosed() {
                Log.d("Main", "onInterstitialAdReady-=-==-=->>>->");
                if (adMobInterstitialAd == null) {
                    adMobInterstitialAds();
                }
                if (!IronSource.isInterstitialReady()){
                    Log.i("TAG", "onAdDismissedFullScreenContent:-=-=-=->>>iron>close");
                    ironsourceInterstitialAd();
                }
            }
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.d("Main", "onInterstitialAdReady-=-==-=->>>->");
            }
            @Override
            public void onInterstitialAdClicked() {
                Log.d("Main", "onInterstitialAdReady-=-==-=->>>->");
            }
            @Override
            public void onInterstitialAdShowSucceeded() {
                Log.d("Main", "onInterstitialAdReady-=-==-=->>>->");
            }
        });
    }


    /**
     * Looks up every view this activity touches, including dragView, which is declared further
     * down. Nothing may read these fields before this runs.
     */
    private void init() {
        mLayout = findViewById(R.id.activity_main);
        ivSetting = findViewById(R.id.ivSetting);
        ivConnectDisconnect = findViewById(R.id.ivConnectDisconnect);
        lottieProcessing = findViewById(R.id.lottieProcessing);
        ivLocationFlag = findViewById(R.id.ivLocationFlag);
        tvLocationNm = findViewById(R.id.tvLocationNm);
        tvActiveUser = findViewById(R.id.tvActiveUser);
        rvAllServers = findViewById(R.id.rvAllServers);
        tvStatus = findViewById(R.id.tvStatus);
        tvYourIp = findViewById(R.id.tvYourIp);
        tvConnectionTime = findViewById(R.id.tvConnectionTime);
        dragView = findViewById(R.id.dragView);
        llBottomToolBar = findViewById(R.id.toolbar_layout);

    }

    // random number between min and max, both inclusive.
    public static int getRandomNumber(int min, int max) {
        // Example: min 1 and max 3 give nextInt(3), which returns 0 to 2; adding 1 gives 1 to 3.
        // If min is greater than max, the bound passed to nextInt is not positive and it throws
        // IllegalArgumentException.
        return (new Random()).nextInt((max - min) + 1) + min;
    }

    // set view and style view and setup its click listener
    private void setView() {
        // Subscribers see no free/paid status label at all.
        if (sm.isInAppPurchase()) {
            tvActiveUser.setVisibility(View.GONE);
        } else {
            tvActiveUser.setVisibility(View.VISIBLE);
        }

        // Tapping the bottom toolbar opens the panel only from COLLAPSED. Any other state,
        // including ANCHORED or EXPANDED, collapses it.
        llBottomToolBar.setOnClickListener(v -> {
            if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.COLLAPSED) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            } else {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        // A covered fade colour of 0 is fully transparent, so the main content is not dimmed while
        // the panel is open.
        mLayout.setCoveredFadeColor(0);

        getIP();

        // The list is filled before the adapter exists. The notify step inside setListData is
        // skipped on this first call because serverListAdapter is still null.
        setListData();

        serverListAdapter = new ServerListAdapter(serverList, this, 0);
        rvAllServers.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvAllServers.setAdapter(serverListAdapter);
        serverListAdapter.setOnItemClickListner(new ServerListAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(ServersItem data) {
                // The selection is read from StrongSwanApplication.serverPosition and
                // countryPosition rather than from the data argument, so those statics must
                // already point at the tapped entry.
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                int sp = StrongSwanApplication.serverPosition;
                int cp = StrongSwanApplication.countryPosition;
                sm.setMName(serverList.get(sp).getCountries().get(cp).getName());
                sm.setIcon(serverList.get(sp).getCountries().get(cp).getFlag());
                // Example: a country with isFree "y" chosen by a non-subscriber is saved as
                // "<name> (Free Server)" and the label turns red. A paid country, or any country
                // for a subscriber, keeps the bare name and turns green.
                if (serverList.get(sp).getCountries().get(cp).getIsFree().equalsIgnoreCase("Y") && !sm.isInAppPurchase()) {
                    sm.setContry(serverList.get(sp).getCountries().get(cp).getName() + " (Free Server)");
                    tvActiveUser.setTextColor(getResources().getColor(R.color.red));
                } else {
                    sm.setContry(serverList.get(sp).getCountries().get(cp).getName());
                    tvActiveUser.setTextColor(getResources().getColor(R.color.green_00));
                }
                // IP, user name and password saved here are what setProfile later copies into the
                // VpnProfile, so the tunnel uses the most recent selection.
                sm.setIp(serverList.get(sp).getCountries().get(cp).getIp());
                sm.setName(serverList.get(sp).getCountries().get(cp).getUn());
                sm.setPassword(serverList.get(sp).getCountries().get(cp).getPs());

                if (serverList.size() > 0) {
                    serverListAdapter.notifyDataSetChanged();
                }
                // onRestart is called directly to refresh the flag and location and to run its
                // server-switch check. If connected to a gateway other than the newly saved IP, it
                // disconnects and sets reconnectFlag so the new server connects on DISABLED.
                onRestart();
            }
        });


        ivSetting.setOnClickListener(this);
        ivConnectDisconnect.setOnClickListener(this);
    }

    // Downloads the certificate list from firebase storage.
    private void certificateListAsyc() {
        // Resolves a download URL for ca-cert.json asynchronously, then reads it on a plain
        // thread, joining lines without separators, which is harmless for JSON. On IOException the
        // partial or empty text is still stored and the version still recorded.
        // LoadCertificatesTask later falls back to the bundled ca-cert.json when the stored text
        // parses to null or to an empty list.
        Log.d("VPN", "doInBackground: -=-=-==>>>>Start");

        // create a storage reference from our app
        FirebaseStorage storage = FirebaseStorage.getInstance("gs://storage-bucket.example");
        StorageReference storageRef = storage.getReference();

        StorageReference fileRef = storageRef.child("ca-cert.json");

        fileRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Log.d("TAG", "uri: -=-=-==>>>>" + uri);
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        StringBuilder stringBuilder = new StringBuilder();
                        try {
                            URL url = new URL(uri.toString());
                            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            reader.close();
                        } catch (IOException ignored) {
                        }
                        String jsonResponse = stringBuilder.toString();
                        Log.d(TAG, "doInBackground: --=-=>>>-->" + jsonResponse);

                        sm.setCertificateList(jsonResponse);
                        sm.setCertificateVersion(StrongSwanApplication.remoteCertificateVersionKey);
                    }
                };
                thread.start();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.d("TAG", "exception: -=-=-==>>>>" + exception.toString());
                Log.d("TAG", "exception: -=-=-==>>>>" + exception.getMessage());
            }
        });
        Log.d("VPN", "doInBackground: -=-=-==>>>>end");
    }

    // Downloads the server list from firebase storage.
    private void serverListAsyc() {
        // Same download path for servers.json, with one difference: an IOException returns before
        // anything is saved. The stored version then stays older than the remote one, so the next
        // onCreate tries again.
        Log.d("VPN", "doInBackground: -=-=-==>>>>Start");

        // create a storage reference from our app
        FirebaseStorage storage = FirebaseStorage.getInstance("gs://storage-bucket.example");
        StorageReference storageRef = storage.getReference();

        StorageReference fileRef = storageRef.child("servers.json");

        fileRef.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
            @Override
            public void onSuccess(Uri uri) {
                Log.d("TAG", "uri: -=-=-==>>>>" + uri);
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        StringBuilder stringBuilder = new StringBuilder();
                        try {
                            URL url = new URL(uri.toString());
                            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
                            String line;
                            while ((line = reader.readLine()) != null) {
                                stringBuilder.append(line);
                            }
                            reader.close();
                        } catch (IOException e) {
                            return;
                        }
                        String jsonResponse = stringBuilder.toString();
                        Log.d(TAG, "doInBackground: --=-=>>>-->" + jsonResponse);

                        sm.setServerList(jsonResponse);
                        sm.setServerVersion(StrongSwanApplication.remoteServerVersionKey);
                        // setListData touches the adapter, so it is posted to the UI thread
                        // instead of being run on this worker thread.
                        runOnUiThread(MainActivity.this::setListData);
                    }
                };
                thread.start();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.d("TAG", "exception: -=-=-==>>>>" + exception.toString());
                Log.d("TAG", "exception: -=-=-==>>>>" + exception.getMessage());
            }
        });
        Log.d("VPN", "doInBackground: -=-=-==>>>>end");
    }


    //Async task for getting public ip address
    private void getIP() {
        // The public IP is shown in tvYourIp. A failure is ignored and the label keeps its
        // previous text.
        new IPAsync(this, new IPAsync.OnIpLoadListener() {
            @Override
            public void onIpLoadSuccess(String data) {
                Log.d("ip", "ip----=-=-=>>>" + data);
                tvYourIp.setText(data);

            }

            @Override
            public void onIpLoadFailed(String message) {
            }
        }).execute();
    }

    // json server list data set for firebase remote fetch data and assert default data.
    private void setListData() {
        // Rebuilds serverList from the stored JSON. Stored text that is null or shorter than 10
        // characters after trimming, such as "" or "{}", is replaced by the bundled servers.json.
        // The list is then parsed with Gson, and the current selection is applied through
        // setServerData.
        serverList.clear();
        String jsonResponse = sm.getServerList();
        Log.d("VPN", "jsonResponse-=-=-==->>>" + jsonResponse);
        if (jsonResponse == null || jsonResponse.trim().length() < 10) {
            try {
                jsonResponse = inputStreamToString(getAssets().open("servers.json"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.d("VPN", "jsonResponse-=-=-==->>>2>" + jsonResponse);
        Gson gson = new Gson();
        // The parsed Server object is used without a null check, so the stored or bundled text
        // must be a JSON object with a servers array.
        Server server = gson.fromJson(jsonResponse, Server.class);


        serverList.addAll(server.getServers());

        setServerData();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the first call, from setView, the adapter is still null, so only later
                // refills reach notifyDataSetChanged.
                if (serverListAdapter != null && serverList.size() > 0) {
                    serverListAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    // bottom slider select location to set country name, country flag icon, ip address, username, password
    private void setServerData() {
        // Copies the entry at the current positions into SessionManager and refreshes the flag and
        // location label. The guards check only that the lists are non-empty; the positions are
        // used as stored in StrongSwanApplication. The free VPN setting is set to false here in
        // every case.
        if (sm != null) {
            if (serverList != null && serverList.size() > 0) {
                int sp = StrongSwanApplication.serverPosition;
                int cp = StrongSwanApplication.countryPosition;
                if (serverList.get(sp).getCountries() != null && serverList.get(sp).getCountries().size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            sm.setMName(serverList.get(sp).getCountries().get(cp).getName());
                            sm.setIcon(serverList.get(sp).getCountries().get(cp).getFlag());
                            if (serverList.get(sp).getCountries().get(cp).getIsFree().equalsIgnoreCase("Y") && !sm.isInAppPurchase()) {
                                sm.setContry(serverList.get(sp).getCountries().get(cp).getName() + " (Free Server)");
                                tvActiveUser.setTextColor(getResources().getColor(R.color.red));
                            } else {
                                sm.setContry(serverList.get(sp).getCountries().get(cp).getName());
                                tvActiveUser.setTextColor(getResources().getColor(R.color.green_00));
                            }
                            sm.setCity(serverList.get(sp).getCountries().get(cp).getName());
                            sm.setIp(serverList.get(sp).getCountries().get(cp).getIp());
                            sm.setFreeVPN(false);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    setFlagAndLocation();
                                }
                            });
                            sm.setName(serverList.get(sp).getCountries().get(cp).getUn());
                            sm.setPassword(serverList.get(sp).getCountries().get(cp).getPs());
                        }
                    });
                }
            }
        }
    }

    // set country name and flag icon.
    private void setFlagAndLocation() {
        // Example: icon "US.png" opens the asset "flag/us.png". A missing asset throws
        // IOException, which clears the flag image instead of showing a stale one.
        tvLocationNm.setText(sm.getContry());
        InputStream is;
        try {
            String address = "flag/" + sm.getIcon().toLowerCase();
            is = getAssets().open(address);
            Drawable d = Drawable.createFromStream(is, null);
            ivLocationFlag.setImageDrawable(d);
            if (is != null) {
                is.close();
            }
        } catch (IOException ignored) {
            ivLocationFlag.setImageDrawable(null);
        }
    }

    // Reads the available bytes of the stream into a string and closes the stream.
    public String inputStreamToString(InputStream inputStream) {
        // Reads only as many bytes as available() reports, in a single read, and decodes them with
        // the platform default charset. The callers pass asset streams. Any IOException yields
        // null. The try-with-resources closes the stream on both paths.
        try (inputStream) {
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer, 0, size);
            return new String(buffer);
        } catch (IOException e) {
            return null;
        }
    }

    // Click listener implements.
    @Override
    public void onClick(View v) {
        // Every click vibrates first; only the settings and connect buttons are dispatched.
        Utils.clickVibrator(MainActivity.this);
        switch (v.getId()) {
            case R.id.ivSetting:
                callSettingScreen();
                break;
            case R.id.ivConnectDisconnect:
                // A tap while connected or connecting disconnects. A free user in the foreground
                // may then see an interstitial when the remote disconnect-ad flag is on.
                if (disConnectFlag) { // check connect then disconnect vpn service.
                    callDisconnectToServer();
                    if (StrongSwanApplication.remoteVpnDisconnectAdShowFlag) {
                        if (!sm.isInAppPurchase() && appForeBackGroundFlag) {
                            showAdmobInterstitial();
                        }
                    }
                } else { // connect to vpn service

                    if (Utils.isOnline(MainActivity.this)) { //check internet connection.
                        // Subscribers skip the counters and limits and go straight to the connect
                        // animation and profile setup.
                        if (sm.isInAppPurchase()) {// check user vip and start vip server connection.
                            setConnectingAnimation();
                            loadCertificate();
                        } else { // for Free connection.
                            sm.setDisconnectMinute(0);
                            // Setting the reward count back to 1 gives this session a limit of
                            // exactly remoteVpnDisconnectMinKey minutes, because the runnable
                            // multiplies the key by this count.
                            sm.setRewardAdsCount(1);
                            long vcs = sm.getVipPurchaseConnectShow();

                            // Example: with the stored counter at 0 the tap only opens the
                            // subscription purchase; 1 to 4 connect normally; 5 offers again.
                            // Because the counter is incremented after the branch, the very first
                            // free tap offers the subscription and starts no connection.
                            if (vcs % 5 == 0) { // Every fifth connect attempt offers the subscription.
                                makeSubs(0);
                            } else if (sm.getDisconnectMinute() < StrongSwanApplication.remoteVpnDisconnectMinKey) {
                                int sp = StrongSwanApplication.serverPosition;
                                int cp = StrongSwanApplication.countryPosition;
                                // A non-subscriber who taps connect on a paid server is sent to
                                // the purchase screen instead of connecting.
                                if (serverList.get(sp).getCountries().get(cp).getIsFree().equalsIgnoreCase("Y")) {
                                    // Free vpn server connect.
                                    setConnectingAnimation();
                                    connection();

                                } else {
                                    // Vip premium server on force premium subscription.
                                    startActivity(new Intent(getApplicationContext(), RestorePurchaseActivity.class));
                                }
                            } else {
                                // Show Free Connection Dialog for
                                // admob ad if they not buy subscription.
                                showFreeConnectionDialog();
                            }
                            vcs = vcs + 1;
                            sm.setVipPurchaseConnectShow(vcs);
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.internet_required), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    // Free connection: enable the time-limit notification and connect.
    private void connection() {
        // Arms the five-minute warning for this free session before the profile is set up.
        notificationFlag = true;
        loadCertificate();
    }

    // Vpn Disconnect call with set something data for vip logic.
    private void callDisconnectToServer() {
        // The rating check runs on counts 0, 2, 4 and so on, and only while the rating setting is
        // still enabled. Marking connect/disconnect true lets the next onCreate initialise ads.
        // The banner is reloaded and a native ad preloaded for the next connected dialog.
        disconnectProcess();
        if (ratingCount % 2 == 0) {
            if (sm.isRating()) {
                showAppRating();
            }
        }
        ratingCount++;
        sm.setConnectDisconnect(true);
        if (!sm.isInAppPurchase() && appForeBackGroundFlag) {
            setAdmobBanner(true);
        }
        refreshNativeAd(false);
    }

    // Redirect activity to setting screen
    private void callSettingScreen() {
        startActivity(new Intent(getApplicationContext(), SettingActivity.class));
    }


    // Set vpn server connecting animation.
    private void setConnectingAnimation() {
        // Starts the connect animation from frame 0, looping. The button is disabled until
        // loadCertificate's five-second timer or setConnectDisconnect enables it again.
        ivConnectDisconnect.setProgress(0);
        ivConnectDisconnect.playAnimation();
        ivConnectDisconnect.loop(true);
        ivConnectDisconnect.setEnabled(false);
    }

    // Set vpn server connected then connected animation.
    // and vpn connecting then reverse animation and redirect server connected dialog.
    private void setConnectDisconnect() {
        // When connected, looping stops so the current cycle runs to its end; playAnimation is
        // called first if idle, so onAnimationEnd still fires. The listener removes itself so each
        // call shows the dialog only once, 500 ms after the animation ends, with the button
        // enabled.
        if (disConnectFlag) {
            lottieProcessing.setVisibility(View.GONE);
            if (!ivConnectDisconnect.isAnimating()) {
                ivConnectDisconnect.playAnimation();
            }
            ivConnectDisconnect.loop(false);
            ivConnectDisconnect.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    ivConnectDisconnect.removeAnimatorListener(this);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ivConnectDisconnect.setEnabled(true);
                            showServerConnectedDialog();
                        }
                    }, 500);

                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        } else {
            ivConnectDisconnect.loop(false);
            ivConnectDisconnect.setEnabled(true);


            // When disconnected and the animation is not already at frame 0, it jumps to 0.97
            // progress, near the end, and then resets to 0 after 400 ms.
            if (ivConnectDisconnect.getProgress() != 0) {
                ivConnectDisconnect.setProgress(0.97F);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ivConnectDisconnect.setProgress(0);
                }
            }, 400);
        }
    }



    // VIP Premium Purchase show Dialog and set view.
    // Timer set for seconds and minute for display.

    @SuppressLint("SetTextI18n")
    private void showVIPPurchaseDialog() {
        // Shown by setupRevenueCat on every fifth offerings result. This local dialog shadows the
        // ProgressDialog field of the same name within this method.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_vip_purchase);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        TextView tvVipWait = dialog.findViewById(R.id.tvVipWait);
        tvVipMinutes = dialog.findViewById(R.id.tvVipMinutes);
        tvVipSeconds = dialog.findViewById(R.id.tvVipSeconds);
        tvVipGetPremium = dialog.findViewById(R.id.tvVipGetPremium);
        Button btnVipGetSecretOffer = dialog.findViewById(R.id.btnVipGetSecretOffer);
        ImageView ivClose = dialog.findViewById(R.id.ivClose);

        tvVipWait.setText("Bonus Offer!".toUpperCase());
        // The gradient runs from x 0 to the measured text width and from y 0 to the text size, so
        // its two colours blend across the headline. CLAMP keeps the end colours beyond those
        // bounds.
        float width = tvVipWait.getPaint().measureText("Bonus Offer!");
        Shader textShader = new LinearGradient(0, 0, width, tvVipWait.getTextSize(),
                new int[]{
                        Color.parseColor("#F8B844"),
                        Color.parseColor("#FC60C2"),
                }, null, Shader.TileMode.CLAMP);
        tvVipWait.getPaint().setShader(textShader);

        // Example: with purchaseType "Month" the label reads "Get 1 Month Of Premium".
        tvVipGetPremium.setText("Get 1 " + purchaseType + " Of Premium");

        // Offline taps only show a toast and keep the dialog and timer running; online taps start
        // the purchase, stop the timer and close the dialog.
        btnVipGetSecretOffer.setOnClickListener(v -> {
            if (Utils.isOnline(MainActivity.this)) {
                makeSubs(0);
                if (cTimer != null) {
                    cTimer.cancel();
                }
                dialog.dismiss();
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.internet_required), Toast.LENGTH_SHORT).show();
            }
        });

        ivClose.setOnClickListener(v -> {
            if (cTimer != null) {
                cTimer.cancel();
            }
            dialog.dismiss();
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (cTimer != null) {
                    cTimer.cancel();
                }
            }
        });
        // Five minute countdown, ticking every second.
        cTimer = new CountDownTimer(300000, 1000) {
            public void onTick(long millisUntilFinished) {

                // Example: 254000 ms left gives 4 whole minutes and 254 - 240 = 14 seconds, shown
                // as "04" and "14".
                tvVipMinutes.setText("" + String.format("%1$02d", TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                tvVipSeconds.setText("" + String.format("%1$02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
            }

            public void onFinish() {
                if (cTimer != null) {
                    cTimer.cancel();
                }
                try {
                    // The dialog is closed when time runs out only while the activity is in the
                    // foreground and not finishing. Any exception from dismissing is swallowed.
                    if (!appForeBackGroundFlag || isFinishing()) {
                        return;
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception ignored) {
                }
            }
        };
        cTimer.start();

        // The timer has already started, but the dialog appears only for non-subscribers and only
        // while the activity is not finishing.
        if (!sm.isInAppPurchase() && !isFinishing()) {
            dialog.show();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setServerConnectedDialog() {

        // Creates the dialog once and keeps references to its ad placeholder and timer label, so
        // the runnable and the native ad code can fill them before or after it is shown.
        serverConnectedDialog = new Dialog(this);
        serverConnectedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        serverConnectedDialog.setCancelable(true);
        serverConnectedDialog.setContentView(R.layout.dialog_server_connected);
        serverConnectedDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        serverConnectedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        frameLayout = serverConnectedDialog.findViewById(R.id.fl_adplaceholder);
        tvConnectionTimeDialog = serverConnectedDialog.findViewById(R.id.tvConnectionTimeDialog);
    }

    // Server connected dialog set view and click listener
    @SuppressLint("SetTextI18n")
    private void showServerConnectedDialog() {

        Log.d(TAG, "showServerConnectedDialog: -=-=--=->>>>");
        // Builds the dialog lazily if onCreate skipped it. The views are looked up and listeners
        // reassigned on every call, so the location and flag match the current selection.
        if (serverConnectedDialog == null) {
            setServerConnectedDialog();
        }

        ImageView ivClose = serverConnectedDialog.findViewById(R.id.ivClose);
        Button btnBrowser = serverConnectedDialog.findViewById(R.id.btnBrowser);
        Button btnDisconnect = serverConnectedDialog.findViewById(R.id.btnDisconnect);
        ImageView ivFlag = serverConnectedDialog.findViewById(R.id.ivFlag);
        TextView tvLocationNm = serverConnectedDialog.findViewById(R.id.tvLocationNm);
        tvLocationNm.setText(sm.getContry());
        InputStream is;
        try {
            String address = "flag/" + sm.getIcon().toLowerCase();
            is = getAssets().open(address);
            Drawable d = Drawable.createFromStream(is, null);
            ivFlag.setImageDrawable(d);
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            ivFlag.setImageDrawable(null);
        }
        btnBrowser.setOnClickListener(v -> {
            startActivity(new Intent(getApplicationContext(), BrowserActivity.class));
        });

        // Disconnecting from the dialog closes it first, then runs the same path as the main
        // button, including the rating and ad steps.
        btnDisconnect.setOnClickListener(v -> {
            serverConnectedDialog.dismiss();
            callDisconnectToServer();
        });

        ivClose.setOnClickListener(v -> {
            serverConnectedDialog.dismiss();
        });

        // Shows only when not already showing, in the foreground and not finishing. Free users
        // then get the native ad in the placeholder and an interstitial on top.
        if (serverConnectedDialog != null && !serverConnectedDialog.isShowing() && appForeBackGroundFlag) {
            if (!isFinishing()) {
                serverConnectedDialog.show();
                if (!sm.isInAppPurchase() && appForeBackGroundFlag) {
                    showNativeAd();
                    showAdmobInterstitial();
                }
            }
        }
    }

    // Native Ad show in Server connected dialog.
    // if admob Native ad result as null to try IronSource Banner ad show.
    private void showNativeAd() {
        // A cached native ad is inflated into ad_unified and replaces anything in the placeholder.
        // Without one, a load is started with adShowFlag true, so its callback shows the ad or the
        // IronSource rectangle instead.
        if (!sm.isInAppPurchase()) {
            if (nativeAd != null) {
                NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
                populateNativeAdView(nativeAd, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            } else {
                refreshNativeAd(true);
            }
        }
    }

    // Admob Native Ad called and set something data.
    private void refreshNativeAd(boolean adShowFlag) {
        // adShowFlag false is a silent prefetch that only fills the cache. True means the result,
        // or the fallback on failure, goes straight into the dialog placeholder.
        if (sm.isInAppPurchase()) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(MainActivity.this, StrongSwanApplication.remoteNativeKey);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                // OnLoadedListener implementation.
                boolean isDestroyed = false;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    isDestroyed = isDestroyed();
                }
                // An ad that arrives after the activity is destroyed, finishing or being recreated
                // is destroyed at once instead of being cached.
                if (isDestroyed || isFinishing() || isChangingConfigurations()) {
                    nativeAd.destroy();
                    return;
                }
                // You must call destroy on old ads when you are done with them,
                // otherwise you will have a memory leak.
                if (MainActivity.this.nativeAd != null) {
                    MainActivity.this.nativeAd.destroy();
                }
                MainActivity.this.nativeAd = nativeAd;

                if (adShowFlag) {
                    // adLoader is assigned when build() returns, before any load callback can run,
                    // so this checks the loader that produced this ad.
                    if (adLoader != null && !adLoader.isLoading()) {
                        showNativeAd();
                    } else {
                        ironSourceBannerAd(frameLayout);
                    }
                }
            }
        });

        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);

        adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Failures during a silent prefetch are dropped; during a visible request, an
                // IronSource rectangle fills the placeholder instead.
                if (adShowFlag) {
                    ironSourceBannerAd(frameLayout);
                }
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    //Admob Native ad show in Server Connected Dialog
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Each asset view from ad_unified is registered with the NativeAdView before setNativeAd,
        // so the SDK knows which views carry the headline, body, call to action and other assets.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // The headline and media content are guaranteed to be in every NativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getBody() == null) {
            // Missing body, call-to-action, rating or advertiser assets are made INVISIBLE, which
            // keeps their layout space; missing icon, price or store views are set to GONE.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);

        // Get the video controller for the ad.
        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // Video lifecycle callbacks are attached only when the media holds video; onVideoEnd adds
        // nothing beyond the default.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    // set IronSource BannerAd when admob Native ad result is null.
    private void ironSourceBannerAd(FrameLayout frameLayout) {
        // Rectangle-sized IronSource banner for the connected dialog's placeholder, used when no
        // AdMob native ad is available.
        Log.d(TAG, "ironSourceBannerAd: -==-=----=>>>");
        IronSourceBannerLayout banner = IronSource.createBanner(this, ISBannerSize.RECTANGLE);
        frameLayout.addView(banner);
        IronSource.loadBanner(banner);
        IronSource.onResume(this);

    }

    // Free connection time used up: offer the subscription or a reward ad for more time.
    private void showFreeConnectionDialog() {

        // Opens when the free minutes are used up, from onResume after the warning notification or
        // from onClick. Clearing the notification setting first stops onResume from opening it
        // again.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_free_connection_reward_ads);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        ImageView ivExit = dialog.findViewById(R.id.ivExit);
        Button btnClose = dialog.findViewById(R.id.btnClose);
        Button btnUnlock = dialog.findViewById(R.id.btnUnlock);

        sm.setNotificationFlag(false);

        // The exit icon and the unlock button both lead to the subscription purchase; neither
        // grants more free time.
        ivExit.setOnClickListener(v -> {
            dialog.dismiss();
            makeSubs(0);
        });

        btnUnlock.setOnClickListener(v -> {
            dialog.dismiss();
            makeSubs(0);
        });

        // This button is the one path to more free time: it shows a progress indicator and loads a
        // reward ad, whose callbacks later hide the indicator and call connectToServer.
        btnClose.setOnClickListener(v -> {
            dialog.dismiss();
            Utils.showProgress(MainActivity.this);
            adMobRewardAds();
        });


        if (!sm.isInAppPurchase()) {
            dialog.show();
        }
    }

    /**
     * Loads an AdMob rewarded ad and shows it as soon as it loads. A load or show failure hands
     * over to showOtherRewardAds. Dismissal clears the ad and calls connectToServer, which
     * reconnects only if the reward callback set earnedRewardFlag.
     */
    private void adMobRewardAds() {
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, StrongSwanApplication.remoteRewardKey, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error.
                Log.d(TAG, "Ad failed to show.: -=-=-==-=>>>" + loadAdError.getMessage());
                mRewardedAd = null;

                showOtherRewardAds();

            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                Utils.hideProgress();
                mRewardedAd = rewardedAd;
                Log.d(TAG, "Ad was loaded.");
                if (mRewardedAd != null) {
                    mRewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            // Handle the reward.
                            Log.d(TAG, "The user earned the reward.");
                            earnedRewardFlag = true;
                        }
                    });
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(TAG, "Ad was shown.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            // Called when ad fails to show.
                            Log.d(TAG, "Ad failed to show.: -=-=-==-=>>>");
                            showOtherRewardAds();
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(TAG, "Ad was dismissed.");
                            mRewardedAd = null;
                            connectToServer();
                        }
                    });
                } else {
                    Log.d(TAG, "The rewarded ad wasn't ready yet.");
                }

            }
        });
    }

    /**
     * Example: with remoteVpnDisconnectMinKey 30, onClick resets the reward count to 1; this
     * raises it to 2, so the runnable warns at 55 minutes and disconnects at 60. If the reward
     * came from a failed fallback ad, an interstitial is shown once instead. Connects only when
     * not already connected or connecting.
     */
    private void connectToServer() {
        if (earnedRewardFlag) {
            if (rewardFailedFlag) {
                if (!sm.isInAppPurchase() && appForeBackGroundFlag) {
                    rewardFailedFlag = false;
                    showAdmobInterstitial();
                }
            }
            sm.setRewardAdsCount(sm.getRewardAdsCount() + 1);
            notificationFlag = true;
            if (!disConnectFlag) {
                connection();
            }
        }
    }

    /**
     * "facebook" loads and shows a Facebook rewarded video. "ironsource" requests a manual-load
     * video, which the listener from ironSourceRewardAd shows when ready; that listener is set
     * only on onCreate calls that initialised ads.
     */
    private void showOtherRewardAds() {
        if (StrongSwanApplication.remoteAdShow.equalsIgnoreCase("facebook")) {
            facebookRewardAd();
        } else if (StrongSwanApplication.remoteAdShow.equalsIgnoreCase("ironsource")) {
            Log.d(TAG, "showOtherRewardAds: -=-=-==-=>>>" + StrongSwanApplication.remoteAdShow);
            IronSource.loadRewardedVideo();
        }
    }

    /**
     * Initialises the Audience Network SDK and loads a new rewarded video on every call, showing
     * it as soon as it loads. A load error is treated as earned, with rewardFailedFlag set, so the
     * user is still reconnected and sees an interstitial instead.
     */
    private void facebookRewardAd() {
        AudienceNetworkAds.initialize(MainActivity.this);
        rewardedVideoAd = new RewardedVideoAd(MainActivity.this, StrongSwanApplication.remoteFbRewardKey);

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError error) {
                // Rewarded video ad failed to load
                Utils.hideProgress();
                Log.e(TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
                earnedRewardFlag = true;
                rewardFailedFlag = true;
                connectToServer();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Utils.hideProgress();
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                // Show the ad once it's loaded
                rewardedVideoAd.show();

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded Video ad impression logged
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded Video View Complete - the video has been played to the end.
                Log.d(TAG, "Rewarded video completed!");
                // Call method to give reward
                earnedRewardFlag = true;
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed
                Log.d(TAG, "Rewarded video ad closed!");
                // Closing the video hands control to connectToServer, which reconnects only if
                // onRewardedVideoCompleted or a failure path set earnedRewardFlag.
                connectToServer();
            }
        };

        rewardedVideoAd.loadAd(
                rewardedVideoAd
                        .buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * Registers the manual-load reward listener. Ready shows the video. Load or show failures
     * count as earned with rewardFailedFlag set. A reward sets earnedRewardFlag, and closing calls
     * connectToServer. The progress indicator is hidden on ready and on each failure.
     */
    private void ironSourceRewardAd() {
        IronSource.setManualLoadRewardedVideo(new RewardedVideoManualListener() {
            @Override
            public void onRewardedVideoAdReady() {
                Log.d(TAG, "onRewardedVideoAdReady: -=-=-==-=>>>");
                Utils.hideProgress();
                IronSource.showRewardedVideo();
            }

            @Override
            public void onRewardedVideoAdLoadFailed(IronSourceError error) {
                Log.d(TAG, "onRewardedVideoAdLoadFailed: -=-=-==-=>>>");
                Utils.hideProgress();
                earnedRewardFlag = true;
                rewardFailedFlag = true;
                connectToServer();
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d(TAG, "onRewardedVideoAdOpened: -=-=-==-=>>>");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d(TAG, "onRewardedVideoAdClosed: -=-=-==-=>>>");
                connectToServer();
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {
                Log.d(TAG, "onRewardedVideoAvailabilityChanged: -=-=-==-=>>>");
            }

            @Override
            public void onRewardedVideoAdStarted() {
                Log.d(TAG, "onRewardedVideoAdStarted: -=-=-==-=>>>");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                Log.d(TAG, "onRewardedVideoAdEnded: -=-=-==-=>>>");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                earnedRewardFlag = true;
                Log.d(TAG, "onRewardedVideoAdRewarded: -=-=-==-=>>>");

            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                Log.d(TAG, "onRewardedVideoAdShowFailed: -=-=-==-=>>>");
                Utils.hideProgress();
                earnedRewardFlag = true;
                rewardFailedFlag = true;
                connectToServer();
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                Log.d(TAG, "onRewardedVideoAdClicked: -=-=-==-=>>>");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded or anchored panel; only a collapsed or hidden panel
        // lets the activity handle back normally.
        if (mLayout != null &&
                (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Binding with BIND_AUTO_CREATE starts VpnStateService if needed; mService arrives later in
     * onServiceConnected. The certificate task uses the thread pool executor so it does not queue
     * behind AsyncTasks on the default serial executor. The data source opened here is closed in
     * onDestroy, and handler drives the connection timer.
     */
    private void onCreateMainActivity(Bundle savedInstanceState) {
        Intent intent = new Intent(this, VpnStateService.class);
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

        new LoadCertificatesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        dataSource = new VpnProfileDataSource(this);
        dataSource.open();
        handler = new Handler();
        /* on first start, check if we have to show an error */
        mErrorConnectionID = 0;
        mDismissedConnectionID = 0;


        // Error IDs are restored only when the saved bundle has them; a fresh start keeps both at
        // 0, so any positive connection ID counts as new.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ERROR_CONNECTION_ID)) {
            mErrorConnectionID = (Long) savedInstanceState.getSerializable(KEY_ERROR_CONNECTION_ID);
            mDismissedConnectionID = (Long) savedInstanceState.getSerializable(KEY_DISMISSED_CONNECTION_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Both IDs are saved as Serializable Long objects, which is why the restore path casts
        // them back to Long.
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable(KEY_ERROR_CONNECTION_ID, mErrorConnectionID);
        savedInstanceState.putSerializable(KEY_DISMISSED_CONNECTION_ID, mDismissedConnectionID);
    }

    @Override
    public void onStart() {
        // When the service is not bound yet, registration happens later in handleIntent, which
        // checks mVisible set here.
        super.onStart();
        mVisible = true;
        if (mService != null) {
            mService.registerListener(this);
            updateView();
        }
    }

    @Override
    public void onStop() {
        // Unregistering while stopped means state changes made in the background reach the UI only
        // through the updateView call in the next onStart.
        super.onStop();
        mVisible = false;
        if (mService != null) {
            mService.unregisterListener(this);
        }
    }

    /**
     * Returns true only when the text parses as an X.509 certificate and is stored. The failure
     * toast is posted to the UI thread because LoadCertificatesTask calls this from its background
     * thread.
     */
    private boolean importCertificate(String base64CA) {
        X509Certificate cert = parseCertificate(base64CA);
        if (cert == null) {
            runOnUiThread(() -> Toast.makeText(MainActivity.this, R.string.cert_import_failed,
                    Toast.LENGTH_LONG).show());
            return false;
        }
        if (storeCertificate(cert)) {
            return true;
        }
        return false;
    }

    /**
     * Despite the parameter name, the text is handed to the X.509 CertificateFactory as UTF-8
     * bytes, so it must be in a form the factory reads, such as PEM with its BEGIN and END lines.
     * A CertificateException yields null.
     */
    private X509Certificate parseCertificate(String base64CA) {
        X509Certificate cert = null;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            InputStream in = new ByteArrayInputStream(base64CA.getBytes(StandardCharsets.UTF_8));
            cert = (X509Certificate) factory.generateCertificate(in);
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return cert;
    }

    /**
     * Adds the certificate to the LocalCertificateStore key store with a null alias, then resets
     * TrustedCertificateManager so its next load() sees the new entry. Any exception yields false.
     */
    private boolean storeCertificate(X509Certificate cert) {
        try {
            KeyStore store = KeyStore.getInstance("LocalCertificateStore");
            store.load(null, null);
            store.setCertificateEntry(null, cert);

            TrustedCertificateManager.getInstance().reset();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // handleIntent runs only once the binder arrives, so launch actions that need mService
            // are deferred until now.
            mService = ((VpnStateService.LocalBinder) service).getService();
            handleIntent();
        }
    };

    private void handleIntent() {
        // A plain launch carries neither action, so the only work then is registering the listener
        // when the activity is visible.
        Intent intent = getIntent();
        if (START_PROFILE.equals(intent.getAction())) {
            startVpnProfile(intent);
        } else if (DISCONNECT.equals(intent.getAction())) {
            disconnect(intent);
        }
        if (mVisible) {
            mService.registerListener(this);
            updateView();
        }
    }

    /**
     * A string extra is treated as a profile UUID; otherwise a positive long extra is treated as
     * the row id, and 0 or less means none. An unknown profile shows a toast and finishes the
     * activity. This local data source shadows the field.
     */
    private void startVpnProfile(Intent intent) {
        VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
        dataSource.open();
        /* if an ID was passed we directly start the corresponding profile */
        String id = intent.getStringExtra(EXTRA_VPN_PROFILE_ID);
        if (id != null) {
            profile = dataSource.getVpnProfile(id);
        } else {
            long profileId = intent.getLongExtra(EXTRA_VPN_PROFILE_ID, 0);
            if (profileId > 0) {
                profile = dataSource.getVpnProfile(profileId);
            }
        }

        dataSource.close();
        if (profile != null) {
            startVpnProfile(profile);
        } else {
            Toast.makeText(this, R.string.profile_not_found, Toast.LENGTH_LONG).show();
            finish();
        }
    }


    /* Start selected VPN profile or ask for credentials */
    public void startVpnProfile(VpnProfile profile) {
        // Packs the profile into the bundle shape used by prepareVpnService. While connected or
        // connecting without error, a ConfirmationDialog asks first, marked as a reconnect when
        // the running profile has the same UUID.
        Bundle bundle = new Bundle();
        bundle.putString("_uuid", profile.getUUID().toString());
        bundle.putString("username", profile.getUsername());
        bundle.putString("password", profile.getPassword());
        bundle.putBoolean(PROFILE_REQUIRES_PASSWORD, profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS));
        bundle.putString(PROFILE_NAME, profile.getName());

        removeFragmentByTag(DIALOG_TAG);
        if (isConnected()) {
            bundle.putBoolean(PROFILE_RECONNECT, mService.getProfile().getUUID().equals(profile.getUUID()));
            ConfirmationDialog dialog = new ConfirmationDialog();
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), DIALOG_TAG);
        } else {
            startVpnProfile(bundle);
        }
    }

    /* Check if we are currently connected or connecting without an error */
    private boolean isConnected() {
        // Connecting counts as connected here, but only while the service reports no error; an
        // errored CONNECTING state is treated as disconnected.
        if (mService == null) {
            return false;
        }
        if (mService.getErrorState() != VpnStateService.ErrorState.NO_ERROR) {
            return false;
        }
        return mService.getState() == VpnStateService.State.CONNECTED ||
                mService.getState() == VpnStateService.State.CONNECTING;
    }

    /* Show login dialog or start up VPN directly from a bundle with extras */
    private void startVpnProfile(Bundle bundle) {
        Log.v("size", "startVpnProfile");

        // The login dialog is used only when the VPN type needs user/password and the bundle has
        // no password. Profiles from setProfile are IKEv2 EAP with the saved password, so they go
        // straight to prepareVpnService.
        if (bundle.getBoolean(PROFILE_REQUIRES_PASSWORD) && bundle.getString("password") == null) {
            LoginDialog dialog = new LoginDialog();
            dialog.setArguments(bundle);
            dialog.show(getFragmentManager(), DIALOG_TAG);
        } else {
            prepareVpnService(bundle);
        }
    }

    /* Check VPN service prepared and start connecting ... */
    protected void prepareVpnService(Bundle profileInfo) {
        Log.v("size", "prepareVpnService");

        Intent intent;
        try {
            // VpnService.prepare returns null when consent already exists, and then
            // onActivityResult is called directly with RESULT_OK. It throws IllegalStateException
            // when VPN cannot be prepared, which is reported with the lockdown message.
            intent = VpnService.prepare(this);
        } catch (IllegalStateException ex) {
            VpnNotSupportedError.showWithMessage(this, R.string.vpn_not_supported_during_lockdown);
            return;
        }
        /* store profile info until the user grants us permission */
        mProfileInfo = profileInfo;
        if (intent != null) {
            try {
                startActivityForResult(intent, PREPARE_VPN_SERVICE);
            } catch (ActivityNotFoundException ex) {
                VpnNotSupportedError.showWithMessage(this, R.string.vpn_not_supported);
            }
        } else {
            onActivityResult(PREPARE_VPN_SERVICE, Activity.RESULT_OK, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The 800 ms delay re-checks that the activity is still in the foreground before starting
        // anything. On Android 8 and later the service is started as a foreground service. The
        // start time saved here is what the runnable measures elapsed time from.
        if (requestCode != PREPARE_VPN_SERVICE) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK && mProfileInfo != null) {
            Log.d(TAG, "onActivityResult: appForeBackGroundFlag-=-=->>>" + appForeBackGroundFlag);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "onActivityResult: appForeBackGroundFlag-=-=->>>" + appForeBackGroundFlag);
                    if (!appForeBackGroundFlag) {
                        return;
                    }
                    Intent intent = new Intent(MainActivity.this, CharonVpnService.class);
                    intent.putExtras(mProfileInfo);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                    Log.v("size", "onActivityResult");
                    sm.setStartTime(SystemClock.uptimeMillis());
                    if (mService != null)
                        mService.connect(mProfileInfo, true);
                }
            }, 800);

        } else {
            // Consent denied, or no stored profile, returns the button to its disconnected look.
            Log.d(TAG, "onActivityResult21: appForeBackGroundFlag-=-=->>>" + appForeBackGroundFlag);
            disConnectFlag = false;
            setConnectDisconnect();
        }
    }

    /* Disconnect the current VPN profile */
    private void disconnect(Intent intent) {
        // Disconnects and finishes at once only when the intent names the running profile.
        // Otherwise, while connected or connecting, it asks for confirmation; when idle it just
        // finishes. Nothing happens while the service is not bound.
        removeFragmentByTag(DIALOG_TAG);

        VpnProfile profile = null;
        String id = intent.getStringExtra(EXTRA_VPN_PROFILE_ID);
        if (id != null) {
            VpnProfileDataSource dataSource = new VpnProfileDataSource(this);
            dataSource.open();
            profile = dataSource.getVpnProfile(id);

            dataSource.close();
        }
        if (mService != null) {
            if (mService.getState() == VpnStateService.State.CONNECTED ||
                    mService.getState() == VpnStateService.State.CONNECTING) {
                if (profile != null && profile.equals(mService.getProfile())) {
                    mService.disconnect();
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(PROFILE_DISCONNECT, true);
                    ConfirmationDialog dialog = new ConfirmationDialog();
                    dialog.setArguments(bundle);
                    dialog.show(getFragmentManager(), DIALOG_TAG);
                }
            } else {
                finish();
            }
        }
    }

    /* remove an existing DialogFragment */
    public void removeFragmentByTag(String tag) {
        // Drops any earlier dialog under the shared tag, so a new confirmation or login dialog
        // never stacks on an old one.
        FragmentManager fm = getFragmentManager();

        Fragment prevFragment = fm.findFragmentByTag(tag);
        if (prevFragment != null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(prevFragment);
            ft.commit();
        }
    }

    /**
     * Last error shown.
     */
    protected long mErrorConnectionID;

    /**
     * Last dismissed error.
     */
    private long mDismissedConnectionID;

    /**
     * Bundle with profile info while user is asked for credentials. This avoids
     * (asynchronously) retrieving the profile again later.
     */
    private Bundle mProfileInfo;

    /**
     * Whether the Activity is currently visible
     */
    private boolean mVisible;


    /**
     * Loads the CA certificates in the background and imports the stored or bundled ones.
     */
    private class LoadCertificatesTask extends AsyncTask<Void, Void, TrustedCertificateManager> {
        /**
         * Shows the window's indeterminate progress indicator while certificates load, and
         * onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            setProgressBarIndeterminateVisibility(true);
        }

        @Override
        protected TrustedCertificateManager doInBackground(Void... params) {

            // Reads the stored JSON and falls back to the bundled ca-cert.json when it parses to
            // null or to an empty list. Each entry is imported in turn, and after each success the
            // local CA table is reloaded and its first entry taken. Hashtable iteration order is
            // unspecified, so that entry is not necessarily the one just imported.
            TrustedCertificateManager certman = TrustedCertificateManager.getInstance().load();

            certman.getCACertificates(TrustedCertificateManager.TrustedCertificateSource.LOCAL);

            List<TrustedCertificateEntry> data = new ArrayList<>();
            String jsonResponse = sm.getCertificateList();
            Log.d("VPN", "Certificate-jsonResponse-=-=-==->>>OnlyDisplay>" + jsonResponse);
            Gson gson = new Gson();
            certificate = gson.fromJson(jsonResponse, Certificate.class);

            if (certificate != null && certificate.getCertificate() != null) {
                if (certificate.getCertificate().size() == 0) {
                    Log.d("VPN", "fire-server_list-jsonResponse-=-=-==->>>Main-cancelled>else> ");
                    try {
                        jsonResponse = inputStreamToString(getAssets().open("ca-cert.json"));
                        certificate = gson.fromJson(jsonResponse, Certificate.class);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                Log.d("VPN", "fire-server_list-jsonResponse-=-=-==->>>Main-cancelled>if> ");
                try {
                    jsonResponse = inputStreamToString(getAssets().open("ca-cert.json"));
                    certificate = gson.fromJson(jsonResponse, Certificate.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Log.d("VPN", "fire-server_list-jsonResponse-=-=-==->>>Main-cancelled>final> " + certificate.getCertificate().size());
            for (int i = 0; i < certificate.getCertificate().size(); i++) {
                String base64CA = certificate.getCertificate().get(i).getValue();

                if (importCertificate(base64CA)) {
                    certman = TrustedCertificateManager.getInstance().load();
                    Hashtable<String, X509Certificate> caCertificates = certman.getCACertificates(TrustedCertificateManager.TrustedCertificateSource.LOCAL);
                    data.clear();
                    for (Map.Entry<String, X509Certificate> entry : caCertificates.entrySet()) {
                        data.add(new TrustedCertificateEntry(entry.getKey(), entry.getValue()));
                    }
                    Log.v("size", "TrustedCertificateEntry-=-=>>size3>" + data.size());


                    if (data.size() != 0)
                        trustedCertificateEntry = data.get(0);
                }
            }

            // Returns the manager from the last successful reload, or the first load when no
            // import succeeded.
            return certman;
        }

        @Override
        protected void onPostExecute(TrustedCertificateManager result) {
            // Stores the manager for later use; trustedCertificateEntry was already set on the
            // background thread.
            certificateManager = result;

            setProgressBarIndeterminateVisibility(false);
        }
    }


    // Certificates parsed from the stored or bundled list.
    private Certificate certificate = null;

    /**
     * Maps service state to UI. It runs from onStart, handleIntent and each stateChanged callback,
     * and any state not named in the switch leaves the screen unchanged. It reads mService without
     * a check, so callers run it only while bound.
     */
    @SuppressWarnings("UnknownNullness")
    public void updateView() {

        final VpnStateService.State state = mService.getState();

        switch (state) {
            case CONNECTING:
                sm.setConnectDisconnect(false);
                tvStatus.setText(getString(R.string.connecting));
                disConnectFlag = true;
                break;
            case CONNECTED:
                tvStatus.setText(getString(R.string.connected));
                disConnectFlag = true;
                setConnectDisconnect();
                // Starts the per-second timer immediately. If no profile is held, for example
                // after the activity was recreated while connected, one is rebuilt from the saved
                // server so the gateway can be shown.
                handler.postDelayed(runnable, 0);

                if (profile == null) {
                    setProfile();
                }

                tvYourIp.setText(profile.getGateway());

                sm.setConnectDisconnect(false);
                // set admob banner ad if they not buy subscription.
                setAdmobBanner(false);
                break;
            case DISABLED:
                sm.setConnectDisconnect(true);
                sm.setNotificationFlag(false);
                disConnectFlag = false;
                setConnectDisconnect();
                tvStatus.setText(getString(R.string.disconnected));

                // After a server switch, the tunnel's DISABLED state triggers one reconnect to the
                // newly selected server, and the public IP is fetched again.
                if (reconnectFlag) {
                    loadCertificate();
                    reconnectFlag = false;
                }
                getIP();

                break;
        }
    }

    public Runnable runnable = new Runnable() {

        public void run() {

            // Example: 3,725,000 ms elapsed gives 3725 seconds, 62 minutes and 1 hour; after the
            // remainders that is 5 seconds and 2 minutes, shown as "01:02:05". Both times come
            // from uptimeMillis, which does not advance during deep sleep.
            MillisecondTime = SystemClock.uptimeMillis() - sm.getStartTime();

            UpdateTime = TimeBuff + MillisecondTime;

            Seconds = (int) (UpdateTime / 1000);

            Minutes = Seconds / 60;

            Hours = Minutes / 60;

            Seconds = Seconds % 60;

            Minutes = Minutes % 60;

            tvConnectionTime.setText("" + String.format("%02d", Hours) + ":"
                    + String.format("%02d", Minutes) + ":"
                    + String.format("%02d", Seconds));

            if (tvConnectionTimeDialog != null) {
                tvConnectionTimeDialog.setText("" + String.format("%02d", Hours) + ":"
                        + String.format("%02d", Minutes) + ":"
                        + String.format("%02d", Seconds));
            }

            Log.d(TAG, "run: -=-=-=>>>Minutes>" + Minutes);
            Log.d(TAG, "run: -=-=-=>>>remoteVpnDisconnectMinKey>" + (StrongSwanApplication.remoteVpnDisconnectMinKey * sm.getRewardAdsCount()));
            Log.d(TAG, "run: -=-=-=>>>isInAppPurchase>" + !sm.isInAppPurchase());
            Log.d(TAG, "run: -=-=-=>>>notificationFlag>" + notificationFlag);
            Log.d(TAG, "run: -=-=-=>>>showRewardAdsFlag>" + showRewardAdsFlag);

            // Example: with a key of 30 and reward count 1, the warning fires once when Minutes
            // reaches 25, if the user is free and notificationFlag is armed.
            if (((StrongSwanApplication.remoteVpnDisconnectMinKey * sm.getRewardAdsCount()) - 5) <= Minutes && !sm.isInAppPurchase() && notificationFlag) {
                notificationFlag = false;
                callNotification(getResources().getString(R.string.app_name),
                        "5 Minutes left of your Free connection! let's Tap to get Unlimited Free Time.");
            }

            // At the limit, the disconnected state and minute are saved and disconnectProcess
            // removes this runnable. Below it, the runnable reposts itself every second, so the
            // loop ends only through a disconnect.
            if ((StrongSwanApplication.remoteVpnDisconnectMinKey * sm.getRewardAdsCount()) <= Minutes && !sm.isInAppPurchase() && showRewardAdsFlag) {
                sm.setConnectDisconnect(true);
                if (!sm.isInAppPurchase() && appForeBackGroundFlag) {
                    setAdmobBanner(true);
                }
                sm.setDisconnectMinute(Minutes);
                sm.setNotificationFlag(false);
                disconnectProcess();
            } else {
                handler.postDelayed(this, 1000);
            }


        }

    };


    private void callNotification(String title, String content) {
        // Tapping the notification brings MainActivity back with CLEAR_TOP. FLAG_IMMUTABLE is
        // added from Android 6, as newer Android versions require a mutability flag. The fixed
        // request code 1 and notification id 2 make each call replace the previous notification.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent contentIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            contentIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            contentIntent = PendingIntent.getActivity(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);


        String id = "my_channel_01";

        NotificationChannel mChannel = null;
        // The channel is created on Android 8 and later before notify, and the builder sets the
        // same channel id, so the notification is not dropped there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = "hello";

            int importance = NotificationManager.IMPORTANCE_HIGH;

            mChannel = new NotificationChannel(id, name, importance);
        }

        builder.setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentIntent(contentIntent)
                .setChannelId(id)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(contentIntent, true);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify(2, notification);
        // Saving this setting makes the next onResume open the free-connection dialog.
        sm.setNotificationFlag(true);
    }


    /**
     * Reports an error with the given connection ID and state. If a new error occurs
     * a toast is displayed to inform the user.
     *
     * @param connectionID connection ID causing the error
     * @param error        error error state
     */
    private boolean reportError(long connectionID, VpnStateService.ErrorState error, ImcState state) {
        // Connection IDs at or below the last dismissed one are treated as NO_ERROR, so an error
        // already shown is not repeated. Authentication, lookup and unreachable errors return
        // true; peer authentication failure shows its message but returns false.
        Log.v("state",connectionID+" cid");
        Log.v("state",mDismissedConnectionID+" mdid");
        if (connectionID > mDismissedConnectionID) {
            mErrorConnectionID = connectionID;
        } else {
            error = VpnStateService.ErrorState.NO_ERROR;
        }
        switch (error) {
            case NO_ERROR:
                return false;
            case AUTH_FAILED:
                if (state == ImcState.BLOCK) {
                    showErrorDialog(R.string.error_assessment_failed);
                } else {
                    showErrorDialog(R.string.error_auth_failed);
                }
                return true;
            case PEER_AUTH_FAILED:
                showErrorDialog(R.string.error_peer_auth_failed);
                return false;
            case LOOKUP_FAILED:
                showErrorDialog(R.string.error_lookup_failed);
                return true;
            case UNREACHABLE:
                showErrorDialog(R.string.error_unreachable);
                return true;
            case GENERIC_ERROR:
            default:
                return false;
        }
    }

    /**
     * Displays an error toast with the given text.
     *
     * @param text text to display
     */
    private void showErrorDialog(int text) {
        // Every shown error also disconnects and marks itself dismissed through clearError.
        Toast.makeText(this, getString(text), Toast.LENGTH_SHORT).show();
        clearError();
    }

    /**
     * Disconnects and marks the last error as dismissed so it is not shown again.
     */
    private void clearError() {
        // Copying the error ID into the dismissed ID is what makes reportError ignore that
        // connection from now on.
        if (mService != null) {
            mService.disconnect();
        }
        mDismissedConnectionID = mErrorConnectionID;
    }

    @Override
    public void stateChanged() {
        // VpnStateService calls this for every state or error change while this activity is
        // registered.
        updateView();
    }


    @Override
    protected void onRestart() {
        // Runs on a real restart and also when called from the server list. The flag and location
        // label always refresh. While connected to a gateway that differs from the saved IP, it
        // disconnects and plans a reconnect: always for subscribers, and for free users only when
        // the new server is free.
        super.onRestart();

        Log.d("Tag", "profile-=-=>>" + profile);
        Log.d("Tag", "getIpGateway-=-=>>" + sm.getIp());
        Log.d("Tag", "disConnectFlag-=-=>>" + disConnectFlag);

        setFlagAndLocation();

        if (profile != null && !TextUtils.equals(sm.getIp(), profile.getGateway()) && disConnectFlag) {
            disconnectProcess();
            if (!sm.isInAppPurchase() && appForeBackGroundFlag) {
                // The state is read just after disconnect was requested, so the interstitial
                // appears only while the service still reports connected or connecting.
                if (mService.getState() == VpnStateService.State.CONNECTED || mService.getState() == VpnStateService.State.CONNECTING) {
                    showAdmobInterstitial();
                }
            }
            if (sm.isInAppPurchase()) {
                reconnectFlag = true;
            } else {
                int sp = StrongSwanApplication.serverPosition;
                int cp = StrongSwanApplication.countryPosition;
                if (serverList.get(sp).getCountries().get(cp).getIsFree().equalsIgnoreCase("Y")) {
                    reconnectFlag = true;
                } else {
                    reconnectFlag = false;
                }
            }
        }
    }


    private void disconnectProcess() {
        // Does nothing at all while the service is unbound. The held profile is deleted from the
        // database only in the foreground. Button state, timer fields and the label are reset, and
        // removing the runnable stops the free-limit checks.
        if (mService != null) {
            if (profile != null) {
                if (appForeBackGroundFlag) {
                    Log.v("profile", "" + profile.getId());
                    dataSource.deleteVpnProfile(profile);
                }
            }
            mService.disconnect();
            disConnectFlag = false;
            tvStatus.setText(getString(R.string.disconnecting));
            setConnectDisconnect();

            MillisecondTime = 0L;
            TimeBuff = 0L;
            UpdateTime = 0L;
            Seconds = 0;
            Minutes = 0;
            Hours = 0;

            tvConnectionTime.setText("00:00:00");

            handler.removeCallbacks(runnable);


        }
    }

    // Set app rating dialog and click lister set something properly.
    boolean ratingClickFlag = false;
    /**
     * Delay in milliseconds between the steps of the star animation.
     */
    int ratingAnimationTimer = 400;

    public void showAppRating() {
        // Clicks are ignored until the star animation ends, so the programmatic setRating calls
        // cannot trigger the store or email actions.
        ratingClickFlag = false;

        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_app_rating);


        RatingBar rbAppRating = dialog.findViewById(R.id.rbAppRating);
        rbAppRating.setNumStars(5);
        TextView tvRating1 = dialog.findViewById(R.id.tvRating1);
        rbAppRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Picks the text for the highest threshold the rating passes. Example: 3.5 stars
                // passes 0, 1, 2 and 3, so the fourth text wins.
                if (0 < ratingBar.getRating()) tvRating1.setText("\uD83D\uDE20");
                if (1 < ratingBar.getRating()) tvRating1.setText("\uD83D\uDE10");
                if (2 < ratingBar.getRating()) tvRating1.setText("\uD83D\uDE00");
                if (3 < ratingBar.getRating()) tvRating1.setText("\uD83E\uDD29");
                if (4 < ratingBar.getRating()) tvRating1.setText("\uD83D\uDE0D");
                if (ratingClickFlag) {
                    Utils.clickVibrator(MainActivity.this);
                    Log.d("TAG", "showAppRating: -=-==->>>" + rbAppRating.getRating());
                    // Only a rating above 4, so five full stars, turns off future prompts and
                    // opens the store; 4 stars or fewer opens a support email instead.
                    if (4 < rbAppRating.getRating()) {
                        StrongSwanApplication.sharePrefrences.setPref(SharePrefrences.isRating, false);
                        rateApp(MainActivity.this);
                    } else {
                        composeEmail();
                    }
                    dialog.dismiss();
                }
            }
        });

        // Animate the stars from 1 to 5 and back to 0 before accepting user input.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rbAppRating.setRating(1);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rbAppRating.setRating(2);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                rbAppRating.setRating(3);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rbAppRating.setRating(4);
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                rbAppRating.setRating(5);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        rbAppRating.setRating(0);
                                                        tvRating1.setText("\uD83D\uDE0D");
                                                        ratingClickFlag = true;
                                                    }
                                                }, ratingAnimationTimer);
                                            }
                                        }, ratingAnimationTimer);
                                    }
                                }, ratingAnimationTimer);
                            }
                        }, ratingAnimationTimer);
                    }
                }, ratingAnimationTimer);
            }
        }, ratingAnimationTimer);


        dialog.show();
    }

    public static void rateApp(Context context) {
        // Opens the store app's page for this package; when no activity handles the market scheme,
        // the same page opens in a browser.
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public void composeEmail() {
        // ACTION_SENDTO with a mailto URI matches only email apps. It is started only when one
        // resolves, so nothing happens on devices without one.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + "support@mail.example")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, "support@mail.example");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Support team");
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private LinearLayout dragView;

    @Override
    public void onResume() {
        // Each resume re-fetches remote config, restores the foreground flag, checks for a
        // downloaded or interrupted update, and fetches offerings, which may show the VIP dialog.
        // It also opens the pending free-connection dialog and syncs banner visibility with the
        // subscription state.
        super.onResume();

        Log.v("starttime", "" + StartTime);

        //Firebase Remote config data fetch.
        remoteFetchData();


        // set this activity forground flag true.
        appForeBackGroundFlag = true;

        Log.d(TAG, "onResume: appForeBackGroundFlag-=-=->>>" + appForeBackGroundFlag);
        checkNewAppVersionState();

        // set revenue cat for custom build in app purchase.
        setupRevenueCat();

        if (sm.isNotificationFlag()) {
            sm.setNotificationFlag(false);
            showFreeConnectionDialog();
        }

        bannerViewHideShow();
    }

    // Hide the banner container for subscribers, show it otherwise.
    private void bannerViewHideShow(){
        // Called on resume and after a purchase, so a new subscriber loses the banner immediately.
        if (sm.isInAppPurchase()) {
            if (mAdView != null) {
                mAdView.setVisibility(View.GONE);
            }
        }else {
            if (mAdView != null) {
                mAdView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        // Clearing the foreground flag also stops a pending delayed VPN start in onActivityResult
        // and suppresses ads and dialogs while paused.
        super.onPause();
        Log.v("starttime", "" + StartTime);
        // set this activity forground flag false.
        appForeBackGroundFlag = false;
        Log.d(TAG, "onPause: appForeBackGroundFlag-=-=->>>" + appForeBackGroundFlag);
    }

    private void loadCertificate() {
        // The button is re-enabled after five seconds whatever happens. A profile is built and
        // started only once LoadCertificatesTask has found a trusted CA.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivConnectDisconnect.setEnabled(true);
            }
        }, 5000);
        if (trustedCertificateEntry != null) {
            setupProfle(trustedCertificateEntry);
        }
    }

    private void setupProfle(TrustedCertificateEntry mTrustedCertificateEntry) {

        // Builds a fresh profile from the saved server and hands it to the selection flow; the
        // certificate entry only gates whether this runs.
        setProfile();
        onVpnProfileSelected(profile);
    }

    private void setProfile() {
        // Each call creates a new profile with a random UUID, named after and pointing at the
        // saved server IP, with EAP credentials from the session. Inserting it, after reopening
        // the data source, gives it the row id that onVpnProfileSelected puts in the bundle.
        VpnProfile profile = new VpnProfile();

        profile.setName(sm.getIp());
        profile.setGateway(sm.getIp());
        profile.setVpnType(VpnType.IKEV2_EAP);
        profile.setUUID(UUID.randomUUID());

        profile.setUsername(sm.getName());
        profile.setPassword(sm.getPassword());


        Log.v("size", "id-=-=>>" + profile.getGateway());
        Log.v("size", "user-=-=>>" + profile.getUsername());

        dataSource.open();
        dataSource.insertProfile(profile);
        this.profile = profile;
    }

    public void onVpnProfileSelected(final VpnProfile profile) {

        Log.v("size", "selected");

        // The bundle carries UUID, row id, credentials and name. The keys with a leading
        // underscore and the credential keys are the ones the service side reads from the extras.
        final Bundle profileInfo = new Bundle();
        profileInfo.putString("_uuid", profile.getUUID().toString());
        profileInfo.putLong("_id", profile.getId());
        profileInfo.putString("username", profile.getUsername());
        profileInfo.putString("password", profile.getPassword());
        profileInfo.putBoolean(PROFILE_REQUIRES_PASSWORD,
                profile.getVpnType().has(VpnType.VpnTypeFeature.USER_PASS));
        profileInfo.putString(PROFILE_NAME, profile.getName());

        removeFragmentByTag(DIALOG_TAG);

        // Only a fully CONNECTED service triggers the confirmation, marked as a reconnect when the
        // row ids match; CONNECTING falls through to a direct start.
        if (mService != null && mService.getState() == VpnStateService.State.CONNECTED) {
            profileInfo.putBoolean(PROFILE_RECONNECT, mService.getProfile().getId() == profile.getId());
            /* show the dialog "asynchronously" to avoid java.lang.IllegalStateException
             * "Can not perform this action after onSaveInstanceState" */
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    ConfirmationDialog dialog = new ConfirmationDialog();
                    dialog.setArguments(profileInfo);
                    // The posted dialog is still skipped if the activity left the foreground or
                    // began finishing before the post ran.
                    if (appForeBackGroundFlag && !isFinishing()) {
                        dialog.show(getFragmentManager(), DIALOG_TAG);
                    }

                }
            });
        } else {
            startVpnProfile(profileInfo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is released only when mService is set, that is when onServiceConnected has
        // run.
        dataSource.close();
        if (mService != null) {
            unbindService(mServiceConnection);
        }
    }

    private void checkForAppUpdate() {

        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());

        // Returns an intent object that you use to check for an update.
        com.google.android.play.core.tasks.Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Create a listener to track request state updates.
        installStateUpdatedListener = new InstallStateUpdatedListener() {
            // Reacts to a finished download by offering a restart through the snackbar, which also
            // unregisters this listener.
            @Override
            public void onStateUpdate(@NonNull InstallState state) {
                if (state.installStatus() == InstallStatus.DOWNLOADED) {
                    // After the update is downloaded, show a notification
                    // and request user confirmation to restart the app.
                    popupSnackbarForCompleteUpdateAndUnregister();
                }
            }
        };

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                // Request the update.
                startAppUpdateImmediate(appUpdateInfo);
            }
        });
    }

    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            // The flow's result arrives in onActivityResult under REQ_CODE_VERSION_UPDATE and is
            // passed to the superclass there.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        // Flexible variant; if the flow cannot start, the install listener is unregistered because
        // no download will follow.
        try {
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo,
                    AppUpdateType.FLEXIBLE, MainActivity.this, REQ_CODE_VERSION_UPDATE
            );
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            unregisterInstallStateUpdListener();
        }
    }

    private void popupSnackbarForCompleteUpdateAndUnregister() {
        // The indefinite snackbar stays until the user taps Restart, which calls completeUpdate to
        // install the downloaded update.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Update Downloaded", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Restart", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.colorPrimary));
        snackbar.show();

        unregisterInstallStateUpdListener();
    }

    private void checkNewAppVersionState() {
        // On each resume, an update already downloaded gets the restart snackbar, and an immediate
        // update interrupted earlier is resumed.
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdateAndUnregister();
            }
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                // If an in-app update is already running, resume the update.
                startAppUpdateImmediate(appUpdateInfo);
            }
        });
    }

    private void unregisterInstallStateUpdListener() {
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

    //Revenue cat introduce
    ArrayList<PlanDetails> planDetailsList = new ArrayList<>();
    /**
     * Packages from the "Default" offering, appended on every successful fetch in onResume;
     * makeSubs searches this list for the configured SKU.
     */
    List<com.revenuecat.purchases.Package> availablePackages = new ArrayList<>();

    private void setupRevenueCat() {

        // Collects packages, and the package whose SKU equals remotePurchaseKey sets the price and
        // plan label. Example: a key containing "month" sets "Month"; the checks run week, month,
        // year, so a key containing several words keeps the last match. The VIP dialog opens on
        // results 0, 5, 10 and so on of the stored counter.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                Log.v("Revenucat", "onReceived-=-=->>>" + offerings);
                Log.v("Revenucat", "onReceived-=-=->>>size>" + offerings.getAll().size());
                if (offerings.get("Default") != null) {
                    availablePackages.addAll(offerings.get("Default").getAvailablePackages());
                }
                for (com.revenuecat.purchases.Package p : availablePackages) {
                    Log.v("Revenucat", "product -=-=->>>" + p.getIdentifier());
                    Log.v("Revenucat", "product -=-=->>>" + p.getPackageType());
                    Log.v("Revenucat", "product -=-=->>>" + p.getProduct().getSku());
                    Log.v("Revenucat", "product -=-=->>>" + p.getProduct().getPrice());
                    if (p.getProduct().getSku().equalsIgnoreCase(StrongSwanApplication.remotePurchaseKey)) {
                        addItem("Week", p.getProduct().getPrice() + " per Week", " now & weekly. All sales are final after 3 day trial period expires.");
                        purchasePrice = p.getProduct().getPrice();
                        if (StrongSwanApplication.remotePurchaseKey.contains("week")) {
                            purchaseType = "Week";
                        }
                        if (StrongSwanApplication.remotePurchaseKey.contains("month")) {
                            purchaseType = "Month";
                        }
                        if (StrongSwanApplication.remotePurchaseKey.contains("year")) {
                            purchaseType = "Year";
                        }
                    }
                }

                long vp = sm.getVipPurchaseShow();
                if (vp % 5 == 0) {
                    showVIPPurchaseDialog();
                }
                vp = vp + 1;
                sm.setVipPurchaseShow(vp);
                Log.v("Revenucat", "product -=-=->>>size>>" + availablePackages.size());
            }

            @Override
            public void onError(@NonNull PurchasesError error) {

            }
        });
    }

    private void addItem(String typeName, String typePrice, String typeDescription) {
        // Appends one plan entry with a type name, a price text and a description to
        // planDetailsList.
        PlanDetails planDetails = new PlanDetails();
        planDetails.setMonths(typeName);
        planDetails.setPrice(typePrice);
        planDetails.setDescription(typeDescription);
        planDetailsList.add(planDetails);
    }

    private void makeSubs(int i) {
        // Does nothing while no offerings have arrived. The loop picks the last package whose SKU
        // equals remotePurchaseKey; if none matches, the index passed in is used, so 0 buys the
        // first package.
        if (availablePackages.isEmpty()) {
            return;
        }
        for (int j = 0; j < availablePackages.size(); j++) {
            Log.v("Revenucat", "purchase -=-=-==->>>" + availablePackages.get(j).getProduct().getSku());
            if (StrongSwanApplication.remotePurchaseKey.equalsIgnoreCase(availablePackages.get(j).getProduct().getSku())) {
                i = j;
            }
        }
        Purchases.getSharedInstance().purchasePackage(MainActivity.this, availablePackages.get(i), new MakePurchaseListener() {
            @Override
            public void onCompleted(@NonNull Purchase purchase, @NonNull PurchaserInfo purchaserInfo) {
                // access latest purchaserInfo
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase);
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.toString());
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.getDeveloperPayload());
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.getOrderId());
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.getOriginalJson());
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.getPackageName());
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.getAccountIdentifiers());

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


                // Any active entitlement marks the user as subscribed and hides the banner at
                // once. Errors and cancellations are only logged.
                for (Map.Entry<String, EntitlementInfo> entry : purchaserInfo.getEntitlements().getAll().entrySet()) {
                    if (entry.getValue().isActive()) {
                        sm.setInAppPurchase(true);
                        Toast.makeText(getApplicationContext(), "purchase successfully.", Toast.LENGTH_LONG).show();
                        bannerViewHideShow();
                    }
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                Log.v("revenuecat", "purchaserInfo -=-=-==->>> error>" + error.getMessage());
            }
        });
    }

    // Banner in the main screen's container for a free user, with the remoteAdShow fallback when
    // AdMob has none; hidden for a subscriber.
    private void setAdmobBanner(boolean flag){
        // The container is looked up on every call; subscribers get it hidden and nothing is
        // loaded. Otherwise it is emptied and a fresh AdMob banner loaded, and on failure the
        // banner is replaced by a Facebook or IronSource one per remoteAdShow.
        mAdView = findViewById(R.id.rlBanner);
        if (sm.isInAppPurchase()) {
            mAdView.setVisibility(View.GONE);
            return;
        }
        mAdView.setVisibility(View.VISIBLE);
        mAdView.removeAllViews();
        adView = new AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(StrongSwanApplication.remoteBannerKey);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                mAdView.removeAllViews();
                if (StrongSwanApplication.remoteAdShow.equalsIgnoreCase("facebook")) {
                    facebookBannerAd(mAdView);
                } else if (StrongSwanApplication.remoteAdShow.equalsIgnoreCase("ironsource")) {
                    ironSourceBannerAd(mAdView);
                }
            }
        });
        mAdView.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    @SuppressWarnings("deprecation")
    public static class ConfirmationDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Chooses the info icon and reconnect wording when the same profile is already
            // connected, and the alert icon and replace-connection wording otherwise. The title is
            // formatted with the profile name from the arguments.
            final Bundle arguments = getArguments();
            final boolean reconnect = arguments.getBoolean(PROFILE_RECONNECT);
            int title, message, button;

            int icon = android.R.drawable.ic_dialog_alert;
            if (reconnect) {
                icon = android.R.drawable.ic_dialog_info;
                title = R.string.vpn_connected;
                message = R.string.vpn_profile_connected;
                button = R.string.reconnect;
            } else {
                title = R.string.connect_profile_question;
                message = R.string.replaces_active_connection;
                button = R.string.connect;
            }

            return new AlertDialog.Builder(getActivity())
                    .setIcon(icon)
                    .setTitle(String.format(getString(title), arguments.getString(PROFILE_NAME)))
                    .setMessage(message)
                    .setPositiveButton(button, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The cast requires the dialog to be hosted by MainActivity. The
                            // positive button either disconnects or re-enters
                            // startVpnProfile(Bundle), which then asks for a password or prepares
                            // the VPN.
                            MainActivity activity = (MainActivity) getActivity();
                            if (arguments.getBoolean(PROFILE_DISCONNECT)) {
                                activity.disconnectProcess();
                            } else {
                                activity.startVpnProfile(arguments);
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismiss();
                        }
                    })
                    .create();
        }
    }

    /**
     * Error message shown if no VPN support is available
     */
    @SuppressWarnings("deprecation")
    public static class VpnNotSupportedError extends DialogFragment {
        /**
         * Message resource id carried in the arguments so the dialog can be rebuilt after
         * recreation; the dialog is not cancelable, so only OK closes it.
         */
        static final String ERROR_MESSAGE_ID = "org.strongswan.android.VpnNotSupportedError.MessageId";

        public static void showWithMessage(Activity activity, int messageId) {
            Bundle bundle = new Bundle();
            bundle.putInt(ERROR_MESSAGE_ID, messageId);
            VpnNotSupportedError error = new VpnNotSupportedError();
            error.setArguments(bundle);
            error.show(activity.getFragmentManager(), DIALOG_TAG);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            final int messageId = bundle.getInt(ERROR_MESSAGE_ID);

            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.vpn_not_supported_title)
                    .setMessage(messageId)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
    }

    /**
     * Placeholder dialog shown when a profile requires a password that is missing.
     */
    @SuppressWarnings("deprecation")
    public static class LoginDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Toast.makeText(getActivity(), "LOgin dialog!", Toast.LENGTH_LONG).show();
            return super.onCreateDialog(savedInstanceState);
        }
    }
}
