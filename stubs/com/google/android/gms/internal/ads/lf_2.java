// Stand-in for a Play services ads record: a kind with its owner, or a packed entry with the int
// v and the value w.
package com.google.android.gms.internal.ads;

public final class lf_2 {
    public int v;
    public Object w;
    public final int kind;
    public final Object owner;

    public lf_2() {
        this(0, null);
    }

    public lf_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
