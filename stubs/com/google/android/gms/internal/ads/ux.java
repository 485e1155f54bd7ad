// Stand-in for a Play services ads JavaScript engine request: w is the result it ends, c() ends
// it empty, d() reports a failure into it, f() cancels it.
package com.google.android.gms.internal.ads;

public class ux {
    public final a80 w = new a80();
    public String failedAt;

    public void c() {
        w.a(null);
    }

    public void d(String where, IllegalStateException error) {
        failedAt = where;
        w.b(error);
    }

    public void f() {
        w.cancel(false);
    }
}
