package app.common;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Starts an ad's activities: from the context given, or as a new task when that context cannot. */
public final class ContextHelper {
    public static void startActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w("Ads", "Starting the activity failed, retrying as a new task", e);
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
