package runnables;

import android.view.View;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.activities.ActivityHome;

import java.util.concurrent.Callable;

/**
 * A delayed step: kind 1 ends the home screen's double-back window, kind 2 shows a view (the
 * premium screen's close button), kind 3 runs a Callable.
 */
public final class DelayedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((ActivityHome) target).backPressCount = 0;
                return;
            case 2:
                ((View) target).setVisibility(View.VISIBLE);
                return;
            case 3:
                try {
                    ((Callable) target).call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
