package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for AdMob's InterstitialAd (Play services ads are not served here): it takes the
 * request and serves no ad.
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Does nothing, unlike AdMob, where loading requests an ad and reports to the listener.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
