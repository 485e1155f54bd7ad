package app.overlay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.util.Log;

import app.common.ContextHelper;

/** Starts the outside intent an ad's overlay asks for and tells its listeners it was started. */
public final class OverlayLauncher {
    public static boolean launch(Context context, LaunchInfo info, LaunchListener launched, LaunchListener listener) {
        if (info == null || info.intent == null) {
            Log.w("Ads", "No intent data for launcher overlay.");
            return false;
        }
        try {
            ContextHelper.startActivity(context, info.intent);
        } catch (ActivityNotFoundException e) {
            Log.w("Ads", e.getMessage());
            return false;
        }
        if (launched != null) {
            launched.onLaunched();
        }
        if (listener != null) {
            listener.onLaunched();
        }
        return true;
    }
}
