// Stand-in for the Play services ads network error; the subclasses tell the kinds apart.
package com.google.android.gms.internal.ads;

public class bc_2 extends Exception {
    public bc_2() {
    }

    public bc_2(Throwable cause) {
        super(cause);
    }
}
