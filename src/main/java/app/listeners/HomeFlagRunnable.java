package app.listeners;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

/**
 * Sets the static ActivityHome.interstitialShown. Nothing here clears it, so repeated runs change nothing
 * further.
 */
public final class HomeFlagRunnable implements Runnable {

    @Override // java.lang.Runnable
    public final void run()
    {
        ActivityHome.interstitialShown = true;
        return;
    }
}
