// Stand-in for the Adivery ad service's interstitial callback.
package com.adivery.sdk;

public interface AdiveryInterstitialCallback {
    void onAdLoaded(AdiveryLoadedAd ad);

    void onAdLoadFailed(int error);

    void onAdShown();

    void onAdShowFailed(int error);

    void onAdClicked();

    void onAdClosed();
}
