// Stand-in for a Play services ads callback for a loaded native ad.
package com.google.android.gms.internal.ads;

public class fz {
}
