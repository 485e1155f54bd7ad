/*
 * Full-screen content callback attached to a shown interstitial, holding the manager, activity and
 * caller's callback. L and M reset the manager's after-first-ad counter and hand off to
 * runCallbackThenReload. O switches the manager to its second counter. K and N do nothing.
 */
package app.ads;

import android.app.Activity;

import java.util.concurrent.Callable;

import com.google.android.gms.ads.AdError;

public final class AdCallbackListener extends com.google.android.gms.ads.FullScreenContentCallback {
    public final InterstitialAdManager manager;
    public final Activity activity;
    public final Callable<Void> callback;
    /**
     * Only M passes this on as the reload flag; L always asks for a reload.
     */
    public final boolean forceShow;

    public AdCallbackListener(Activity activity, InterstitialAdManager interstitialAdManager, Callable callable, boolean z) {
        super();
        this.manager = interstitialAdManager;
        this.activity = activity;
        this.callback = callable;
        this.forceShow = z;
    }

    @Override
    public final void L() {
        InterstitialAdManager interstitialAdManager = this.manager;
        // Restarting at 1 means the next ad waits for interGap more calls to
        // showRecursiveInterstitial.
        interstitialAdManager.clicksAfterFirst = 1;
        interstitialAdManager.runCallbackThenReload(activity, true, callback);
    }

    @Override
    public final void M(AdError adError) {
        InterstitialAdManager interstitialAdManager = this.manager;
        interstitialAdManager.clicksAfterFirst = 1;
        boolean forceShow = this.forceShow;
        Callable<Void> callable = callback;
        interstitialAdManager.runCallbackThenReload(activity, forceShow, callable);
    }

    @Override
    public final void O() {
        // From now on showRecursiveInterstitial compares clicksAfterFirst with interGap instead of
        // comparing clicksBeforeInter with interCounterStart.
        manager.useSecondCounter = true;
    }

    @Override
    public final void K() {
    }

    @Override
    public final void N() {
    }
}
