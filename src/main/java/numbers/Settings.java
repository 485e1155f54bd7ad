package numbers;

/** The calendar a number format's era marks (g, gg, ggg) count in: 0 the Gregorian calendar. */
public final class Settings {
    private Settings() {
    }

    public static int mode;
}
