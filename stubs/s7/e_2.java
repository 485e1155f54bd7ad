// Stand-in for the Google Mobile Ads SDK (AdMob): AdRequest and its Builder.
package s7;

public final class e_2 {
    public e_2(a_2 builder) {
    }

    public static final class a_2 {
    }
}
