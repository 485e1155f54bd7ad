// Stand-in for a Play services ads response: the response token b, the status f and the time g.
package com.google.android.gms.internal.ads;

public final class pl1 {
    public String b;
    public int f;
    public long g;
}
