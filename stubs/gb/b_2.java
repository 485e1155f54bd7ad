// Stand-in for Firebase Crashlytics: the Analytics listener; a logs events, b takes breadcrumbs.
package gb;

public final class b_2 {
    public ib.a_2 a;
    public jb.b_2 b;
}
