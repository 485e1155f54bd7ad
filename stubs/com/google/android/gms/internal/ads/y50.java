// Stand-in for the Play services ads registry of pending results, l.
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class y50 {
    private y50() {
    }

    public static final Set<wa.a_2> l = Collections.synchronizedSet(new HashSet<>());
}
