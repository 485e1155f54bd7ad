// Stand-in for the Play services ads network error for a failed connection.
package com.google.android.gms.internal.ads;

public final class pb_2 extends bc_2 {
}
