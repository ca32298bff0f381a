/*
 * Shows a page whose heading is the "title" string extra set by the caller, with a back icon that
 * vibrates and closes it.
 */
package com.lannetec.vpn;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lannetec.vpn.util.Utils;

public class PrivacyTermsActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView ivSettingBack;
    TextView tvTitleNm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_terms);
        init();
        setView();
    }

    private void init() {
        ivSettingBack = findViewById(R.id.ivSettingBack);
        tvTitleNm = findViewById(R.id.tvTitleNm);
    }

    private void setView() {
        // The caller chooses the heading. SettingActivity passes either the privacy policy or the
        // terms and conditions string.
        tvTitleNm.setText(getIntent().getStringExtra("title"));
        ivSettingBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Utils.clickVibrator(this);
        switch (v.getId()) {
            case R.id.ivSettingBack:
                finish();
                break;
        }
    }
}
