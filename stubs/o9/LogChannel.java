// Stand-in for Play services measurement's log channel (a shrunk class), which a merged cache reads.
package o9;

import android.util.Log;

public final class LogChannel {
    public final String tag;

    public LogChannel(String tag) {
        this.tag = tag;
    }

    /** Whether messages at this level (android.util.Log's levels) are written. */
    public boolean isLoggable(int level) {
        return Log.isLoggable(this.tag, level);
    }
}
