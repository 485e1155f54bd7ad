// Stand-in for the media player's flag set inside Play services ads: the set of int flags a
// builder collected, read-only once built.
package com.google.android.gms.internal.ads;

import android.util.SparseBooleanArray;

public final class by2 {
    public final SparseBooleanArray flags;

    public by2(SparseBooleanArray flags) {
        this.flags = flags;
    }
}
