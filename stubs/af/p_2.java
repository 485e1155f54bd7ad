// Stand-in for Firebase Crashlytics: its Logger; y is the shared one, d1 logs at debug level, q1
// a warning.
package af;

import android.util.Log;

public final class p_2 {
    public static final p_2 y = new p_2();

    public void d1(String message) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message);
        }
    }

    public void q1(String message, Throwable error) {
        Log.w("FirebaseCrashlytics", message, error);
    }
}
