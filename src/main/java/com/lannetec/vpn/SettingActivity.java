/*
 * Settings menu in which each row opens another screen or action. Back closes the menu, restore
 * opens RestorePurchaseActivity, and the two legal rows open PrivacyTermsActivity with a matching
 * title. Contact support starts an email composer, and every click vibrates before it is
 * dispatched.
 */
package com.lannetec.vpn;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lannetec.vpn.util.Utils;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener{
    ImageView ivSettingBack;

    RelativeLayout rlRestorePurchase,rTermsAndConditions,rlContactSupport,rlPrivacyPolicy;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
        setView();
    }

    private void init(){
        ivSettingBack = findViewById(R.id.ivSettingBack);
        rlRestorePurchase = findViewById(R.id.rlRestorePurchase);
        rlContactSupport = findViewById(R.id.rlContactSupport);
        rlPrivacyPolicy = findViewById(R.id.rlPrivacyPolicy);
        rTermsAndConditions = findViewById(R.id.rTermsAndConditions);
    }

    private void setView() {
        ivSettingBack.setOnClickListener(this);
        rlRestorePurchase.setOnClickListener(this);
        rlContactSupport.setOnClickListener(this);
        rlPrivacyPolicy.setOnClickListener(this);
        rTermsAndConditions.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Utils.clickVibrator(this);
        switch (v.getId()) {
            case R.id.ivSettingBack:
                finish();
                break;
            case R.id.rlRestorePurchase:
                callRestorePurchaseScreen();
                break;
            case R.id.rlContactSupport:
                // The send intent is limited to one app by setPackage and wrapped in a chooser. An
                // ActivityNotFoundException is caught and only its stack trace is printed, so the
                // click then shows nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Support team");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.setType("text/html");
                    intent.setPackage("com.google.android.gm");
                    startActivity(Intent.createChooser(intent, "Send mail"));
                }catch (ActivityNotFoundException e){
                    e.printStackTrace();
                }
                break;
            case R.id.rlPrivacyPolicy:
                callPrivacyTerms(getResources().getString(R.string.privacy_policy));
                break;
            case R.id.rTermsAndConditions:
                callPrivacyTerms(getResources().getString(R.string.terms_and_conditions));
                break;
        }
    }

    /**
     * Passes title as the "title" extra, which PrivacyTermsActivity shows as its heading.
     */
    private void callPrivacyTerms(String title){
        Intent intent = new Intent(getApplicationContext(), PrivacyTermsActivity.class);
        intent.putExtra("title",title);
        startActivity(intent);
    }

    /**
     * This only opens the screen. Any purchase happens inside RestorePurchaseActivity.
     */
    private void callRestorePurchaseScreen() {
        Intent intent = new Intent(getApplicationContext(), RestorePurchaseActivity.class);
        startActivity(intent);
    }
}
