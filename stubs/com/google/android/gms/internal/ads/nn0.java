// Stand-in for a listener the ads code tells that its ad was dismissed (x).
package com.google.android.gms.internal.ads;

public interface nn0 {
    void x();
}
