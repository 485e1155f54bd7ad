// Stand-in for the Google Mobile Ads SDK (AdMob): its services B, with the utilities c and the
// error reporter g (which keeps the failures reported).
package y7;

public final class s {
    public static final s B = new s();
    public final c8.m1 c = new c8.m1();
    public final Reporter g = new Reporter();

    /** Keeps the failures h() was given. */
    public static final class Reporter {
        public final java.util.List<String> reports = new java.util.ArrayList<>();

        public synchronized void h(String where, Throwable error) {
            reports.add(where + ": " + error);
        }
    }
}
