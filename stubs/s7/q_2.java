// Stand-in for the Google Mobile Ads SDK (AdMob): VideoOptions; a is startMuted.
package s7;

public final class q_2 {
    public final boolean a;

    public q_2(a_2 builder) {
        this.a = builder.a;
    }

    public static final class a_2 {
        public boolean a = true;
    }
}
