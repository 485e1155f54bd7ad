package purchases;

import com.android.billingclient.api.BillingResult;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityPremium;

import java.util.List;

import app.exceltopdf.BillingCallbackListener;
import app.prefs.PerfPrefs;

/**
 * The premium screen's purchase listener: a purchase the store completed is acknowledged, the user
 * becomes premium and goes on from the paywall.
 */
public final class PremiumPurchasesListener implements v3.d_2 {
    public final ActivityPremium activity;

    public PremiumPurchasesListener(ActivityPremium activity) {
        this.activity = activity;
    }

    @Override
    public final void d(BillingResult result, List purchases) {
        new BillingCallbackListener(activity).d(result, purchases);
        if (result.a == 0 && purchases != null && !purchases.isEmpty()) {
            new PerfPrefs(activity).preferences.edit().putBoolean("paymentKey", true).apply();
            activity.goToNextScreen();
        }
    }
}
