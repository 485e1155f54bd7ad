// Stand-in for Firebase Analytics: the handle of a registered listener.
package bb;

public interface b_2 {
}
