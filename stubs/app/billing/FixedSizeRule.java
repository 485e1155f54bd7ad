// Stand-in for Google Play Billing's service connection: the client it connects and the listener that
// hears, on the client's main-thread handler, how the setup ended.
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.a_2;

public final class FixedSizeRule {
    public final a_2 client;
    public final v3.b_2 listener;

    public FixedSizeRule(a_2 client, v3.b_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    public void notifySetupFinished(BillingResult result) {
        client.c.post(() -> listener.a(result));
    }
}
