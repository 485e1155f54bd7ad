// Stand-in for the Play services ads error log: writes to the Android log under "Ads".
package adutil;

public final class AdLog {
    private AdLog() {
    }

    public static void logError(String message) {
        android.util.Log.e("Ads", message);
    }
}
