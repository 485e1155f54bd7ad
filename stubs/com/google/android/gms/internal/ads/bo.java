// Stand-in for a Play services ads message holding a value and a named part; J() sets the value,
// O() gives the part; a data part (N(), set by G()) and a time stamp (L()).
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

    public jl data = new jl();
    public String timestamp;

    public jl N() {
        return data;
    }

    public static void G(bo message, jl data) {
        message.data = data;
    }

    public static void L(bo message, String timestamp) {
        message.timestamp = timestamp;
    }
}
