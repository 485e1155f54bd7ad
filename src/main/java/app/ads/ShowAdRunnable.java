/*
 * Posted by InterstitialAdManager 1.5 seconds after it shows its loading dialog. When run, it
 * dismisses and clears that shared dialog, attaches an AdCallbackListener carrying the manager and
 * callback, and shows the interstitial. The caller's callback therefore runs from the listener
 * after the ad, not from here.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;

import java.util.concurrent.Callable;

import admob.AdLoadTask;
import kotlin.jvm.internal.Intrinsics;

public final class ShowAdRunnable implements Runnable {
    public final AdLoadTask interstitial;
    public final Activity activity;
    public final InterstitialAdManager manager;
    public final Callable callback;
    /**
     * Always true here; only AdCallbackListener.M reads it, as its reload flag.
     */
    public final boolean showAfterLoad;

    public ShowAdRunnable(AdLoadTask interstitialAd, Activity activity, InterstitialAdManager manager, Callable callbackMethod) {
        this.interstitial = interstitialAd;
        this.activity = activity;
        this.manager = manager;
        this.callback = callbackMethod;
        this.showAfterLoad = true;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        InterstitialAdManager interstitialAdManager = this.manager;
        Intrinsics.checkNotNullParameter(interstitialAdManager, "this$0");
        Callable callback = this.callback;
        Intrinsics.checkNotNullParameter(callback, "$callbackMethod");
        try {
            Dialog dialog = InterstitialAdManager.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            InterstitialAdManager.loadingDialog = null;
        } catch (IllegalArgumentException unused) {
            InterstitialAdManager.loadingDialog = null;
        }
        AdCallbackListener fullScreenContentCallback = new AdCallbackListener(activity, interstitialAdManager, callback, this.showAfterLoad);
        // Attached before show so the listener receives the ad's events.
        this.interstitial.setFullScreenContentCallback(fullScreenContentCallback);
        this.interstitial.show(activity);
    }
}
