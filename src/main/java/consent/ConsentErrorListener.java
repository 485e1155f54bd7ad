package consent;

import android.util.Log;

import app.listeners.DelayedActionRunnable;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

/**
 * A failed consent info update is logged, and the splash goes on as it does without a network.
 */
public final class ConsentErrorListener implements va.b_2 {
    public final ActivitySplash splash;

    public ConsentErrorListener(ActivitySplash activitySplash) {
        this.splash = activitySplash;
    }

    @Override
    public final void a(va.e_2 error) {
        Log.w("tags", "Consent info update failed: " + error.a);
        splash.getMainHandler().postDelayed(new DelayedActionRunnable(splash, 1), 3000L);
    }
}
