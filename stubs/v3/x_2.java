// Stand-in for Google Play Billing: hands a purchase flow's result to the purchases listener.
package v3;

public final class x_2 implements Runnable {
    private final com.android.billingclient.api.a_2 client;
    private final int kind;
    private final com.android.billingclient.api.BillingResult result;

    public x_2(com.android.billingclient.api.a_2 client, int kind, com.android.billingclient.api.BillingResult result) {
        this.client = client;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
        client.g.d(result, null);
    }
}
