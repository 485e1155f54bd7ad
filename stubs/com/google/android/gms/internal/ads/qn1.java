// Stand-in for a Play services ads request that a request session (vn1) sends and hears back about.
package com.google.android.gms.internal.ads;

public final class qn1 {
}
