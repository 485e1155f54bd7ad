/*
 * Sets the static ActivityHome.interstitialShown flag to true when run; ShowFragmentTask posts it
 * 700 ms after adding a fragment.
 */
package app.exceltopdf;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

public final class SetHomeReadyDelayedRunnable implements Runnable {
    public SetHomeReadyDelayedRunnable() {
    }

    @Override
    public final void run() {
        int i = HomeFragment.DEFAULT_STATE;
        ActivityHome.interstitialShown = true;
    }
}
