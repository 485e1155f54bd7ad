// Stand-in for a Play services result the ads code attaches a status listener to.
package callbacks;

public interface Callback extends app.concurrent.PendingResult {
}
