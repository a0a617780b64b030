/*
 * Keeps one process-wide AdMob interstitial and shows an interstitial on request, preferring a
 * cached Chartboost one. loadAd creates the AdMob object once and starts a request. The shared
 * listener requests again after each close or failed load, so a new ad is usually waiting.
 * displayAd stores its context so a posted request can still create the interstitial if it is
 * missing.
 */
package com.gartavio.extra;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class Ads {

    private static Handler handler = new Handler(Looper.getMainLooper());
    private static InterstitialAd interstitialAd;
    private static AdRequest adRequest;
    private static AdListener adListener;
    private static Context mainContext;

    static {
        // Re-requesting on both close and failure keeps one request pending after every outcome.
        adListener = new AdListener() {

            @Override
            public void onAdClosed() {
                loadRequest();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                loadRequest();
            }
        };
    }

    public static void loadAd(Context context) {

        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            interstitialAd.setAdListener(adListener);
        }
        loadRequest();
    }

    private static void loadRequest() {
        // Posting to the main-looper handler runs the request on the UI thread, whichever thread
        // called loadRequest.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (interstitialAd != null)
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                else {
                    // Reached only if no interstitial exists; it can then be built only once
                    // displayAd has stored a context.
                    if (mainContext != null)
                        loadAd(mainContext);
                }
            }
        });

    }

    public static void displayAd(final Context context) {
        Ads.mainContext = context;
        // On the first call this only starts loading and shows nothing.
        if (interstitialAd == null) {
            loadAd(context);
            return;
        }

        // Prefer a cached Chartboost interstitial, otherwise fall back to AdMob
        if (Chartboost.hasInterstitial("Default")) {
            Chartboost.showInterstitial("Default");
        } else {
            // Caches a Chartboost ad for the next call, then tries AdMob; the cast requires the
            // context to be an Activity.
            Chartboost.cacheInterstitial("Default");
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // If no AdMob ad has loaded yet, nothing is shown.
                    if (interstitialAd.isLoaded())
                        interstitialAd.show();
                }
            });
        }
    }

}
