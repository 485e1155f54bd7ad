// Stand-in for Firebase Remote Config: RemoteConfigComponent; a gives the instance of a namespace.
package yc;

public final class m_2 {
    public e_2 a(String namespace) {
        return e_2.d();
    }
}
