// Stand-in for a Play services ads listener that is told a failure code.
package com.google.android.gms.internal.ads;

public interface r40 {
    void C(int errorCode);
}
