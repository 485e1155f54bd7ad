// Stand-in for the Play services ads task run after a chain of loads failed: it marks the
// loader's chain finished (the stand-in loader keeps no other state).
package app.worker;

import com.google.android.gms.internal.ads.fk0;

public final class WorkerRunnable implements Runnable {
    public final int kind;
    public final fk0 loader;
    public boolean finished;

    public WorkerRunnable(int kind, fk0 loader) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public void run() {
        finished = true;
    }
}
