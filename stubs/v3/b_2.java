// Stand-in for Google Play Billing: BillingClientStateListener; a is onBillingSetupFinished, b is
// onBillingServiceDisconnected.
package v3;

public interface b_2 {
    void a(com.android.billingclient.api.BillingResult result);

    void b();
}
