/*
 * Full-screen callback for the splash interstitial. L and M each post the caller's callable
 * through SplashAdManager.runDelayed and then clear the manager's ad, so a later loadSplashAd call
 * can start a new request. O does nothing.
 */
package app.ads;

import java.util.concurrent.Callable;

import com.google.android.gms.ads.AdError;

import app.listeners.HeartbeatPayloadCallable;

public final class SplashAdListener extends com.google.android.gms.ads.FullScreenContentCallback {
    public final SplashAdManager manager;
    public final Callable<Void> callback;

    public SplashAdListener(SplashAdManager splashAdManager, HeartbeatPayloadCallable heartbeatPayloadCallable) {
        super();
        this.manager = splashAdManager;
        this.callback = heartbeatPayloadCallable;
    }

    @Override
    public final void L() {
        // getClass() only forces a null check on manager, because runDelayed is static.
        manager.getClass();
        SplashAdManager.runDelayed(callback);
        manager.interstitialAd = null;
    }

    @Override
    public final void M(AdError adError) {
        manager.getClass();
        SplashAdManager.runDelayed(callback);
        manager.interstitialAd = null;
    }

    @Override
    public final void O() {
    }
}
