// Stand-in for the builder of a Play services ads message bo: w is the message being built; r()
// gives the builder its own copy before a change, u() sets the part from a part builder.
package com.google.android.gms.internal.ads;

public final class ao {
    public bo w = new bo();

    public void r() {
        bo copy = new bo();
        copy.value = w.value;
        copy.part = w.part;
        copy.data = w.data;
        copy.timestamp = w.timestamp;
        w = copy;
    }

    public void u(un part) {
        w.part = part.w;
    }
}
