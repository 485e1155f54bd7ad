// Stand-in for the Google Mobile Ads SDK (AdMob): the wrapper the ad loader tells a loaded native
// ad through.
package com.google.android.gms.internal.ads;

public final class u10 {
    public final com.google.android.gms.ads.nativead.NativeAd.c_2 a;

    public u10(com.google.android.gms.ads.nativead.NativeAd.c_2 listener) {
        this.a = listener;
    }
}
