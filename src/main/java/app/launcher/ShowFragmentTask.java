/*
 * Callable that HostFragmentController passes to the interstitial ad manager; call runs the host's
 * showFileOrHome and returns null.
 */
package app.launcher;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

import java.util.concurrent.Callable;

public final class ShowFragmentTask implements Callable {
    public final HostFragmentController host;

    @Override
    public Object call() {
        int count = ActivitySplash.launchCount;
        host.showFileOrHome();
        return null;
    }

    public ShowFragmentTask(HostFragmentController host) {
        this.host = host;
    }
}
