// Stand-in for Firebase Remote Config: ConfigCacheClient; b is its storage and c the task of the
// container it holds, kept in memory.
package zc;

public final class d_2 {
    public final i_2 b;
    public s9.i_2 c = s9.l_2.e(null);

    public d_2(i_2 storage) {
        this.b = storage;
    }

    /** put: holds the container and gives back the task that holds it. */
    public synchronized s9.i_2 e(e_2 container) {
        c = s9.l_2.e(container);
        return c;
    }

    /** the container held, or null */
    public synchronized e_2 a() {
        s9.i_2 task = c;
        return task.n() ? (e_2) task.j() : null;
    }
}
