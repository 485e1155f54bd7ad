// Stand-in for Google Play Billing: acknowledges a purchase; only a purchase the client holds can
// be acknowledged.
package v3;

import java.util.concurrent.Callable;

public final class r_2 implements Callable<Void> {
    private final com.android.billingclient.api.a_2 client;
    private final a_2 params;
    private final AcknowledgePurchaseResponseListener listener;

    public r_2(int kind, com.android.billingclient.api.a_2 client, a_2 params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        com.android.billingclient.api.BillingResult result = client.acknowledge(params.a);
        client.c.post(() -> listener.a(result));
        return null;
    }
}
