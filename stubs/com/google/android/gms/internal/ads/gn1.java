// Stand-in for an item of the Play services ads reusable-item queue (hn1).
package com.google.android.gms.internal.ads;

public final class gn1 {
    public final Object a;

    public gn1(Object value) {
        this.a = value;
    }
}
