// Stand-in for Firebase Remote Config: the step after a fetched container is stored; it gives
// back the fetch response.
package r0;

public final class d0_2 implements s9.a_2 {
    private final int kind;
    private final Object response;

    public d0_2(int kind, Object response) {
        this.kind = kind;
        this.response = response;
    }

    @Override
    public Object B(s9.i_2 task) {
        return s9.l_2.e(response);
    }
}
