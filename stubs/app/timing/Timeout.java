// Stand-in for a Google Play services ads time-out, measured in the given unit.
package app.timing;

import java.util.concurrent.TimeUnit;

public final class Timeout {
    public final TimeUnit unit;

    public Timeout(TimeUnit unit) {
        this.unit = unit;
    }
}
