// Stand-in for Firebase Cloud Messaging: the topics subscriber; h holds the pending operations, g
// tells a sync runs, h(delay) starts one.
package ic;

import java.util.ArrayDeque;

public final class h0_2 {
    public final Store h = new Store();
    public boolean g;

    public synchronized void h(long delaySeconds) {
        g = true;
        h.items.clear();
        g = false;
    }

    public static final class Store {
        final ArrayDeque<String> items = new ArrayDeque<>();

        /** the next pending operation, or null */
        public synchronized String a() {
            return items.peek();
        }
    }
}
