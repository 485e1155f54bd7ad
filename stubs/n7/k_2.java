// Stand-in for Firebase datatransport: Uploader; i is its event store.
package n7;

public final class k_2 {
    public final o7.v_2 i;

    public k_2(o7.v_2 store) {
        this.i = store;
    }
}
