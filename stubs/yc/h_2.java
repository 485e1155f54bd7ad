// Stand-in for Firebase Remote Config: FirebaseRemoteConfigFetchThrottledException.
package yc;

public class h_2 extends g_2 {
    public h_2(String message) {
        super(message);
    }
}
