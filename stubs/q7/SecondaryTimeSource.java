// Stand-in for Firebase datatransport's uptime clock factory: the time since boot.
package q7;

import android.os.SystemClock;

public final class SecondaryTimeSource implements j7.ObjectFactory {
    public static final class Holder {
        public static final SecondaryTimeSource instance = new SecondaryTimeSource();
    }

    @Override
    public Object get() {
        return (TimeSource) SystemClock::elapsedRealtime;
    }
}
