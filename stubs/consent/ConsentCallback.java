// Stand-in for the Google Mobile Ads SDK (AdMob): OnInitializationCompleteListener.
package consent;

public interface ConsentCallback {
    void onComplete();
}
