// Stand-in for the Play services ads network error for a server error (5xx).
package com.google.android.gms.internal.ads;

public final class zb_2 extends bc_2 {
}
