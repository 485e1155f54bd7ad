// Stand-in for the base of the Play services ads message builders: w is the message being built;
// r() gives the builder its own copy before a change, j() gives the message built.
package com.google.android.gms.internal.ads;

public abstract class xf2 {
    public Object w;

    public abstract void r();

    public Object j() {
        return w;
    }
}
