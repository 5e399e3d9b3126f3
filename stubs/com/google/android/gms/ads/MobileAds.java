package com.google.android.gms.ads;

import android.content.Context;

/**
 * AdMob stand-in: there is no ad network to set up, so nothing is done.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
