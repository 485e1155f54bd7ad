// Stand-in for a Play services ads listener the ads code tells that an ad view was detached (x).
package com.google.android.gms.internal.ads;

public interface l50 {
    void x();
}
