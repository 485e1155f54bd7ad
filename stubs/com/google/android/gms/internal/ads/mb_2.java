// Stand-in for a Play services ads network header: name a, value b.
package com.google.android.gms.internal.ads;

public final class mb_2 {
    public final String a;
    public final String b;

    public mb_2(String name, String value) {
        this.a = name;
        this.b = value;
    }
}
