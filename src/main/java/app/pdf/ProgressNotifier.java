package app.pdf;

import android.app.Activity;
import android.media.MediaScannerConnection;

/** Tells the system about a PDF the text job wrote, so file lists and viewers find it. */
public final class ProgressNotifier {
    public final Activity activity;

    public ProgressNotifier(Activity activity) {
        this.activity = activity;
    }

    public final void notifyCreated(String path) {
        MediaScannerConnection.scanFile(activity, new String[]{path}, new String[]{"application/pdf"}, null);
    }
}
