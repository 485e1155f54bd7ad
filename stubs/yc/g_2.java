// Stand-in for Firebase Remote Config: FirebaseRemoteConfigException.
package yc;

public class g_2 extends Exception {
    public g_2(String message) {
        super(message);
    }

    public g_2(String message, Throwable cause) {
        super(message, cause);
    }
}
