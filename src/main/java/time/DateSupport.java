package time;

/**
 * The date conversions' shared state word, read where a date becomes a serial number.
 */
public final class DateSupport {
    private DateSupport() {
    }

    public static int state;
}
