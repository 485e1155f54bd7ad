// Stand-in for a Play services ads request sent to the other process.
package com.google.android.gms.internal.ads;

public class lp {
}
