// Stand-in for the Play services ads network error for a socket time-out.
package com.google.android.gms.internal.ads;

public final class ac_2 extends bc_2 {
}
