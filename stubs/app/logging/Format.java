package app.logging;

/**
 * The Play services measurement logger's log levels (counted from 1: debug, error, warning,
 * verbose, info) as the channels a logger picks.
 */
public final class Format {
    public static final int[] ordinals = {1, 2, 3, 4, 5};

    private Format() {
    }
}
