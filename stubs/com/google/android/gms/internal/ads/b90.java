// Stand-in for the Play services ads video player settings: connect and read time-outs d and e,
// whether redirects may switch protocol (h), and the buffer sizes m and n.
package com.google.android.gms.internal.ads;

public final class b90 {
    public int d = 8000;
    public int e = 8000;
    public boolean h = true;
    public int m;
    public int n;
}
