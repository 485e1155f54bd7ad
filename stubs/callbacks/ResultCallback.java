// Stand-in for a Play services ads native ad's callback: it may take a click on a link (s), and
// report the click (a_6) and view (b) signals, none by default; a result sent to it (onResult) goes
// nowhere unless it takes results.
package callbacks;

import org.json.JSONObject;

public interface ResultCallback {
    default boolean s(String url) {
        return false;
    }

    default JSONObject a_6() {
        return new JSONObject();
    }

    default JSONObject b() {
        return new JSONObject();
    }

    default void onResult(results.ResultInfo info) {
    }
}
