// Stand-in for Firebase Remote Config: FirebaseRemoteConfig. There is no server: fetchAndActivate
// fails as a fetch without a connection does, and every value read is the app's default, or the
// type's default where the app set none.
package yc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class e_2 {
    private static e_2 instance;

    /** the A/B testing helper; absent here */
    public final ya.c_2 a = null;
    public final Executor b = fb.p_2.INSTANCE;
    /** the activated values */
    public final zc.d_2 c;
    /** the defaults */
    public final zc.d_2 e;
    public final ad.b_2 k = new ad.b_2();
    public j_2 l = new j_2(new j_2.a_2());

    private e_2(android.content.Context context) {
        this.c = new zc.d_2(new zc.i_2(context, "firebase_activate.json"));
        this.e = new zc.d_2(new zc.i_2(context, "firebase_defaults.json"));
    }

    /** getInstance, for the default app */
    public static synchronized e_2 d() {
        if (instance == null) {
            xa.e_2 app;
            synchronized (xa.e_2.k) {
                app = xa.e_2.l.get("[DEFAULT]");
            }
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
            }
            instance = new e_2(app.a);
        }
        return instance;
    }

    /** fetchAndActivate: there is no server to fetch from. */
    public s9.i_2 a() {
        return s9.l_2.d(new f_2("The client had an error while calling the backend!",
                new java.io.IOException("no Remote Config server")));
    }

    /** getLong */
    public long e(String key) {
        String value = value(key);
        if (value == null) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String getString(String key) {
        String value = value(key);
        return value == null ? "" : value;
    }

    private String value(String key) {
        for (zc.d_2 cache : new zc.d_2[] {c, e}) {
            zc.e_2 container = cache.a();
            if (container != null && container.a.has(key)) {
                return container.a.optString(key);
            }
        }
        return null;
    }

    /** the experiments of a fetch as maps of strings */
    public static List<Map<String, String>> h(JSONArray experiments) throws JSONException {
        List<Map<String, String>> maps = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject experiment = experiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = experiment.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, experiment.getString(key));
            }
            maps.add(map);
        }
        return maps;
    }
}
