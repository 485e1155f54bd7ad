// Stand-in for the Play services ads log: writes to the Android log under "Ads".
package logging;

public final class AdLogger {
    private AdLogger() {
    }

    public static void log(String message) {
        android.util.Log.i("Ads", message);
    }

    public static void error(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }
}
