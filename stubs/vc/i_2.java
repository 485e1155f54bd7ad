// Stand-in for Firebase Performance Monitoring: Timer; v is the wall time in microseconds, w the
// elapsed time in microseconds.
package vc;

import android.os.SystemClock;

public final class i_2 {
    public final long v;
    public final long w;

    public i_2() {
        this.v = System.currentTimeMillis() * 1000L;
        this.w = SystemClock.elapsedRealtimeNanos() / 1000L;
    }
}
