// Stand-in for the Play services ads settings the service client reads: flags.get() gives a
// flag's default, as no configuration is loaded.
package adconfig;

import com.google.android.gms.internal.ads.uo;

public final class AdSettings {
    public static final AdSettings instance = new AdSettings();
    public final uo flags = new uo();
}
