// Stand-in for the Play services ads network error for a request that got no response.
package com.google.android.gms.internal.ads;

public final class rb_2 extends bc_2 {
    public rb_2(Throwable cause) {
        super(cause);
    }
}
