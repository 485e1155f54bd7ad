// Stand-in for a Play services ads message field value the engine classes hand on.
package com.google.android.gms.internal.ads;

public class hl {
}
