// Stand-in for the ad service's banner configuration; no banner is shown here.
package com.viratechmobi.helper;

public class BannerConfig {
}
