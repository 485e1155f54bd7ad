/*
 * Holds one preloaded interstitial and decides on each call whether to show it, by comparing click
 * counters with thresholds read from MainApplication. loadInterstitial starts at most one request,
 * guarded by the loading flag and the null check on interstitialAd. showRecursiveInterstitial
 * counts the click. When an ad is ready and the threshold is met, it shows a non-cancelable
 * loading dialog and posts ShowAdRunnable on the main thread 1.5 seconds later. Otherwise it runs
 * the caller's callback at once. runCallbackThenReload drops the current ad, runs the callback and
 * usually starts the next load.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;

import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.R;
import com.app.pdfconverter.compresspdf.mergepdffiles.fillandsign.pdfsigner.docusign.ads.MainApplication;

import java.util.Objects;
import java.util.concurrent.Callable;

import admob.AdLoadCallback;
import admob.AdLoadTask;
import adrequest.AdRequest;
import adrequest.LoadAdError;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdManager {
    /**
     * Static and shared with ShowAdRunnable, which dismisses it and sets it to null just before
     * the ad shows.
     */
    public static Dialog loadingDialog;
    public static InterstitialAdManager instance;
    public AdLoadTask interstitialAd;
    /**
     * Counts calls until the first ad; it is checked against interCounterStart while
     * useSecondCounter is false.
     */
    public int clicksBeforeInter = 1;
    /**
     * Counts calls since an ad closed; AdCallbackListener resets it to 1, and it is checked
     * against interGap once useSecondCounter is true.
     */
    public int clicksAfterFirst = 1;
    /**
     * True while a request is in flight, so further loadInterstitial calls do nothing until the
     * load succeeds or fails.
     */
    public boolean loading = false;
    public boolean useSecondCounter;
    /**
     * Kept between calls, so if the threshold check throws, the previous call's decision is
     * reused.
     */
    public boolean shouldShow;

    public final void loadInterstitial(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Skips when an ad is already held or a request is running.
        if (this.interstitialAd == null && !this.loading) {
            this.loading = true;
            String adUnitId = context.getResources().getString(R.string.interstitial_ad_unit);
            Intrinsics.checkNotNullExpressionValue(adUnitId, "context.resources.getStr\u2026ing.interstitial_ad_unit)");
            try {
                AdRequest.Builder builder = new AdRequest.Builder();
                AdLoadTask.load(context, adUnitId, new AdRequest(builder), new AdLoadCallback() {
                    @Override
                    public final void onAdFailedToLoad(LoadAdError loadAdError) {
                        InterstitialAdManager interstitialAdManager = InterstitialAdManager.this;
                        // The ad stays null and the flag resets, so the next loadInterstitial call
                        // retries.
                        interstitialAdManager.interstitialAd = null;
                        interstitialAdManager.loading = false;
                    }

                    @Override
                    public final void onAdLoaded(Object obj) {
                        AdLoadTask ad = (AdLoadTask) obj;
                        InterstitialAdManager interstitialAdManager = InterstitialAdManager.this;
                        interstitialAdManager.interstitialAd = ad;
                        interstitialAdManager.loading = false;
                    }
                });
            } catch (Exception unused) {
                // Resets the flag when starting the request throws, so a later call can try again.
                this.loading = false;
            }
        }
    }

    public final void showRecursiveInterstitial(Activity activity, String adName, Callable callbackMethod) {
        Window window;
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Dismisses a dialog left showing by an earlier call before replacing it with one for this
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new Dialog(activity);
        Log.e("interAds_show", "showRecursiveInterstitialAd: ".concat(adName));
        Log.d("interAds_show", "calculet_clicks:======== clicksAfterBeforeInterCount: " + this.clicksBeforeInter + " clicksAfterFirstInterCount: " + this.clicksAfterFirst + " interGap: " + MainApplication.interGap + " interCounterStart: " + MainApplication.interCounterStart);
        try {
            if (useSecondCounter) {
                // Example: after an ad closes the counter is 1. With interGap 2, the next call
                // sees 1 and skips, and the call after sees 2 and shows.
                shouldShow = this.clicksAfterFirst >= MainApplication.interGap;
                this.clicksAfterFirst++;
            } else {
                // Example: with interCounterStart 3 (truncated to int), calls one and two see 1
                // and 2 and skip. The third sees 3 and shows if an ad is loaded. Each call
                // increments after the comparison.
                shouldShow = this.clicksBeforeInter >= ((int) MainApplication.interCounterStart);
                this.clicksBeforeInter++;
            }
        } catch (Exception ignored) {
        }
        AdLoadTask googleInterstitialAd = this.interstitialAd;
        // Both a loaded ad and a met threshold are required; failing either runs the callback
        // immediately below.
        if (googleInterstitialAd != null && shouldShow) {
            if (loadingDialog == null) {
                loadingDialog = new Dialog(activity);
            }
            Dialog dialog = loadingDialog;
            if (dialog != null) {
                window = dialog.getWindow();
            } else {
                window = null;
            }
            // Throws NullPointerException if the dialog has no window.
            Objects.requireNonNull(window);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            Dialog dialog2 = loadingDialog;
            if (dialog2 != null) {
                dialog2.setContentView(R.layout.loading_dailog_ad);
            }
            Dialog dialog3 = loadingDialog;
            if (dialog3 != null) {
                // Not cancelable, so the user cannot close it during the delay before the ad
                // appears.
                dialog3.setCancelable(false);
            }
            Dialog dialog4 = loadingDialog;
            if (dialog4 != null) {
                dialog4.show();
            }
            // After 1500 ms ShowAdRunnable dismisses this dialog and shows the ad with a listener
            // that runs callbackMethod later.
            new Handler(Looper.getMainLooper()).postDelayed(new ShowAdRunnable(googleInterstitialAd, activity, this, callbackMethod), 1500L);
        } else {
            // This path also discards any loaded ad, because runCallbackThenReload clears
            // interstitialAd, and then requests a new one unless a load is already running.
            runCallbackThenReload(activity, true, callbackMethod);
        }
    }

    public final void runCallbackThenReload(Activity activity, boolean reloadAfter, Callable<Void> callback) {
        // Cleared first so the null check in loadInterstitial passes and a fresh ad is requested.
        this.interstitialAd = null;
        try {
            // If the callback throws an Exception, it is printed and the reload still happens when
            // reloadAfter is true.
            callback.call();
            if (!reloadAfter) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!reloadAfter) {
                return;
            }
        } catch (Throwable th) {
            if (reloadAfter) {
                loadInterstitial(activity);
            }
            throw th;
        }
        // Reached after a normal or Exception-failed callback, and only when reloadAfter is true.
        loadInterstitial(activity);
    }
}
