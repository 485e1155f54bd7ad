// Stand-in for a Google Play services ads busy flag with its lock.
package app.sync;

public class BusyGate {
    public final Object lock = new Object();
    public boolean busy;
}
