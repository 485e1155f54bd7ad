// Stand-in for a listener of an ad's web view told it was shown (k).
package com.google.android.gms.internal.ads;

public interface h50 {
    void k();
}
