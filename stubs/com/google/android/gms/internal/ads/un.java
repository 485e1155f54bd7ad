// Stand-in for the builder of a Play services ads message vn: w is the message being built; r()
// gives the builder its own copy before a change.
package com.google.android.gms.internal.ads;

public final class un {
    public vn w = new vn();

    public void r() {
        vn copy = new vn();
        copy.name = w.name;
        copy.format = w.format;
        w = copy;
    }
}
