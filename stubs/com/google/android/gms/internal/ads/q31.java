// Stand-in for a Play services ads ping-back record: f() keeps the last status, c the time it
// was sent, h is the lock for c.
package com.google.android.gms.internal.ads;

public final class q31 {
    public final Object h = new Object();
    public long c;
    public int status;

    public void f(int status) {
        this.status = status;
    }
}
