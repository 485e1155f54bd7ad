// Stand-in for Google Play Billing's log entry of a failed or finished call: the failure reason,
// the operation and the billing result's code and message.
package com.google.android.gms.internal.play_billing;

public final class e3_2 {
    public final int reason;
    public final int operation;
    public final int responseCode;
    public final String debugMessage;

    public e3_2(int reason, int operation, int responseCode, String debugMessage) {
        this.reason = reason;
        this.operation = operation;
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
