// Stand-in for the Play services ads client context the event bundles read their switch from:
// current.flagStore.read() gives a flag's default, as no configuration is loaded.
package app.ads;

import com.google.android.gms.internal.ads.uo;

public final class Context2 {
    public static final Context2 current = new Context2();
    public final uo flagStore = new uo();
}
