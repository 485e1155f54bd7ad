// Stand-in for the Google Mobile Ads SDK (AdMob): InterstitialAd. No ad is ever served here: load
// answers on the main thread that nothing filled, so no InterstitialAd is ever made.
package admob;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadTask {
    public static void load(Context context, String adUnitId, adrequest.AdRequest request, AdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new adrequest.LoadAdError(3, "No ad config.")));
    }

    public abstract void setFullScreenContentCallback(com.google.android.gms.ads.FullScreenContentCallback callback);

    /** setFullScreenContentCallback, as the premium screen calls it */
    public final void c(com.google.android.gms.ads.FullScreenContentCallback callback) {
        setFullScreenContentCallback(callback);
    }

    public abstract void show(Activity activity);
}
