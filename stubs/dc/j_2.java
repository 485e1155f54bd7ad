// Stand-in for Firebase Installations: InstallationTokenResult; a is the token.
package dc;

public final class j_2 {
    private final String token;

    public j_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
