// Stand-in for Firebase Components: Deferred; a_3 is the handler told when the value is there.
package cc;

public interface a_2 {
    interface a_3 {
        void d(b_2 provider);
    }
}
