// Stand-in for a Play services ads network response: its result (a) or, when the request failed, its
// error (c).
package com.google.android.gms.internal.ads;

public final class yb_2 {
    public final Object a;
    public final Exception c;

    public yb_2(Object result, Exception error) {
        this.a = result;
        this.c = error;
    }
}
