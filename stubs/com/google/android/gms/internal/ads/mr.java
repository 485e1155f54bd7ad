// Stand-in for the Google Mobile Ads SDK (AdMob): NativeAdOptionsParcel.
package com.google.android.gms.internal.ads;

public final class mr {
    public final int a;
    public final boolean b;
    public final int c;
    public final boolean d;
    public final int e;
    public final z7.y3_2 f;
    public final boolean g;
    public final int h;
    public final int i;
    public final boolean j;
    public final int k;

    public mr(int version, boolean returnUrlsForImageAssets, int imageOrientation, boolean requestMultipleImages,
            int adChoicesPlacement, z7.y3_2 videoOptions, boolean requestCustomMuteThisAd, int mediaAspectRatio,
            int swipeGestureDirection, boolean tapsAllowed, int reserved) {
        this.a = version;
        this.b = returnUrlsForImageAssets;
        this.c = imageOrientation;
        this.d = requestMultipleImages;
        this.e = adChoicesPlacement;
        this.f = videoOptions;
        this.g = requestCustomMuteThisAd;
        this.h = mediaAspectRatio;
        this.i = swipeGestureDirection;
        this.j = tapsAllowed;
        this.k = reserved;
    }
}
