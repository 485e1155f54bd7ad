// Stand-in for the Google Mobile Ads SDK (AdMob): LoadAdError, as the ad listeners get it; x is its
// message.
package s7;

public final class i_2 extends adrequest.LoadAdError {
    public final String x;

    public i_2(int code, String message) {
        super(code, message);
        this.x = message;
    }
}
