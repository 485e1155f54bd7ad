/*
 * Loads and holds one interstitial for the splash screen, using its own ad unit string.
 * loadSplashAd starts a request only when no ad is held and none is loading; the callback stores
 * the ad or clears it, and resets loading. HideLayoutRunnable later shows the stored ad.
 * SplashAdListener clears it and schedules the caller's work through runDelayed.
 */
package app.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads.MainApplication;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.di.RCModel;

import java.util.concurrent.Callable;

import admob.AdLoadCallback;
import admob.AdLoadTask;
import adrequest.AdRequest;
import adrequest.LoadAdError;
import kotlin.jvm.internal.Intrinsics;
import runnables.DelayedRunnable;

public final class SplashAdManager {

    public static SplashAdManager instance;
    public AdLoadTask interstitialAd;
    /**
     * True from the start of a request until the load callback, or a failure to start, resets it.
     */
    public boolean loading;

    public SplashAdManager() {
        Log.e("Admob_", "Call GoogleAds class");
        this.loading = false;
    }

    /**
     * Posts a DelayedRunnable built from 3 and the callable to the main looper with a 10 ms delay,
     * so it runs on the main thread after the current callback returns. Failures to post are only
     * printed.
     */
    public static void runDelayed(Callable callable) {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(3, callable), 10L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadSplashAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        RCModel rCModel = MainApplication.remoteConfigModel;
        Log.e("Admob_", "Outside Loading");
        // Returns early if an ad is already held or a request is running, so at most one request
        // is active.
        if (this.interstitialAd != null || this.loading) {
            return;
        }
        this.loading = true;
        Log.e("Admob_", "Loading LF");
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = new AdRequest(builder);
            String adUnitId = context.getResources().getString(R.string.interstitial_ad_unit_spalsh);
            AdLoadTask.load(context, adUnitId, adRequest, new AdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError loadAdError) {
                    SplashAdManager splashAdManager = SplashAdManager.this;
                    splashAdManager.getClass();
                    Log.e("Admob_", "Ad Failed LF.");
                    // Both fields are cleared so the next loadSplashAd call starts a new request.
                    splashAdManager.loading = false;
                    splashAdManager.interstitialAd = null;
                }

                @Override
                public final void onAdLoaded(Object obj) {
                    AdLoadTask ad = (AdLoadTask) obj;
                    SplashAdManager splashAdManager = SplashAdManager.this;
                    splashAdManager.getClass();
                    Log.e("Admob_", "Ad loaded LF.");
                    // loading stays true until this point, which blocks a second request while
                    // this one is pending.
                    splashAdManager.interstitialAd = ad;
                    splashAdManager.loading = false;
                }
            });
        } catch (Exception e) {
            // A failure thrown while starting the request is logged and loading is reset.
            Log.e("Admob_", "error while initiating request: " + e.getMessage());
            this.loading = false;
        }
    }
}
