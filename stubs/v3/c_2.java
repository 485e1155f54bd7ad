// Stand-in for Google Play Billing: PurchasesResponseListener.
package v3;

import java.util.List;

public interface c_2 {
    void a(com.android.billingclient.api.c_2 result, List purchases);
}
