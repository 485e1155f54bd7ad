// Stand-in for Google Play Billing: asks the store for the purchase screen of a product. There is
// no store here, so the answer is that billing is unavailable and nothing is bought.
package v3;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class t_2 implements Callable<Bundle> {
    public t_2(com.android.billingclient.api.a_2 client, int apiVersion, String productId, String productType,
            com.android.billingclient.api.BillingFlowParams params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return com.android.billingclient.api.a_2.unavailable();
    }
}
