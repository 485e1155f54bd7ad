/*
 * Sets the static HomeFragment2.enabled flag to true each time it runs.
 */
package app.exceltopdf;

public final class EnableFlagRunnable implements Runnable {
    public EnableFlagRunnable() {
    }

    @Override
    public final void run() {
        HomeFragment2.enabled = true;
    }
}
