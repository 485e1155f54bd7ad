// Stand-in for Firebase Crashlytics: the Analytics proxy; a logs events, b takes breadcrumbs, c
// keeps the breadcrumbs that came before a handler.
package gb;

import java.util.ArrayList;

public final class a_2 {
    public ib.a_2 a;
    public jb.b_2 b = new jb.c_2();
    public ArrayList<jb.a_2> c = new ArrayList<>();
}
