/* Stand-in for Google Play Billing's Purchase. */
package com.android.billingclient.api;

public class Purchase {

    private final String sku;

    Purchase(final String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}
