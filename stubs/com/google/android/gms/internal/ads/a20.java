// Stand-in for the Play services ads offline utilities' remote creator: v its interface version.
package com.google.android.gms.internal.ads;

public final class a20 {
    public static final int v = 1;
}
