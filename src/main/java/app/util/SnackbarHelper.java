package app.util;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;

/**
 * The app's short messages: a snackbar with this text over the activity's view.
 */
public final class SnackbarHelper {
    public static Snackbar show(Activity activity, int viewId, int textId) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(viewId), textId, Snackbar.LENGTH_LONG);
        snackbar.show();
        return snackbar;
    }
}
