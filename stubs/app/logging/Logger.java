// Stand-in for the Google Play services ads error log: writes to the Android log under "Ads".
package app.logging;

public final class Logger {
    private Logger() {
    }

    public static void e(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }
}
