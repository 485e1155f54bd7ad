/*
 * Callback for billing setup that receives one result and is told about disconnection.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface SetupCallback {
    void onResult(BillingResult billingResult);

    void onDisconnected();
}
