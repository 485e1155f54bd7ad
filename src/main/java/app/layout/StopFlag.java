/*
 * Records a stop request in stopped; onStop returns false and isCancelled always reports false.
 */
package app.layout;

public final class StopFlag implements StopCallback {
  public boolean stopped = false;
  
  @Override
  public final boolean onStop(int i) {
    stopped = true;
    return false;
  }
  @Override
  public final boolean isCancelled() {
	return false;
  }
}
