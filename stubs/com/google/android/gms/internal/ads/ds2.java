// Stand-in for a Play services ads signal source the engine classes put first in a source list.
package com.google.android.gms.internal.ads;

public class ds2 implements zf0 {
}
