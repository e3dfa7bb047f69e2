// Stand-in for the Play Billing Library's SkuDetails (not served by any registry): the product id.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    public SkuDetails(String sku) {
        this.sku = sku;
    }

    public String b() {
        return sku;
    }
}
