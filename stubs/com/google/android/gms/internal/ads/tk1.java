// Stand-in for a Play services ads task: what it is asked for (a).
package com.google.android.gms.internal.ads;

public final class tk1 {
    public final Object a;

    public tk1(Object request) {
        this.a = request;
    }
}
