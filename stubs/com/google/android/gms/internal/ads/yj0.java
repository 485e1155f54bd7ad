// Stand-in for a Play services ads result message: the value f it carries, and a() that marks it
// handed on.
package com.google.android.gms.internal.ads;

public class yj0 {
    public Object f;
    public boolean delivered;

    public yj0(Object value) {
        this.f = value;
    }

    public final void a() {
        delivered = true;
    }
}
