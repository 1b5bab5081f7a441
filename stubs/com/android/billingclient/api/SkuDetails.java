// Stand-in for Google Play Billing 4's com.android.billingclient.api.SkuDetails: one product as
// the store describes it.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String sku;
    private final String title;
    private final String price;
    private final String type;

    /**
     * Unlike Play Billing's public constructor, which parses a JSON string, this one is
     * package-private.
     */
    SkuDetails(String sku, String title, String price, String type) {
        this.sku = sku;
        this.title = title;
        this.price = price;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " " + title + " " + price;
    }
}
