// Stand-in for the Play services ads client configuration: flags.get() gives a flag's default,
// as no configuration is loaded.
package app.adclient;

import com.google.android.gms.internal.ads.uo;

public final class AdClientConfig {
    public static final AdClientConfig instance = new AdClientConfig();
    public final uo flags = new uo();
}
