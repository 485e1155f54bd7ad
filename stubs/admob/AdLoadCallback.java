// Stand-in for the Google Mobile Ads SDK (AdMob): InterstitialAdLoadCallback.
package admob;

public abstract class AdLoadCallback {
    public abstract void onAdFailedToLoad(adrequest.LoadAdError error);

    public abstract void onAdLoaded(Object ad);
}
