// Stand-in for the Play services ads client log: writes to the Android log under "Ads".
package app.ads.util;

import android.util.Log;

public final class AdsLog {
    private AdsLog() {
    }

    public static void info(String message) {
        Log.i("Ads", message);
    }
}
