// Stand-in for the Google Mobile Ads SDK (AdMob): VideoOptionsParcel.
package z7;

public final class y3_2 {
    public final boolean a;

    public y3_2(s7.q_2 options) {
        this.a = options.a;
    }
}
