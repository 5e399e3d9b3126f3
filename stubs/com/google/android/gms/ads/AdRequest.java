package com.google.android.gms.ads;

/**
 * AdMob stand-in: a request for an ad; nothing is fetched with it.
 */
public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
