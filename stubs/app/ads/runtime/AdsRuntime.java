// Stand-in for the Play services ads runtime: errors keeps the failures reported.
package app.ads.runtime;

public final class AdsRuntime {
    public static final AdsRuntime instance = new AdsRuntime();
    public final app.ads.AdsServices.Reporter errors = new app.ads.AdsServices.Reporter();
}
