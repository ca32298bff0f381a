/*
 * Runs the first-launch intro, a three-page pager whose last page becomes a subscription offer.
 * onCreate copies the remote-config purchase key into StrongSwanApplication.remotePurchaseKey when
 * it is non-empty and builds the views. Only then does it ask RevenueCat for offerings, so the
 * price text on the last page fills in later, asynchronously. The Get Started button steps through
 * the pages. On the last page it goes straight on if the session already records a purchase, and
 * otherwise starts buying the first package received. The close icon, or a purchase that returns
 * an active entitlement, sets the isIntro preference and replaces this screen with MainActivity.
 */
package com.lannetec.vpn;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.lannetec.vpn.adapter.IntroAdapter;
import com.lannetec.vpn.model.IntroDetails;
import com.lannetec.vpn.model.PlanDetails;
import com.lannetec.vpn.util.GetFirebaseCall;
import com.lannetec.vpn.util.SessionManager;
import com.lannetec.vpn.util.SharePrefrences;
import com.lannetec.vpn.util.Utils;
import com.make.dots.dotsindicator.DotsIndicator;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.strongswan.android.logic.StrongSwanApplication;

public class GetStartActivity extends AppCompatActivity implements View.OnClickListener {
    ViewPager vpGetStarted;
    ImageView ivClose;
    Button btnGetStarted;
    DotsIndicator dotsIndicator;
    IntroAdapter introAdapter;
    /**
     * Pages shown by the pager, in order. Its size minus one is the index of the purchase page,
     * and both the page listener and nextScreenProcess compare against that index.
     */
    ArrayList<IntroDetails> introDetailsList = new ArrayList<>();
    ArrayList<PlanDetails> planDetailsList = new ArrayList<>();
    TextView tvPaymentInfo;
    TextView tvRestore;
    RelativeLayout rlPrivacyTerms;
    /**
     * Packages of the "Default" offering, appended by the offerings callback. The list stays empty
     * until that callback succeeds, and makeSubs does nothing while it is empty.
     */
    List<Package> availablePackages = new ArrayList<>();
    private SessionManager sm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_start);
        sm = new SessionManager(this);
        Log.d("Main", "remote_purchase-=-==-=->>>2>" + StrongSwanApplication.mFirebaseRemoteConfig.getString("purchase_key"));
        // The key is taken only when the remote value is non-empty, so an empty remote value keeps
        // whatever remotePurchaseKey already held.
        if (StrongSwanApplication.mFirebaseRemoteConfig.getString("purchase_key") != null && StrongSwanApplication.mFirebaseRemoteConfig.getString("purchase_key").length() > 0) {
            StrongSwanApplication.remotePurchaseKey = StrongSwanApplication.mFirebaseRemoteConfig.getString("purchase_key");
        }
        // Constructed only for its side effects; the instance is not kept.
        new GetFirebaseCall(GetStartActivity.this, null);
        init();
        setup();
        Utils.inAppPurchase(sm);
        // Called after init, so tvPaymentInfo is already bound when the offerings callback writes
        // a price into it.
        setupRevenueCat();
    }

    private void init() {
        vpGetStarted = findViewById(R.id.vpGetStarted);
        ivClose = findViewById(R.id.ivClose);
        btnGetStarted = findViewById(R.id.btnGetStarted);
        dotsIndicator = findViewById(R.id.dotsIndicator);
        tvPaymentInfo = findViewById(R.id.tvPaymentInfo);
        tvRestore = findViewById(R.id.tvRestore);
        rlPrivacyTerms = findViewById(R.id.rlPrivacyTerms);
    }

    /**
     * The page list is filled before the adapter is created, so the adapter and the dots indicator
     * see all pages from the start.
     */
    private void setup() {
        setListItem();
        introAdapter = new IntroAdapter(this, introDetailsList);
        vpGetStarted.setAdapter(introAdapter);
        dotsIndicator.setViewPager(vpGetStarted);
        vpGetStarted.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The purchase controls are only shown on the last intro page
                if (position == introDetailsList.size() - 1) {
                    btnGetStarted.setText(getString(R.string.start_trial));
                    ivClose.setVisibility(View.VISIBLE);
                    tvPaymentInfo.setVisibility(View.VISIBLE);
                    tvRestore.setVisibility(View.VISIBLE);
                    rlPrivacyTerms.setVisibility(View.VISIBLE);
                } else {
                    // Any earlier page hides the purchase controls again, so swiping back from the
                    // last page restores the Continue text.
                    btnGetStarted.setText(getString(R.string.continue_));
                    ivClose.setVisibility(View.INVISIBLE);
                    tvPaymentInfo.setVisibility(View.INVISIBLE);
                    tvRestore.setVisibility(View.INVISIBLE);
                    rlPrivacyTerms.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ivClose.setOnClickListener(this);
        btnGetStarted.setOnClickListener(this);
    }

    /**
     * The call order fixes the page order. With these three items the purchase page is index 2.
     */
    private void setListItem() {
        addItem(R.drawable.image1, getString(R.string.get_start_title1), getString(R.string.get_start_details1));
        addItem(R.drawable.image2, getString(R.string.get_start_title2), getString(R.string.get_start_details2));
        addItem(R.drawable.image3, getString(R.string.get_start_title3), getString(R.string.get_start_details3));
    }

    /**
     * Builds one intro page. The String-based overload below has the same name but appends to
     * planDetailsList instead.
     */
    private void addItem(int image, String title, String Description) {
        IntroDetails introDetails = new IntroDetails();
        introDetails.setImage(image);
        introDetails.setTitle(title);
        introDetails.setDescription(Description);
        introDetailsList.add(introDetails);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnGetStarted:
                nextScreenProcess();
                // Runs after nextScreenProcess returns. The purchase flow it may start is
                // asynchronous, so the vibration does not wait for it.
                Utils.clickVibrator(this);
                break;
            case R.id.ivClose:
                openMainScreen();
                break;
        }
    }

    /**
     * Example: on page 0 or 1 it moves to pos + 1. On page 2 it opens the main screen if sm
     * reports a purchase, and otherwise tries to buy.
     */
    private void nextScreenProcess() {
        int pos = vpGetStarted.getCurrentItem();
        if (pos == introDetailsList.size() - 1) {
            if (sm.isInAppPurchase()) {
                openMainScreen();
            } else {
                // Index 0 is the first package in the order the offering returned them.
                makeSubs(0);
            }
        } else {
            vpGetStarted.setCurrentItem(pos + 1);
        }
    }

    private void openMainScreen() {
        // The isIntro flag is set before starting MainActivity, and finish removes this screen so
        // Back does not return to it.
        StrongSwanApplication.sharePrefrences.setPref(SharePrefrences.isIntro, true);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void setupRevenueCat() {
        // The result arrives asynchronously. Errors fall into the empty onError, which leaves
        // availablePackages empty and the payment text unchanged.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                Log.v("Revenucat", "onReceived-=-=->>>" + offerings);
                Log.v("Revenucat", "onReceived-=-=->>>size>" + offerings.getAll().size());
                // An offerings result without a "Default" entry adds nothing, so purchasing stays
                // disabled.
                if (offerings.get("Default") != null) {
                    availablePackages.addAll(offerings.get("Default").getAvailablePackages()); /** Add product data. */
                }
                for (Package product : availablePackages) {
                    Log.v("Revenucat", "product -=-=->>>" + product.getIdentifier());
                    Log.v("Revenucat", "product -=-=->>>" + product.getPackageType());
                    Log.v("Revenucat", "product -=-=->>>" + product.getProduct().getSku());
                    Log.v("Revenucat", "product -=-=->>>" + product.getProduct().getPrice());

                    // SKUs are compared with the remote key ignoring case. Packages with other
                    // SKUs are only logged.
                    if (product.getProduct().getSku().equalsIgnoreCase(StrongSwanApplication.remotePurchaseKey)) {
                        // Records a plan entry labelled "Week" whatever period the key names.
                        addItem("Week", product.getProduct().getPrice() + " per Week", " now & weekly. All sales are final after 3 day trial period expires.");
                        // The period word comes from the key text, not from the package type.
                        // Example: a key containing "month" gives "<price> per month". The checks
                        // run in order, so a key holding several of these words ends with the last
                        // match, and year beats month and week.
                        if (StrongSwanApplication.remotePurchaseKey.contains("week")) {
                            tvPaymentInfo.setText(product.getProduct().getPrice() + " per week");
                        }
                        if (StrongSwanApplication.remotePurchaseKey.contains("month")) {
                            tvPaymentInfo.setText(product.getProduct().getPrice() + " per month");
                        }
                        if (StrongSwanApplication.remotePurchaseKey.contains("year")) {
                            tvPaymentInfo.setText(product.getProduct().getPrice() + " per year");
                        }
                    }
                }
                Log.v("Revenucat", "product -=-=->>>size>>" + availablePackages.size());
            }

            @Override
            public void onError(@NonNull PurchasesError error) {

            }
        });
    }


    private void addItem(String time, String price, String Description) {
        PlanDetails planDetails = new PlanDetails();
        planDetails.setMonths(time);
        planDetails.setPrice(price);
        planDetails.setDescription(Description);
        planDetailsList.add(planDetails);
    }

    /**
     * Starts the store purchase flow for the package at pos. It returns silently while no packages
     * have arrived, and the listener is called later, when the user completes or cancels.
     */
    private void makeSubs(int pos) {

        if (availablePackages.isEmpty())
            return;

        final Package selPackage = availablePackages.get(pos);

        Purchases.getSharedInstance().purchasePackage(this, selPackage, new MakePurchaseListener() {
            @Override
            public void onCompleted(@NonNull Purchase purchase, @NonNull PurchaserInfo purchaserInfo) {
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase);
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.toString());
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.getDeveloperPayload());
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.getOrderId());
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.getOriginalJson());
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.getPackageName());
                Log.v("Revenucat", "purchase -=-=-==->>>" + purchase.getPurchaseToken());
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
                // Only an entitlement that isActive reports true sets the purchased flag and
                // leaves the intro. A completed purchase with none active changes nothing.
                for (Map.Entry<String, EntitlementInfo> entitlement : purchaserInfo.getEntitlements().getAll().entrySet()) {
                    if (entitlement.getValue().isActive()) {
                        sm.setInAppPurchase(true);
                        Toast.makeText(getApplicationContext(), "purchase successfully.", Toast.LENGTH_LONG).show();
                        openMainScreen();
                    }
                }
            }

            @Override
            public void onError(@NonNull PurchasesError error, boolean userCancelled) {
                Log.v("revenuecat", "purchaserInfo -=-=-==->>> error>" + error.getMessage());
            }
        });
    }

}
