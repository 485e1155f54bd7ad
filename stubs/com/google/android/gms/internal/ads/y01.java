// Stand-in for the Play services ads error an ad load fails with; code says why.
package com.google.android.gms.internal.ads;

public final class y01 extends Exception {
    public final int code;

    public y01(int code) {
        super("Ad load failed, code " + code);
        this.code = code;
    }
}
