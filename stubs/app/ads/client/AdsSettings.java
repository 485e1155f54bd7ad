// Stand-in for the Play services ads settings: shared holds the configuration flags, which keep
// their defaults since no configuration is loaded.
package app.ads.client;

import com.google.android.gms.internal.ads.uo;

public final class AdsSettings {
    public static final AdsSettings shared = new AdsSettings();
    public final uo flags = new uo();
}
