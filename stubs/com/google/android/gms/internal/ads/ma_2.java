// Stand-in for the Play services ads video track id generator: a() moves on to a new id, held in
// d; b() gives that id's format name.
package com.google.android.gms.internal.ads;

public class ma_2 {
    public int d = -1;

    public void a() {
        this.d++;
    }

    public String b() {
        return "track/" + this.d;
    }
}
