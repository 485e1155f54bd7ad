// Stand-in for the Play services ads network error for a refused authentication.
package com.google.android.gms.internal.ads;

public final class fb_2 extends bc_2 {
}
