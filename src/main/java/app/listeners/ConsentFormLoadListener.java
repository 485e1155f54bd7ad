/*
 * Finishes the splash consent step. It logs any form error, starts ads only when
 * consentInformation.a() is true, and in every case schedules the next screen to open 4000 ms
 * later. The error argument may be null, as FirebaseCallbacks passes when no form has to be
 * loaded.
 */
package app.listeners;

import android.util.Log;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

import k9.i1_2;

public final class ConsentFormLoadListener implements va.a_2.a_3 {
    public final ActivitySplash splash;

    public ConsentFormLoadListener(ActivitySplash activitySplash) {
        this.splash = activitySplash;
    }

    @Override
    public final void a(va.e_2 formError) {
        ActivitySplash splash = this.splash;
        if (formError != null) {
            Log.e("tags", "Error loading consent form: " + formError.a);
        }
        i1_2 consentInformation = splash.consentInformation;
        if (consentInformation.a()) {
            splash.initializeAds();
        }
        splash.getMainHandler().postDelayed(new DelayedActionRunnable2(0, splash), 4000L);
    }
}
