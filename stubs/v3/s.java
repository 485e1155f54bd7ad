// Stand-in for Google Play Billing: tells the acknowledge listener the request timed out.
package v3;

public final class s implements Runnable {
    private final AcknowledgePurchaseResponseListener listener;

    public s(com.android.billingclient.api.a_2 client, AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(com.android.billingclient.api.f_2.k);
    }
}
