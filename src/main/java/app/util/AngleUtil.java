package app.util;

/** Angle units of the shape paths. */
public final class AngleUtil {
    private AngleUtil() {
    }

    /** Radians to degrees. */
    public static double toDegrees(double radians) {
        return Math.toDegrees(radians);
    }

    /** Degrees to radians. */
    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }
}
