// Stand-in for Google Play Billing: asks the store, the old way, for the purchase screen of a
// product. There is no store here, so the answer is that billing is unavailable.
package v3;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class u_2 implements Callable<Bundle> {
    public u_2(com.android.billingclient.api.a_2 client, String productId, String productType) {
    }

    @Override
    public Bundle call() {
        return com.android.billingclient.api.a_2.unavailable();
    }
}
