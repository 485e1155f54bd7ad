package app.logging;

import android.util.Log;

/**
 * One channel of the Play services measurement logger: messages at one priority, with up to three
 * arguments.
 */
public final class LogChannel {
    private final int priority;
    private final String tag;

    public LogChannel(int priority, String tag) {
        this.priority = priority;
        this.tag = tag;
    }

    public void log(String message) {
        Log.println(priority, tag, message);
    }

    public void log(String message, Object argument) {
        Log.println(priority, tag, message + ": " + argument);
    }

    public void log(Object first, Object second, String message) {
        Log.println(priority, tag, message + ": " + first + ", " + second);
    }

    public void log(String message, Object first, Object second, Object third) {
        Log.println(priority, tag, message + ": " + first + ", " + second + ", " + third);
    }
}
