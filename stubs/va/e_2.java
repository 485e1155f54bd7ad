// Stand-in for Google's User Messaging Platform (UMP consent): FormError, a is its message.
package va;

public final class e_2 {
    public final String a;
    public final int b;

    public e_2(int errorCode, String message) {
        this.b = errorCode;
        this.a = message;
    }
}
