package androidx.fragment.app;

/**
 * BackStackRecord as the app calls it: a transaction on a manager (d replace, f commit, g commit
 * allowing state loss), or a back stack entry known by its name.
 */
public final class b_2 {
    public final FragmentTransaction transaction;
    public final String name;

    public b_2(c0 manager) {
        this.transaction = manager.manager.beginTransaction();
        this.name = null;
    }

    b_2(String name) {
        this.transaction = null;
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final void d(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
    }

    public final int f() {
        return transaction.commit();
    }

    public final int g() {
        return transaction.commitAllowingStateLoss();
    }
}
