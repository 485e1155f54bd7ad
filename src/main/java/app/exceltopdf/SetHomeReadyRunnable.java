/*
 * Sets the static ActivityHome.interstitialShown flag to true when run, the same effect as
 * SetHomeReadyDelayedRunnable.
 */
package app.exceltopdf;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

public final class SetHomeReadyRunnable implements Runnable {
    @Override
    public final void run() {
        int i = HomeFragment.DEFAULT_STATE;
        ActivityHome.interstitialShown = true;
    }
}
