// Stand-in for the Google Mobile Ads SDK (AdMob): its client logger; l logs an error.
package c8;

public final class a1_2 {
    private a1_2() {
    }

    public static void l(String message, Throwable error) {
        d8.k_2.h(message, error);
    }
}
