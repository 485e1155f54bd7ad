// Stand-in for a Play services ads response info parcel.
package com.google.android.gms.internal.ads;

public class qu2 {
}
