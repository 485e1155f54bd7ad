// Stand-in for Google's User Messaging Platform (UMP consent): tells a privacy options listener
// that the form is not required.
package z7;

public final class LinkList implements Runnable {
    private final int kind;
    private final va.a_2.a_3 listener;

    public LinkList(int kind, va.a_2.a_3 listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new va.e_2(3, "Privacy options form is not required."));
    }
}
