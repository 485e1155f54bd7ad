// Stand-in for the Play services client log: writes to the Android log under "Ads".
package client;

public final class ClientLog {
    private ClientLog() {
    }

    public static void log(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }
}
