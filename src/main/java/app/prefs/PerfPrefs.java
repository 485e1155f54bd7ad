package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences, in a file of their own (not the default preferences the screens'
 * settings live in). "paymentKey" holds whether the subscription check of the splash screen found
 * a purchase; a paying user is premium and sees no ads.
 */
public final class PerfPrefs {
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    public PerfPrefs(Context context) {
        preferences = context.getSharedPreferences("PerfPrefs", Context.MODE_PRIVATE);
        sharedPreferences = preferences;
    }

    public final boolean isPremium() {
        return preferences.getBoolean("paymentKey", false);
    }

    public final boolean isAdFree() {
        return isPremium();
    }

    public final boolean isEnabled() {
        return isPremium();
    }
}
