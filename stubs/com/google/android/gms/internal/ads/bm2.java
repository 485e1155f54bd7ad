// Stand-in for a Play services ads pair of lists, built from the items added first and second.
package com.google.android.gms.internal.ads;

import java.util.List;

public final class bm2 {
    public final List first;
    public final List second;

    public bm2(List first, List second) {
        this.first = first;
        this.second = second;
    }
}
