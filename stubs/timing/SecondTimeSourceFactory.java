// Stand-in for the Play services code's uptime clock factory: the time since boot.
package timing;

import android.os.SystemClock;

public final class SecondTimeSourceFactory implements provision.ValueSource {
    public static final class Holder {
        public static final SecondTimeSourceFactory INSTANCE = new SecondTimeSourceFactory();
    }

    @Override
    public Object get() {
        return (TimeSource) SystemClock::elapsedRealtime;
    }
}
