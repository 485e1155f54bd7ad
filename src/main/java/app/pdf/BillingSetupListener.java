package app.pdf;

import android.app.Activity;

import com.android.billingclient.api.BillingResult;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.exceltopdf.MultiCallbackAdapter;

/**
 * Once the premium screen's billing client connects, asks the store for the weekly subscriptions;
 * MultiCallbackAdapter keeps them and runs the callable on the screen's thread.
 */
public final class BillingSetupListener implements v3.b_2 {
    public final Activity activity;
    public final Callable callable;

    public BillingSetupListener(Activity activity, Callable callable) {
        this.activity = activity;
        this.callable = callable;
    }

    @Override
    public final void a(BillingResult result) {
        if (result.a == 0) {
            PremiumBilling.billingClient.queryProductDetailsAsync(PremiumBilling.productIds, "subs",
                    (answer, products) -> activity.runOnUiThread(
                            () -> new MultiCallbackAdapter(callable).onPurchasesLoaded(new ArrayList(products))));
        }
    }

    @Override
    public final void b() {
        PremiumBilling.billingClient.S(this);
    }
}
