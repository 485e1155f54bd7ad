// Stand-in for a Play services ads event: the value e it reports and the extra f.
package com.google.android.gms.internal.ads;

public final class ro2 {
    public final Object e;
    public final Object f;

    public ro2(Object value, Object extra) {
        this.e = value;
        this.f = extra;
    }
}
