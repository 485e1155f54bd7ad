/*
 * Runnable that hides a splash layout and then shows the splash manager's interstitial on the
 * given activity. It reads the ad from SplashAdManager when it runs, not when it is built, so the
 * ad must be loaded and not yet cleared at that moment.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import admob.AdLoadTask;
import kotlin.jvm.internal.Intrinsics;

public final class HideLayoutRunnable implements Runnable {
    public final ConstraintLayout layout;
    public final SplashAdManager manager;
    public final Activity activity;

    public HideLayoutRunnable(ConstraintLayout constraintLayout, SplashAdManager splashAdManager, Activity activity) {
        this.layout = constraintLayout;
        this.manager = splashAdManager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        View layoutView = this.layout;
        // These Kotlin checks fail fast, naming the captured value, if any captured reference is
        // null.
        Intrinsics.checkNotNullParameter(layoutView, "$layout");
        SplashAdManager splashAdManager = this.manager;
        Intrinsics.checkNotNullParameter(splashAdManager, "this$0");
        Activity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        // Gone, so the layout also gives up its space before the ad covers the screen.
        layoutView.setVisibility(View.GONE);
        AdLoadTask interstitialAd = splashAdManager.interstitialAd;
        // Throws NullPointerException if the ad is null, for example after SplashAdListener
        // cleared it or before a load finished.
        Intrinsics.checkNotNull(interstitialAd);
        interstitialAd.show(activity);
    }
}
