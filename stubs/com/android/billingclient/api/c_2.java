// Stand-in for Google Play Billing: BillingResult as the client hands it out.
package com.android.billingclient.api;

public final class c_2 extends BillingResult {
    public c_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
