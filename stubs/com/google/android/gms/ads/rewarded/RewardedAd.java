package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

/**
 * AdMob stand-in for a rewarded ad: nothing is fetched; it is loaded once loadAd is called and,
 * when shown, grants its reward at once and closes. Each ad shows once.
 */
public class RewardedAd {

    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        loaded = false;
        callback.onUserEarnedReward(new RewardItem() {
        });
        callback.onRewardedAdClosed();
    }
}
