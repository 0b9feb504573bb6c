// Stand-in for the Adivery ad service: no network; after configure a requested ad always loads.
package com.adivery.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Adivery {
    private static String appId;

    public static void configure(Application application, String id) {
        appId = id;
    }

    /** The answer comes on the main looper, as a network answer would. */
    public static void requestInterstitialAd(Activity activity, String placementId,
                                             final AdiveryInterstitialCallback callback) {
        Log.i("Adivery", "interstitial requested " + placementId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (appId == null) {
                    callback.onAdLoadFailed(-1);
                } else {
                    callback.onAdLoaded(new AdiveryLoadedAd(callback));
                }
            }
        });
    }
}
