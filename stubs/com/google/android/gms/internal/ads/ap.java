// Stand-in for a Play services ads component default of the given kind.
package com.google.android.gms.internal.ads;

public final class ap {
    public final int kind;

    public ap(int kind) {
        this.kind = kind;
    }
}
