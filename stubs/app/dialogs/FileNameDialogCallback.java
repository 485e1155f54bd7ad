package app.dialogs;

import com.google.android.gms.internal.ads.ib_2;
import com.google.android.gms.internal.ads.tb;
import com.google.android.gms.internal.ads.yb_2;

/**
 * Delivers an ads network response on the delivery thread: marks the request done (or failed), then
 * runs what was to follow the delivery.
 */
public final class FileNameDialogCallback implements Runnable {
    private final tb request;
    private final yb_2 response;
    private final ib_2 then;

    public FileNameDialogCallback(tb request, yb_2 response, ib_2 then) {
        this.request = request;
        this.response = response;
        this.then = then;
    }

    @Override
    public void run() {
        request.m(response.c == null ? "done" : "error");
        if (then != null) {
            then.run();
        }
    }
}
