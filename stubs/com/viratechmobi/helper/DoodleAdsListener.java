// Stand-in for the ad service's listener: what the host app configures and hears.
package com.viratechmobi.helper;

import android.app.Activity;

public interface DoodleAdsListener {
    BannerConfig[] getAdmobBannerConfigs();

    DAdsConfig[] getInterstitialConfigs();

    DAdsConfig[] getVideoAdsConfigs();

    void onVideoAdsReady(AdsType adsType);

    void onVideoShowStart(AdsType adsType);

    void onVideoAdShowFailed(AdsType adsType);

    void onInterstitialAdLoaded();

    void onInterstitialAdLoadError(AdsType adsType, int errorCode);

    void onInterstitialAdClosed();

    void onVideoAdsClosed(AdsType adsType);

    void onVideoAdsSkipped(AdsType adsType);

    void onVideoAdLoadError(AdsType adsType, int errorCode);

    Activity getActivity();

    int onAdaptiveBannerHeight(int width);
}
