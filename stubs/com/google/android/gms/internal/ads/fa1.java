// Stand-in for the Play services ads renderer: a.c() makes a render task.
package com.google.android.gms.internal.ads;

public final class fa1 {
    public final Factory a = new Factory();

    /** Makes render tasks. */
    public static final class Factory {
        public ne0 c(a10 params, ea1 listener) {
            return new ne0(params, listener);
        }
    }
}
