// Stand-in for Firebase Remote Config: ConfigContainer, the values of one fetch or the defaults.
package zc;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class e_2 {
    /** the fetch time of the defaults */
    public static final Date h = new Date(0L);

    public final JSONObject a;
    public final Date b;
    public final JSONArray d;
    public final JSONObject e;
    public final long f;
    public final JSONArray g;
    /** the stored JSON form */
    public final JSONObject c;

    public e_2(JSONObject configs, Date fetchTime, JSONArray abtExperiments, JSONObject personalization,
            long templateVersion, JSONArray rollouts) throws JSONException {
        this.c = new JSONObject().put("configs_key", configs).put("fetch_time_key", fetchTime.getTime())
                .put("abt_experiments_key", abtExperiments).put("personalization_metadata_key", personalization)
                .put("template_version_number_key", templateVersion).put("rollout_metadata_key", rollouts);
        this.a = configs;
        this.b = fetchTime;
        this.d = abtExperiments;
        this.e = personalization;
        this.f = templateVersion;
        this.g = rollouts;
    }

    /** copyOf: a container from its stored JSON form. */
    public static e_2 a(JSONObject json) throws JSONException {
        JSONObject personalization = json.optJSONObject("personalization_metadata_key");
        JSONArray rollouts = json.optJSONArray("rollout_metadata_key");
        return new e_2(json.getJSONObject("configs_key"), new Date(json.getLong("fetch_time_key")),
                json.getJSONArray("abt_experiments_key"), personalization == null ? new JSONObject() : personalization,
                json.optLong("template_version_number_key"), rollouts == null ? new JSONArray() : rollouts);
    }
}
