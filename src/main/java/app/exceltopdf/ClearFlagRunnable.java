/*
 * Sets the shared HomeFragment2.userInteracted flag to true whenever it runs.
 */
package app.exceltopdf;

public final class ClearFlagRunnable implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        HomeFragment2.userInteracted = true;
    }
}
