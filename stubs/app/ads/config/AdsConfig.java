// Stand-in for the Play services ads configuration: flags.get() gives a flag's default, as no
// configuration is loaded.
package app.ads.config;

import com.google.android.gms.internal.ads.uo;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();
    public final uo flags = new uo();
}
