// Stand-in for Firebase heartbeats: the controller; a provides its storage.
package ac;

public final class d_2 {
    public final java.util.function.Supplier<l_2> a;

    public d_2(l_2 storage) {
        this.a = () -> storage;
    }
}
