/* Stand-in for Google Mobile Ads' InterstitialAd: it loads when asked and, when shown, logs it under
 * the tag Ads and reports itself closed. No ad service is reached. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(final Context context) {
    }

    public void setAdUnitId(final String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(final AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(final AdRequest adRequest) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("Ads", "AdMob interstitial shown (" + adUnitId + ")");
        if (adListener != null)
            adListener.onAdClosed();
    }
}
