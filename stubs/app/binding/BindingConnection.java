// Stand-in for Google Play services' messenger IPC connection to a service: state 0 new, 1 binding,
// 2 bound, 3 unbinding, 4 closed. fail(message, code) closes it and keeps why.
package app.binding;

public final class BindingConnection {
    public int state;
    public String failureMessage;
    public int failureCode;

    public synchronized void fail(String message, int code) {
        if (state == 4) {
            return;
        }
        state = 4;
        failureMessage = message;
        failureCode = code;
    }
}
