// Stand-in for Google Play Billing: SkuDetails, the old form of product details; never made here.
package com.android.billingclient.api;

public final class SkuDetails {
    private SkuDetails() {
    }
}
