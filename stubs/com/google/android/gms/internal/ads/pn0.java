// Stand-in for a Play services ads web view holder: w is the view state, whose e0 is handed on.
package com.google.android.gms.internal.ads;

public final class pn0 {
    public final State w = new State();

    /** The view state; e0 is its current value. */
    public static final class State {
        public Object e0;
    }
}
