// Stand-in for how the Play services ads client gets a remote creator's interface from the binder
// the ads module gives (i).
package d8;

public interface Handler {
    Object i(Object binder);
}
