// Stand-in for a listener of an ad told that it was loaded (r).
package com.google.android.gms.internal.ads;

public interface rm0 {
    void r();
}
