// Stand-in for Google Play services Tasks: Continuation, B is then.
package s9;

public interface a_2 {
    Object B(i_2 task);
}
