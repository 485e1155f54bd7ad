// Stand-in for the Play services ads flag registry: flags.get() gives a flag's default, as no
// configuration is loaded.
package app.adsconfig;

import com.google.android.gms.internal.ads.uo;

public final class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();
    public final uo flags = new uo();
}
