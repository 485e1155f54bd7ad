// Stand-in for the Google Mobile Ads SDK (AdMob): the native ad the SDK hands out. No ad is ever
// served here, so none is made.
package com.google.android.gms.internal.ads;

public abstract class t10 extends com.google.android.gms.ads.nativead.NativeAd {
}
