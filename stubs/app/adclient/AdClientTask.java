// Stand-in for the Play services ads task that runs once a loader's result has ended: the loader
// leaves the loading state (3: done).
package app.adclient;

import com.google.android.gms.internal.ads.q01;

public final class AdClientTask implements Runnable {
    public final int kind;
    public final q01 loader;

    public AdClientTask(int kind, q01 loader) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public void run() {
        synchronized (loader.b) {
            loader.h = 3;
        }
    }
}
