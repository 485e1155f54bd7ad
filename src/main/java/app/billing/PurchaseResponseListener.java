/*
 * Callback that receives a billing result together with the purchases it returned.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseResponseListener {
    void onPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
