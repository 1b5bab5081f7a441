// Part of the stand-in for Google Play Billing 4 (no real library class): the store's side, which
// can't be had here. It lists the two subscription products the app asks for and owns no purchase;
// only a test's own call to setPurchasesForTest gives the user a purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class PlayStoreStandIn {

    private static final String[][] SUBSCRIPTIONS = {
            // product id, title, price
            {"com.prinevia.flier.playstore.gold", "Gold (subscription)", "¥2,000"},
            {"com.prinevia.flier.playstore.silver", "Silver (subscription)", "¥500"},
    };

    private static final List<Purchase> owned = new ArrayList<>();

    private PlayStoreStandIn() {
    }

    static SkuDetails findProduct(String sku, String skuType) {
        if (!BillingClient.SkuType.SUBS.equals(skuType)) {
            return null;
        }
        for (String[] product : SUBSCRIPTIONS) {
            if (product[0].equals(sku)) {
                return new SkuDetails(product[0], product[1], product[2], BillingClient.SkuType.SUBS);
            }
        }
        return null;
    }

    static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(owned);
    }

    /** For tests only: the purchases the user owns from now on (none by default). */
    public static synchronized void setPurchasesForTest(List<Purchase> purchases) {
        owned.clear();
        if (purchases != null) {
            owned.addAll(purchases);
        }
    }
}
