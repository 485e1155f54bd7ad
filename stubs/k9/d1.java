// Stand-in for Google's User Messaging Platform (UMP consent): a provider, a_7 gives its value.
package k9;

public interface d1 {
    Object a_7();
}
