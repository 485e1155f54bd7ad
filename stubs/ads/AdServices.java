// Stand-in for the Play services ads services: errorReporter keeps the failures reported.
package ads;

public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final app.ads.AdsServices.Reporter errorReporter = new app.ads.AdsServices.Reporter();
}
