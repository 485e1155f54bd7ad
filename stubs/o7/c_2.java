// Stand-in for Firebase datatransport: the store's cleanup; h removes what is too old and tells
// how many went.
package o7;

public final class c_2 {
    private final v_2 store;

    public c_2(v_2 store) {
        this.store = store;
    }

    public Object h() {
        return store.k().delete("events", null, null);
    }
}
