// Stand-in for the Google Mobile Ads SDK (AdMob): the wrapper the ad loader calls an AdListener
// through.
package z7;

public final class x3 {
    public final s7.c_2 a;

    public x3(s7.c_2 listener) {
        this.a = listener;
    }
}
