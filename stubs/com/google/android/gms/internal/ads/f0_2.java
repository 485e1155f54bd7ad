// Stand-in for a Play services ads component default of the given kind.
package com.google.android.gms.internal.ads;

public final class f0_2 {
    public final int kind;

    public f0_2(int kind) {
        this.kind = kind;
    }
}
