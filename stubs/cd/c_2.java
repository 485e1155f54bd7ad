// Stand-in for Firebase Remote Config: RolloutsState, the rollouts of one config.
package cd;

import org.json.JSONArray;

public final class c_2 {
    public final JSONArray a;

    public c_2(JSONArray rollouts) {
        this.a = rollouts;
    }
}
