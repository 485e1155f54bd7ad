// Stand-in for a Play services ads native custom format ad. No ad is ever served here.
package com.google.android.gms.internal.ads;

public class n40 {
}
