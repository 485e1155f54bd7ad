// Stand-in for Google Play Billing: ProductDetails as the client hands it out.
package com.android.billingclient.api;

public final class d_2 extends ProductDetails {
}
