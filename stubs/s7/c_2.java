// Stand-in for the Google Mobile Ads SDK (AdMob): AdListener; b is onAdFailedToLoad, d is
// onAdLoaded.
package s7;

public abstract class c_2 {
    public void b(i_2 error) {
    }

    public void d() {
    }
}
