// Stand-in for a Play services ads server answer: b holds the response it carries, in w.
package com.google.android.gms.internal.ads;

public final class ul1 {
    public final Holder b = new Holder();

    /** Holds the response w. */
    public static final class Holder {
        public Object w;
    }
}
