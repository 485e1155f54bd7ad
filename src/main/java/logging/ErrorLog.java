package logging;

import android.util.Log;

/** Logs a failure the code goes on after, under the engine's tag. */
public final class ErrorLog {
    private static final String TAG = "Engine";

    private ErrorLog() {
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void error(String message, Throwable error) {
        e(message, error);
    }
}
