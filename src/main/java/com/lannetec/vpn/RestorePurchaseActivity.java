/*
 * Offers monthly and yearly subscriptions as two radio buttons and buys the chosen one through
 * RevenueCat. onCreate wires the views, then requests the "Default" offering. When the offering
 * arrives, the prices of packages whose SKUs match the monthly and yearly identifiers are written
 * into the two price labels. When the device is online, the start button buys a package chosen by
 * its position in the received list, and an active entitlement in the result is stored in the
 * session. Unlike the intro screen, a successful purchase leaves this screen open.
 */
package com.lannetec.vpn;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.lannetec.vpn.model.PlanDetails;
import com.lannetec.vpn.util.SessionManager;
import com.lannetec.vpn.util.Utils;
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

public class RestorePurchaseActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView ivRestorePExit;
    /**
     * The two buttons are kept exclusive by selectView, which clears both before checking the one
     * that was clicked.
     */
    private RadioButton rbMonthly, rbYearly;
    private TextView tvMonthlyPrice, tvYearlyPrice;
    private Button btnStartTrialNow;

    private SessionManager sm;
    private boolean paymentFlag = false;


    ArrayList<PlanDetails> planDetailsList = new ArrayList<>();
    /**
     * Filled only by the offerings callback. makeSubs indexes into it by position.
     */
    List<Package> availablePackages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore_purchase);
        sm = new SessionManager(this);
        init();
        setView();

        setupRevenueCat();
    }

    private void init() {
        ivRestorePExit = findViewById(R.id.ivRestorePExit);
        tvMonthlyPrice = findViewById(R.id.tvMonthlyPrice);
        tvYearlyPrice = findViewById(R.id.tvYearlyPrice);
        rbMonthly = findViewById(R.id.rbMonthly);
        rbYearly = findViewById(R.id.rbYearly);
        btnStartTrialNow = findViewById(R.id.btnStartTrialNow);
    }

    private void setView() {
        ivRestorePExit.setOnClickListener(this);
        rbMonthly.setOnClickListener(this);
        rbYearly.setOnClickListener(this);
        btnStartTrialNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Vibrates for every click before the switch dispatches it.
        Utils.clickVibrator(this);
        switch (view.getId()) {
            case R.id.ivRestorePExit:
                finish();
                break;
            case R.id.rbMonthly:
                selectView(rbMonthly);
                break;
            case R.id.rbYearly:
                selectView(rbYearly);
                break;
            case R.id.btnStartTrialNow:
                // Offline clicks only show a toast. When online, both checks run independently,
                // and if neither button is checked nothing is bought.
                if (Utils.isOnline(this)) {
                    if (rbMonthly.isChecked()) {
                        makeSubs(0);
                    }
                    if (rbYearly.isChecked()) {
                        // The yearly choice uses position 2 of the received list, so it depends on
                        // the order of the offering rather than on the SKU that setupRevenueCat
                        // matched for the price label.
                        makeSubs(2);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.internet_required), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Clears both buttons first, so after any click exactly the passed button is checked.
     */
    private void selectView(RadioButton rb) {
        rbMonthly.setChecked(false);
        rbYearly.setChecked(false);
        rb.setChecked(true);
    }

    private void setupRevenueCat() {
        // Errors fall into the empty onError, which leaves both price labels unchanged and the
        // package list empty.
        Purchases.getSharedInstance().getOfferings(new ReceiveOfferingsListener() {
            @Override
            public void onReceived(@NonNull Offerings offerings) {
                Log.v("Revenucat", "onReceived-=-=->>>" + offerings);
                Log.v("Revenucat", "onReceived-=-=->>>size>" + offerings.getAll().size());
                if (offerings.get("Default") != null) {
                    availablePackages.addAll(offerings.get("Default").getAvailablePackages()); /** Add product data. */
                }
                for (Package product : availablePackages) {
                    Log.v("Revenucat", "product -=-=->>>" + product.getIdentifier());
                    Log.v("Revenucat", "product -=-=->>>" + product.getPackageType());
                    Log.v("Revenucat", "product -=-=->>>" + product.getProduct().getSku());
                    Log.v("Revenucat", "product -=-=->>>" + product.getProduct().getPrice());

                    // SKUs are compared ignoring case. A package matching neither identifier is
                    // only logged.
                    if (product.getProduct().getSku().equalsIgnoreCase("crown_vpn_monthly")) {
                        tvMonthlyPrice.setText(product.getProduct().getPrice());
                    }
                    if (product.getProduct().getSku().equalsIgnoreCase("crown_vpn_yearly_plan")) {
                        tvYearlyPrice.setText(product.getProduct().getPrice());
                    }
                }
                Log.v("Revenucat", "product -=-=->>>size>>" + availablePackages.size());
            }

            @Override
            public void onError(@NonNull PurchasesError error) {

            }
        });
    }


    /**
     * Builds a PlanDetails from the three strings and appends it to planDetailsList.
     */
    private void addItem(String time, String price, String Description) {
        PlanDetails planDetails = new PlanDetails();
        planDetails.setMonths(time);
        planDetails.setPrice(price);
        planDetails.setDescription(Description);
        planDetailsList.add(planDetails);
    }


    /**
     * Returns without doing anything while no packages have arrived. Otherwise pos indexes the
     * package list directly.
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
                // Each active entitlement sets the purchased flag and shows a toast. The screen
                // stays open for the user to close.
                for (Map.Entry<String, EntitlementInfo> entitlement : purchaserInfo.getEntitlements().getAll().entrySet()) {
                    if (entitlement.getValue().isActive()) {
                        sm.setInAppPurchase(true);
                        Toast.makeText(getApplicationContext(), "purchase successfully.", Toast.LENGTH_LONG).show();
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
