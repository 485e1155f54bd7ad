// Stand-in for a Play services ads answer from the service; x is its status (7: not eligible).
package com.google.android.gms.internal.ads;

public final class jt1 {
    public int x;
}
