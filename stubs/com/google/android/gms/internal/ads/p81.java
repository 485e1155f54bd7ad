// Stand-in for a Play services ads load failure: its message and error code.
package com.google.android.gms.internal.ads;

public final class p81 extends Exception {
    public final int code;

    public p81(String message, int code) {
        super(message);
        this.code = code;
    }
}
