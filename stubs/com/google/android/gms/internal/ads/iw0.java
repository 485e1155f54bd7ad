// Stand-in for the Play services ads OMID session of a native display ad.
package com.google.android.gms.internal.ads;

public class iw0 {
}
