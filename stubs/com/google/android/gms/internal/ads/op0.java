// Stand-in for a listener of an ad's video told that it ended (D).
package com.google.android.gms.internal.ads;

public interface op0 {
    void D();
}
