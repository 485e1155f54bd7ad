// Stand-in for a Play services ads request a listener is told about; a is its id.
package com.google.android.gms.internal.ads;

public final class fd0 {
    public final int a;

    public fd0(int id) {
        this.a = id;
    }
}
