// Stand-in for a Play services ads listener of an ad's life: shown (x) and closed (b0).
package com.google.android.gms.internal.ads;

public interface qj1 {
    void x();

    void b0();
}
