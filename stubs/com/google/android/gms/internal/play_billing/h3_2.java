// Stand-in for Google Play Billing's log entry of an error: the operation and the reason.
package com.google.android.gms.internal.play_billing;

public final class h3_2 {
    public final int operation;
    public final int reason;

    public h3_2(int operation, int reason) {
        this.operation = operation;
        this.reason = reason;
    }
}
