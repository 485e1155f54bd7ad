// Stand-in for the Play services ads video player's holder of the position to read from next.
package com.google.android.gms.internal.ads;

public final class n1_2 {
    public long a;
}
