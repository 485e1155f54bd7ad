// Stand-in for the Google Mobile Ads SDK (AdMob): FullScreenContentCallback, under the short names
// the app's callbacks override: K clicked, L dismissed, M failed to show, N impression, O showed.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void K() {
    }

    public abstract void L();

    public void M(AdError error) {
    }

    public void N() {
    }

    public abstract void O();
}
