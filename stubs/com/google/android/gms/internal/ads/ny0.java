// Stand-in for a Play services ads impression state: whether the ad was seen (H) and clicked (I).
package com.google.android.gms.internal.ads;

public final class ny0 {
    public boolean H;
    public boolean I;
}
