// Stand-in for a Play services ads holder of the callback its ad request reports back to.
package s7;

public final class CallbackHolder {
    public interface Callback {
        void onCallback();
    }
}
