// Stand-in for a Play services ads signal source (the common type of ds2 and xh0 in a source list).
package com.google.android.gms.internal.ads;

public interface zf0 {
}
