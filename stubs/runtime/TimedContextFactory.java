// Stand-in for the Play services code's context with its wall and uptime clocks.
package runtime;

import android.content.Context;
import timing.TimeSource;

public final class TimedContextFactory {
    public final Context context;
    public final TimeSource wallClock;
    public final TimeSource uptimeClock;

    public TimedContextFactory(Context context, TimeSource wallClock, TimeSource uptimeClock) {
        this.context = context;
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
    }
}
