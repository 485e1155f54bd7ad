// Stand-in for a Play services ads component that hands server answers on to its receiver a.
package com.google.android.gms.internal.ads;

public final class d21 {
    public final Receiver a = new Receiver();

    /** Keeps the last answer J() was given. */
    public static final class Receiver {
        public ul1 last;

        public void J(ul1 answer) {
            last = answer;
        }
    }
}
