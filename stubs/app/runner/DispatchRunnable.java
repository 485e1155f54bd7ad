// Stand-in for the Play services ads task that tells a callback a chain of results ended with no
// value.
package app.runner;

import com.google.android.gms.internal.ads.u22;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final u22 callback;

    public DispatchRunnable(int kind, u22 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.j(null);
    }
}
