// Stand-in for the ad service: no network; a configured ad is always there and plays through.
package com.viratechmobi.helper;

import android.app.Activity;
import android.util.Log;

public class DoodleAds {
    public enum VideoShowStrategy {
        FirstFirst
    }

    private static DoodleAdsListener listener;
    private static boolean videoReady;

    public static void setVideoShowStrategy(VideoShowStrategy strategy) {
    }

    public static void onCreate(Activity activity, DoodleAdsListener adsListener) {
        listener = adsListener;
        loadVideo();
    }

    private static void loadVideo() {
        DAdsConfig[] configs = listener.getVideoAdsConfigs();
        videoReady = configs.length > 0;
        if (videoReady) {
            listener.onVideoAdsReady(configs[0].type);
        }
    }

    public static boolean isVideoAdsReady() {
        return videoReady;
    }

    public static void showVideoAds() {
        AdsType type = listener.getVideoAdsConfigs()[0].type;
        videoReady = false;
        listener.onVideoShowStart(type);
        listener.onVideoAdsClosed(type);
        loadVideo();
    }

    public static void showInterstitial() {
        if (listener.getInterstitialConfigs().length > 0) {
            Log.i("DoodleAds", "interstitial shown");
            listener.onInterstitialAdClosed();
        }
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onDestroy() {
        listener = null;
        videoReady = false;
    }
}
