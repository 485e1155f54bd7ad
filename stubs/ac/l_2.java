// Stand-in for Firebase heartbeats: the heartbeat storage, in memory; c gives the stored ones, b
// clears them.
package ac;

import java.util.ArrayList;

public final class l_2 {
    private final ArrayList<m_2> stored = new ArrayList<>();

    public synchronized void b() {
        stored.clear();
    }

    public synchronized ArrayList<m_2> c() {
        return new ArrayList<>(stored);
    }
}
