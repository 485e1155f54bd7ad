// Stand-in for Google's User Messaging Platform (UMP consent): an internal error; a() gives it as a
// FormError.
package k9;

public final class h1 extends Exception {
    private final int code;

    public h1(String message, int code) {
        super(message);
        this.code = code;
    }

    public va.e_2 a() {
        return new va.e_2(code, getMessage());
    }
}
