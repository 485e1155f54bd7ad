// Stand-in for Google Play Billing: PurchasesUpdatedListener.
package v3;

import java.util.List;

public interface d_2 {
    void d(com.android.billingclient.api.BillingResult result, List purchases);
}
