// Stand-in for the Play services ads ping sender: there is no server, so no ping is sent and the
// callback hears nothing; the ping is only logged.
package adsutil;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class PingSender {
    public static void sendPing(Context context, String version, Bundle ping, androidx.lifecycle.t_2 callback) {
        Log.d("PingSender", "not sent (" + version + "): " + ping);
    }
}
