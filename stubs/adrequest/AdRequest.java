// Stand-in for the Google Mobile Ads SDK (AdMob): AdRequest and its Builder.
package adrequest;

public final class AdRequest {
    public AdRequest(Builder builder) {
    }

    public static final class Builder {
    }
}
