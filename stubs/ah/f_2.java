// Stand-in for Firebase Remote Config: the step after the defaults are stored; it gives back the
// stored container.
package ah;

public final class f_2 implements s9.a_2 {
    @Override
    public Object B(s9.i_2 task) {
        return s9.l_2.e(task.j());
    }
}
