// Stand-in for the billing service. It answers unpaid unless a test calls setPaid(true).
package com.dm.doodlestorelibrary;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.json.JSONObject;

public class DoodleStore {
    public interface PurchaseFinishedListener {
        void onPurchaseSuccess();

        void onPurchaseFail(String message);
    }

    public interface InAppBillingStartConsumeListener {
        void onInAppBillingStartConsume(Purchase purchase);
    }

    private static PurchaseFinishedListener purchaseFinishedListener;
    private static InAppBillingStartConsumeListener startConsumeListener;
    private static boolean paid;
    private final DoodleGood[] goods;

    public DoodleStore(String base64EncodedPublicKey, DoodleGood[] goods) {
        this.goods = goods;
    }

    /** For tests only: whether buy() is answered as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public static void setPurchaseFinishedListener(PurchaseFinishedListener listener) {
        purchaseFinishedListener = listener;
    }

    public static void setInAppBillingStartConsumeListener(InAppBillingStartConsumeListener listener) {
        startConsumeListener = listener;
    }

    public void onCreate(Activity activity) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /** Unpaid, it reports the failure; paid, it hands a purchase of the good on to be consumed. */
    public void buy(DoodleGood good) throws JSONException {
        if (!paid) {
            purchaseFinishedListener.onPurchaseFail("unpaid");
            return;
        }
        String json = new JSONObject().put("productId", good.getSku()).toString();
        startConsumeListener.onInAppBillingStartConsume(new Purchase(json, ""));
    }

    public void consumePurchase(Purchase purchase) {
        for (DoodleGood good : goods) {
            if (purchase.getSkus().contains(good.getSku())) {
                good.onPurchased();
                purchaseFinishedListener.onPurchaseSuccess();
                return;
            }
        }
    }
}
