// Stand-in for Google's User Messaging Platform (UMP consent): tells a privacy options listener
// that no consent information has been received yet.
package c8;

public final class DispatchRunnable implements Runnable {
    private final va.a_2.a_3 listener;

    public DispatchRunnable(int kind, va.a_2.a_3 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(new va.e_2(1, "No consent information has been received yet."));
    }
}
