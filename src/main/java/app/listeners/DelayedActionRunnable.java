/*
 * Runs one deferred action on the UI object it holds, chosen by kind: kind 0 re-enables a View,
 * and any other kind moves the splash screen on. MultiActionClickListener posts kind 0 to
 * re-enable the premium close button after its delay.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivitySplash;

public final class DelayedActionRunnable implements Runnable {
    /**
     * 0 means target is a View; any other value means target is an ActivitySplash. A mismatch
     * throws ClassCastException in run.
     */
    public final int kind;
    public final KeyEvent.Callback target;

    public DelayedActionRunnable(KeyEvent.Callback target, int kind)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run()
    {
        int kind = this.kind;
        KeyEvent.Callback target = this.target;
        switch (kind) {
            case 0: {
                View button = (View) target;
                button.setEnabled(true);
                break;
            }
            default: {
                ActivitySplash splash = (ActivitySplash) target;
                splash.openNextScreen();
            }
        }
        return;
    }
}
