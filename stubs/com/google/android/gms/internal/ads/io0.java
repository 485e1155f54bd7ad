// Stand-in for a listener the ads code tells that an ad was clicked (A).
package com.google.android.gms.internal.ads;

public interface io0 {
    void A();
}
