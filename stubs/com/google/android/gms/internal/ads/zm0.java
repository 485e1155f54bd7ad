// Stand-in for a Play services ads load listener told that the load failed, with its error (c).
package com.google.android.gms.internal.ads;

public interface zm0 {
    void c(nm1 error);
}
