// Stand-in for Firebase Sessions: SessionEvents; a is the encoder of a session event as JSON.
package dd;

import com.google.gson.Gson;

public final class s {
    public static final xb.d_2 a = (value, writer) -> new Gson().toJson(value, writer);
}
