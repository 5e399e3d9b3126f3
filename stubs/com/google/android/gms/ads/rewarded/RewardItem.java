package com.google.android.gms.ads.rewarded;

/**
 * AdMob stand-in: the reward granted when a rewarded ad has been watched.
 */
public interface RewardItem {
}
