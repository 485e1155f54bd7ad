// Stand-in for a Play services ads retry counter: a is the start value, d the current one and c
// the time of the last attempt.
package com.google.android.gms.internal.ads;

public final class gp1 {
    public long a;
    public long c;
    public long d;
}
