package app.pdf;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

/**
 * Told how acknowledging a purchase went. A failure is logged; the purchase stays unacknowledged
 * and the store answers for it again at the next check.
 */
public final class PurchaseErrorHandler implements v3.AcknowledgePurchaseResponseListener {
    public final Context context;

    public PurchaseErrorHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void a(BillingResult result) {
        if (result.a != 0) {
            Log.w("PremiumBilling", "Acknowledging the purchase failed: " + result.a + " " + result.b);
        }
    }
}
