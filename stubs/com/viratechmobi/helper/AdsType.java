// Stand-in for the ad service's ad networks.
package com.viratechmobi.helper;

public enum AdsType {
    Admob, UnityAds
}
