// Stand-in for a Play services ads message holding a value and a named part; J() sets the value,
// O() gives the part.
package com.google.android.gms.internal.ads;

public final class bo {
    public wl value;
    public vn part = new vn();

    public static void J(bo message, wl value) {
        message.value = value;
    }

    public vn O() {
        return part;
    }
}
