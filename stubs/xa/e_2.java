// Stand-in for Firebase App: FirebaseApp. f is initializeApp; l holds the apps by name, under the
// lock k.
package xa;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class e_2 {
    public static final Object k = new Object();
    public static final Map<String, e_2> l = new HashMap<>();

    public final Context a;

    private e_2(Context context) {
        this.a = context;
    }

    /** initializeApp: makes the default app once and gives it back after. */
    public static e_2 f(Context context) {
        synchronized (k) {
            e_2 app = l.get("[DEFAULT]");
            if (app == null) {
                app = new e_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                l.put("[DEFAULT]", app);
            }
            return app;
        }
    }
}
