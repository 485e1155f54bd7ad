// Stand-in for a Play services ads receiver told that its call came back.
package z7;

public interface CallbackReceiver {
    void onCallback();
}
