// Stand-in for a Play services ads component the engine's builders make and hand on: it keeps the
// context and index it was built from.
package com.google.android.gms.internal.ads;

public final class ae0 {
    public final Object context;
    public final Object index;

    public ae0(Object context, Object index) {
        this.context = context;
        this.index = index;
    }
}
