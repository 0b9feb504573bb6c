package com.dr.game.car.crazy.racing;

import com.dm.doodlestorelibrary.DoodleGood;

/**
 * A coin pack. Its id is its index in MainActivity's GOODS_ID, so a purchase maps back to it.
 */
public class VirastGood extends DoodleGood {
    private final MainActivity activity;
    final int id;

    public VirastGood(MainActivity activity, String sku, int id) {
        super(sku);
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onPurchased() {
        activity.onPurchaseSuccess(id);
    }
}
