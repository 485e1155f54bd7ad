// Stand-in for Firebase Components: Provider.
package cc;

public interface b_2 {
    Object get();
}
