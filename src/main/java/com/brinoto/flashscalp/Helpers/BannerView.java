/*
 * Builds a new banner ad view each time updateView is called and asks it to load an ad of size
 * BANNER, using the unit id from string resources.
 */
package com.brinoto.flashscalp.Helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brinoto.flashscalp.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Holds the banner ad at the top of a screen.
 */
public class BannerView extends FrameLayout {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateView() {
        AdView adView = new AdView(getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getContext().getString(R.string.admob_banner_id));
        // Clearing the frame first keeps exactly one banner inside it, however often updateView
        // runs.
        removeAllViews();
        addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
