package com.google.android.gms.ads;

/**
 * AdMob stand-in: the size of a banner.
 */
public class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int width, height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
