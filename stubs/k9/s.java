// Stand-in for Google's User Messaging Platform (UMP consent): a built consent form; b gives the
// presenter that loads and shows it.
package k9;

public final class s {
    public final d1 b = o_2::new;
}
