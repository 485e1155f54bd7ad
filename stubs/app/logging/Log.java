// Stand-in for the Google Play services ads log: writes to the Android log under "Ads".
package app.logging;

public final class Log {
    private Log() {
    }

    public static void info(String message) {
        android.util.Log.i("Ads", message);
    }
}
