package app.logging;

import android.util.Log;

/**
 * The Play services measurement logger's channels: debug, verbose and info, and errors and warnings each as
 * reported, forced (logged whatever the level) and not reported.
 */
public final class LogChannels {
    public final LogChannel debug;
    public final LogChannel verbose;
    public final LogChannel info;
    public final LogChannel error;
    public final LogChannel errorForced;
    public final LogChannel errorUnreported;
    public final LogChannel warn;
    public final LogChannel warnForced;
    public final LogChannel warnUnreported;

    public LogChannels(String tag) {
        debug = new LogChannel(Log.DEBUG, tag);
        verbose = new LogChannel(Log.VERBOSE, tag);
        info = new LogChannel(Log.INFO, tag);
        error = new LogChannel(Log.ERROR, tag);
        errorForced = new LogChannel(Log.ERROR, tag);
        errorUnreported = new LogChannel(Log.ERROR, tag);
        warn = new LogChannel(Log.WARN, tag);
        warnForced = new LogChannel(Log.WARN, tag);
        warnUnreported = new LogChannel(Log.WARN, tag);
    }
}
