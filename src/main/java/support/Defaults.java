package support;

/** The default date format flags (PatternFormatBase.flags bits) a date part starts from: none. */
public final class Defaults {
    private Defaults() {
    }

    public static int flags;
}
