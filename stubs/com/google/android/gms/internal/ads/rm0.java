// Stand-in for a listener of ads: told that an ad was loaded (r), or handed a native custom format
// ad with its format id and asset name (e).
package com.google.android.gms.internal.ads;

public interface rm0 {
    void r();

    void e(n40 ad, String formatId, String assetName);
}
