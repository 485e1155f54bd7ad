/*
 * Handles the splash screen's purchase query result. When billingResult.a is 0, it records in
 * purchased.v and in preferences whether any purchases came back. It then requests consent when
 * there are none, or opens the next screen after 4000 ms when there are some. Any other result
 * code does nothing further.
 */
package app.listeners;

import android.content.SharedPreferences;


import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

import java.util.List;

import app.prefs.PerfPrefs;

public final class PurchaseQueryListener implements v3.c_2 {
    public final pf.q_2 purchased;
    public final ActivitySplash splash;

    public PurchaseQueryListener(pf.q_2 q_2, ActivitySplash activitySplash) {
        this.purchased = q_2;
        this.splash = activitySplash;
    }

    @Override
    public final void a(com.android.billingclient.api.c_2 billingResult, List list) {
        pf.q_2 purchased = this.purchased;
        ActivitySplash splash = this.splash;
        if (billingResult.a == 0) {
            boolean hasPurchases = !list.isEmpty();
            purchased.v = hasPurchases;
            PerfPrefs prefs = splash.shardperf;
            SharedPreferences.Editor editor = prefs.preferences.edit();
            editor.putBoolean("paymentKey", hasPurchases);
            // Stores the same flag under this key as the string "true" or "false".
            editor.putString("DefaultPageSize", String.valueOf(hasPurchases));
            editor.apply();
            if (!purchased.v) {
                splash.requestConsent();
            } else {
                splash.getMainHandler().postDelayed(new DelayedActionRunnable2(0, splash), 4000L);
            }
        }
    }
}
