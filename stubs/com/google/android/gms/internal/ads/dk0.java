// Stand-in for a Play services ads answer carrying the pending results a to wait for.
package com.google.android.gms.internal.ads;

import java.util.List;

public final class dk0 {
    public final List a;

    public dk0(List pending) {
        this.a = pending;
    }
}
