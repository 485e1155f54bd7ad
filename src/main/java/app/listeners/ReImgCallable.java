package app.listeners;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityReImg;

import java.util.concurrent.Callable;

/**
 * Runs after the rearrange screen's interstitial: kind 0 closes the screen.
 */
public final class ReImgCallable implements Callable {
    public final ActivityReImg activity;
    public final int kind;

    public ReImgCallable(ActivityReImg activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        if (kind == 0) {
            activity.finish();
        }
        return null;
    }
}
