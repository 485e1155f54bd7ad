// Stand-in for the Firebase measurement flag holder: w.a() gives the flags.
package com.google.android.gms.internal.measurement;

public final class bb_2 {
    private bb_2() {
    }

    public static final Supplier w = new Supplier();

    /** Gives the flags. */
    public static final class Supplier {
        private final ab_2 flags = new ab_2();

        public Object a() {
            return flags;
        }
    }
}
