// Stand-in for a Play services ads error domain.
package com.google.android.gms.internal.ads;

public class mx {
}
