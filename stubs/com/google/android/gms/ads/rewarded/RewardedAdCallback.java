package com.google.android.gms.ads.rewarded;

/**
 * AdMob stand-in: told what happens while a rewarded ad is shown.
 */
public abstract class RewardedAdCallback {

    public abstract void onUserEarnedReward(RewardItem rewardItem);

    public void onRewardedAdClosed() {
    }

    public void onRewardedAdFailedToShow(int errorCode) {
    }
}
