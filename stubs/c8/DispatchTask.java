// Stand-in for Google's User Messaging Platform (UMP consent): tells a privacy options listener
// that the privacy options form is not required.
package c8;

public final class DispatchTask implements Runnable {
    private final va.a_2.a_3 listener;

    public DispatchTask(int kind, va.a_2.a_3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new va.e_2(3, "Privacy options form is not required."));
    }
}
