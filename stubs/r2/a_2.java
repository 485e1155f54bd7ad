// Stand-in for Firebase Crashlytics: the breadcrumb receiver; it keeps the last ones.
package r2;

import java.util.ArrayDeque;

public final class a_2 implements jb.b_2 {
    private final int kind;
    private final ArrayDeque<jb.a_2> kept = new ArrayDeque<>();

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public synchronized void a(jb.a_2 breadcrumb) {
        if (kept.size() == 64) {
            kept.removeFirst();
        }
        kept.addLast(breadcrumb);
    }
}
