// Stand-in for Firebase Cloud Messaging: a queue kept in shared preferences a under the key b, its
// items d joined by c.
package ic;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class c0 {
    public final SharedPreferences a;
    public final String b;
    public final String c;
    public final ArrayDeque<String> d = new ArrayDeque<>();

    public c0(SharedPreferences preferences, String key, String separator) {
        this.a = preferences;
        this.b = key;
        this.c = separator;
    }
}
