// Stand-in for the Play services ads settings the error reporting reads: flags.read() gives a
// flag's default, as no configuration is loaded.
package app.ads;

import com.google.android.gms.internal.ads.uo;

public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();
    public final uo flags = new uo();
}
