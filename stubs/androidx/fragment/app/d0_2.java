package androidx.fragment.app;

/**
 * The activity's fragment manager, as FragmentActivity.q() hands it out.
 */
public final class d0_2 extends c0 {
    public d0_2(FragmentManager manager) {
        super(manager);
    }
}
