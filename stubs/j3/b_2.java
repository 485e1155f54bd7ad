// Stand-in for the lambda Google's User Messaging Platform (UMP consent) runs when a consent form
// fails to load: the listener gets the error.
package j3;

public final class b_2 {
    public final int a;
    public final va.a_2.a_3 b;

    public b_2(int kind, va.a_2.a_3 onDismissed) {
        this.a = kind;
        this.b = onDismissed;
    }

    public void m(va.e_2 error) {
        b.a(error);
    }
}
