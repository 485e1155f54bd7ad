/*
 * Reacts to a billing result: when the result's a field is 0, it builds an e_2 query parameter
 * with a set to "subs" and passes it to the client's P method, along with a PurchaseQueryListener
 * carrying the callback and the splash activity. Any other code is ignored, and b() does nothing.
 */
package app.listeners;

import com.android.billingclient.api.BillingResult;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;
import kotlin.jvm.internal.Intrinsics;
import pf.q_2;
import app.billing.e_2;

public final class SubsBillingListener implements v3.b_2 {

    public final com.android.billingclient.api.a_2 billingClient;
    public final q_2 callback;
    public final ActivitySplash activity;

    public SubsBillingListener(com.android.billingclient.api.a_2 billingClient, q_2 callback, ActivitySplash activity) {
        this.billingClient = billingClient;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void a(BillingResult result) {
        Intrinsics.checkNotNullParameter(result, "billingResult");
        if (result.a == 0) {
            e_2.a_2 builder = new e_2.a_2();
            builder.a = "subs";
            e_2 params = new e_2(builder);
            billingClient.P(params, new PurchaseQueryListener(callback, activity));
        }
    }

    @Override
    public void b() {
    }
}
