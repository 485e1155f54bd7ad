// Stand-in for Google Play Billing: AcknowledgePurchaseResponseListener.
package v3;

public interface AcknowledgePurchaseResponseListener {
    void a(com.android.billingclient.api.BillingResult result);
}
