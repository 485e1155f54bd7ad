// Stand-in for a Play services ads loader's state: its result a, the lock b, whether a load was
// started (c), the request e, the load tracker f and the state h (1 new, 2 loading).
package com.google.android.gms.internal.ads;

public final class q01 {
    public final a80 a = new a80();
    public final Object b = new Object();
    public boolean c;
    public e40 e;
    public final Tracker f = new Tracker();
    public int h = 1;

    /** Counts the loads started. */
    public static final class Tracker {
        public int started;

        public void q() {
            started++;
        }
    }
}
