// Stand-in for the Google Mobile Ads SDK (AdMob): the ad loader builder's remote end; it keeps the
// listeners and options it is given.
package z7;

import android.os.RemoteException;

public final class j0_2 {
    public x3 listener;
    Object nativeListener;
    Object nativeOptions;

    /** forNativeAd */
    public void V2(com.google.android.gms.internal.ads.u10 onNativeAdLoaded) throws RemoteException {
        this.nativeListener = onNativeAdLoaded;
    }

    /** withNativeAdOptions */
    public void f2(com.google.android.gms.internal.ads.mr options) throws RemoteException {
        this.nativeOptions = options;
    }

    /** withAdListener */
    public void m2(x3 adListener) throws RemoteException {
        this.listener = adListener;
    }
}
