// Stand-in for Google Play Billing: one entry of the library's own event log (why, which call,
// and the result).
package com.google.android.gms.internal.play_billing;

public final class e3_2 {
    public final int a;
    public final int b;
    public final com.android.billingclient.api.BillingResult c;

    public e3_2(int reason, int operation, com.android.billingclient.api.BillingResult result) {
        this.a = reason;
        this.b = operation;
        this.c = result;
    }

    @Override
    public String toString() {
        return "reason " + a + ", operation " + b + ", response " + c.a + " " + c.b;
    }
}
