// Stand-in for a Play services helper type: the marker interface b_2 the app's helper class
// androidx.activity.d0_2 declares; it has no members the app calls.
package r0;

public final class d_2 {
    private d_2() {
    }

    public interface b_2 {
    }
}
