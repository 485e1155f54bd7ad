// Stand-in for Firebase heartbeats: the controller; a provides its storage, c the publisher of the
// app's user agent.
package ac;

public final class d_2 {
    public final java.util.function.Supplier<l_2> a;
    public final java.util.function.Supplier<UserAgent> c;

    public d_2(l_2 storage, String userAgent) {
        this.a = () -> storage;
        this.c = () -> () -> userAgent;
    }

    /** The user agent publisher: a gives the agent text. */
    public interface UserAgent {
        String a();
    }
}
