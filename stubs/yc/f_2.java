// Stand-in for Firebase Remote Config: FirebaseRemoteConfigClientException.
package yc;

public class f_2 extends g_2 {
    public f_2(String message, Throwable cause) {
        super(message, cause);
    }
}
