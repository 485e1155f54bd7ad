// Stand-in for the Play services ads listener of native custom format ads: e hands it an ad with its
// format id and asset name.
package com.google.android.gms.internal.ads;

public interface rm0 {
    void e(n40 ad, String formatId, String assetName);
}
