// Stand-in for a Play services ads error message parcel.
package com.google.android.gms.internal.ads;

public class fp2 {
}
