// Stand-in for the Play services ads state of a native ad loader: the result n waiting for the
// ad (guarded by this object), and the web view p() was given.
package com.google.android.gms.internal.ads;

public final class zr0 {
    public a80 n;
    public ib0 view;

    public void p(ib0 view) {
        this.view = view;
    }
}
