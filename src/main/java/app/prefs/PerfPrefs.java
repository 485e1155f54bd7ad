package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's own preferences. "paymentKey" holds whether the subscription check of the splash
 * screen found a purchase; a paying user is premium and sees no ads.
 */
public final class PerfPrefs {
    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    public PerfPrefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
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
