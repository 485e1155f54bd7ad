// Stand-in for a Play services ads marker of the given kind.
package com.google.android.gms.internal.ads;

public final class jf0 {
    public final int kind;

    public jf0(int kind) {
        this.kind = kind;
    }
}
