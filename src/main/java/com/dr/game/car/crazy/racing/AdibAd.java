/*
 * Configures the ad SDK with an app id and shows interstitials that display as soon as they load.
 * The static canShow flag keeps requests from overlapping: it is cleared when a request starts and
 * set again by the callbacks.
 */
package com.dr.game.car.crazy.racing;

import android.app.Activity;
import android.app.Application;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryInterstitialCallback;
import com.adivery.sdk.AdiveryLoadedAd;

public class AdibAd {

    /**
     * Shared by every caller; while false, showInterstitial does nothing.
     */
    static boolean canShow = true;

    public static void init(Application application) {
        //replace with your configs
        Adivery.configure(application, "YOUR_ADIVERY_APP_ID");
    }

    public static void showInterstitial(final Activity activity) {
        if(canShow) {

            // Cleared before the request so that a second call made while one is pending is
            // ignored; onAdLoaded leaves it false until a later callback sets it.
            canShow =false;
            AdiveryInterstitialCallback adiveryInterstitialCallback = new AdiveryInterstitialCallback() {
                @Override
                public void onAdLoaded(AdiveryLoadedAd ad) {
                    // The ad is shown right away rather than kept for later.
                    ad.show();
                }

                @Override
                public void onAdLoadFailed(int error) {
                    canShow =true;
                }

                @Override
                public void onAdShown() {
                    canShow =true;
                }

                @Override
                public void onAdShowFailed(int error) {
                    canShow =true;
                }

                @Override
                public void onAdClicked() {
                   canShow =true;
                }

                @Override
                public void onAdClosed() {
                   canShow =true;
                }
            };
            //replace with your placementId
            Adivery.requestInterstitialAd(activity, "YOUR_ADIVERY_PLACEMENT_ID", adiveryInterstitialCallback);
        }
    }
}
