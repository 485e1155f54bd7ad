package app.math;

/** Arithmetic of the shapes' geometry. */
public final class MathUtil {
    private MathUtil() {
    }

    /** {@code sqrt(side ^ power + squared)}: with power 2, the diagonal of a box whose other side squared is given. */
    public static double distance(double side, double power, double squared) {
        return Math.sqrt(Math.pow(side, power) + squared);
    }

    /** Degrees to radians. */
    public static double toRadians(double degrees) {
        return Math.toRadians(degrees);
    }
}
