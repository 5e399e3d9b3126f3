package com.google.android.gms.ads.rewarded;

/**
 * AdMob stand-in: told how loading a rewarded ad went; the stand-in's loads never fail.
 */
public abstract class RewardedAdLoadCallback {

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
