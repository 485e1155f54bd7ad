// Stand-in for a Play services ads value converter of the given kind.
package com.google.android.gms.internal.ads;

public final class aj_2 {
    public final int kind;

    public aj_2(int kind) {
        this.kind = kind;
    }
}
