// Stand-in for a Play services ads listener told that an ad's overlay is about to open (C).
package com.google.android.gms.internal.ads;

public interface sp0 {
    void C();
}
