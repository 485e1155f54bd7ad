// Stand-in for a Play services ads signal source the engine classes put second in a source list.
package com.google.android.gms.internal.ads;

public class xh0 implements zf0 {
}
