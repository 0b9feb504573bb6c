// Stand-in for a loaded Adivery ad: showing it runs straight through to closed.
package com.adivery.sdk;

import android.util.Log;

public class AdiveryLoadedAd {
    private final AdiveryInterstitialCallback callback;

    AdiveryLoadedAd(AdiveryInterstitialCallback callback) {
        this.callback = callback;
    }

    public void show() {
        Log.i("Adivery", "interstitial shown");
        callback.onAdShown();
        callback.onAdClosed();
    }
}
