// Stand-in for the Play services ads client log: writes to the Android log under "Ads".
package app.adlog;

public final class AdLogger {
    private AdLogger() {
    }

    public static void debug(String message) {
        android.util.Log.d("Ads", message);
    }
}
