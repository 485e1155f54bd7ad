// Stand-in for a Play services ads listener given an ad's events (G).
package com.google.android.gms.internal.ads;

public interface qv {
    void G(x40 event);
}
