// Stand-in for the Play services ads controller of a native media view: its kind, media source,
// and the callback w to tell (set under its lock).
package com.google.android.gms.internal.ads;

public final class sk0 {
    public final int kind;
    public final fr1 source;
    public Object w;

    public sk0(int kind, fr1 source) {
        this.kind = kind;
        this.source = source;
    }
}
