// Stand-in for the Play services ads services: the utilities util.
package adinternal;

public final class AdServices {
    public static final AdServices instance = new AdServices();
    public final adutil.AdUtil util = new adutil.AdUtil();
}
