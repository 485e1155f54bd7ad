// Stand-in for a Play services ads callback told that its call came back.
package b8;

public interface DefaultCallback {
    void onCallback();
}
