/* Stand-in for the Chartboost SDK: caches an interstitial for a location when asked and shows it
 * once, logging it under the tag Ads. No ad service is reached. */
package com.chartboost.sdk;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {

    private static final Set<String> cached = new HashSet<String>();

    public static boolean hasInterstitial(final String location) {
        return cached.contains(location);
    }

    public static void cacheInterstitial(final String location) {
        cached.add(location);
    }

    public static void showInterstitial(final String location) {
        if (cached.remove(location))
            Log.i("Ads", "Chartboost interstitial shown (" + location + ")");
    }
}
