package angle;

/** The angle conversion the legacy shapes call under this name. */
public final class AngleUtils {
    private AngleUtils() {
    }

    /** Degrees in radians. */
    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }
}
