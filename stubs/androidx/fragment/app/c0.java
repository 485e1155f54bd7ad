package androidx.fragment.app;

import java.util.ArrayList;

/**
 * FragmentManager as the app calls it, over the activity's real one: d is the back stack (null
 * while empty), w(action, allowStateLoss) enqueues a pop.
 */
public class c0 {
    public final FragmentManager manager;
    public ArrayList<b_2> d;

    public c0(FragmentManager manager) {
        this.manager = manager;
        int count = manager.getBackStackEntryCount();
        if (count > 0) {
            d = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                d.add(new b_2(manager.getBackStackEntryAt(i).getName()));
            }
        }
    }

    public final void w(o_2 action, boolean allowStateLoss) {
        if (allowStateLoss || !manager.isStateSaved()) {
            action.run();
        }
    }

    /** PopBackStackState: pops the entry with this id (the top one when negative). */
    public class o_2 {
        public final int id;
        public final int flags;

        public o_2(int id, int flags) {
            this.id = id;
            this.flags = flags;
        }

        final void run() {
            if (id < 0) {
                manager.popBackStack();
            } else {
                manager.popBackStack(id, flags);
            }
        }
    }
}
