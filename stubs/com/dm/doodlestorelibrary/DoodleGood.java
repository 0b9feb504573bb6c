// Stand-in for the billing service's goods type: one item for sale, known by its SKU.
package com.dm.doodlestorelibrary;

public abstract class DoodleGood {
    private final String sku;

    protected DoodleGood(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /** The store calls this once the good is paid for and consumed. */
    public abstract void onPurchased();
}
