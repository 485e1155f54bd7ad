// Stand-in for the Play services ads helper the ads utilities hand work to.
package adutil;

public class AdUtilDelegate {
}
