// Stand-in for the result of a Play services ads task: its value (a).
package com.google.android.gms.internal.ads;

public final class cm0 {
    public final Object a;

    public cm0(Object value) {
        this.a = value;
    }
}
