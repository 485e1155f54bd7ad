// Stand-in for the Play services ads error a request fails with; v is its error code.
package com.google.android.gms.internal.ads;

public final class dp1 extends Exception {
    public final int v;

    public dp1(int code) {
        super("Request failed, code " + code);
        this.v = code;
    }
}
