// Stand-in for the ad service's configuration of one ad unit.
package com.viratechmobi.helper;

public class DAdsConfig {
    final AdsType type;

    public DAdsConfig(AdsType type, String id) {
        this.type = type;
    }

    public DAdsConfig(AdsType type, String id, String placement) {
        this(type, id);
    }
}
