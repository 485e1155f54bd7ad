/*
 * Callback that receives a billing result along with its list of purchases.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseHistoryListener {
    void onHistoryResponse(BillingResult result, List<Purchase> purchases);
}
