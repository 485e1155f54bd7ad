package app.history;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The history of the files the tools create: each record keeps the file's path, what was done
 * and when, newest last, in the "history" preferences.
 */
public final class FileSavedNotifier {
    public final SharedPreferences preferences;

    public FileSavedNotifier(Context context) {
        preferences = context.getSharedPreferences("history", Context.MODE_PRIVATE);
    }

    public final void notifyFileSaved(String path, String operation) {
        try {
            JSONArray records = records();
            records.put(new JSONObject().put("path", path).put("operation", operation).put("time", System.currentTimeMillis()));
            preferences.edit().putString("records", records.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final JSONArray records() throws JSONException {
        return new JSONArray(preferences.getString("records", "[]"));
    }
}
