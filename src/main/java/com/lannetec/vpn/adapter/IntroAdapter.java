/*
 * Supplies intro pages to a ViewPager. Each page is inflated from item_intro, filled with the
 * image, title and description of the entry at its index, added to the container and returned as
 * its own key. isViewFromObject compares by identity because the key is the view itself, and
 * destroyItem removes that same view.
 */
package com.lannetec.vpn.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lannetec.vpn.R;
import com.lannetec.vpn.model.IntroDetails;

import java.util.ArrayList;

public class IntroAdapter extends PagerAdapter {
    ArrayList<IntroDetails> introDetailsList;
    Activity context;

    public IntroAdapter(Activity context, ArrayList<IntroDetails> introDetailsList) {
        this.context = context;
        this.introDetailsList = introDetailsList;
    }

    @Override
    public int getCount() {
        return introDetailsList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return o == view;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // No parent is passed here because the view is attached by addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_intro, null);
        ImageView ivIntroImage = view.findViewById(R.id.ivIntroImage);
        TextView tvIntroTitle = view.findViewById(R.id.tvIntroTitle);
        TextView tvIntroDetails = view.findViewById(R.id.tvIntroDetails);

        // A failure while filling the page is printed and the page is still added, showing only
        // what the layout holds by default.
        try {
            IntroDetails introDetails = introDetailsList.get(position);
            ivIntroImage.setImageResource(introDetails.getImage());
            tvIntroTitle.setText(introDetails.getTitle());
            tvIntroDetails.setText(introDetails.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

}
