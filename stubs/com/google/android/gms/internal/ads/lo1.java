// Stand-in for a Play services ads callback the ads service client is made with.
package com.google.android.gms.internal.ads;

public class lo1 {
}
