package mathutil;

import app.drawing.Path2;
import app.geometry.PathFactory;
import app.graphics.Point3;

/** The shape arithmetic the legacy shapes call under these names (see PathFactory). */
public final class MathUtils {
    private MathUtils() {
    }

    /** The angle whose tangent is ratio, in the unit where pi is halfTurn (180 gives degrees). */
    public static double angleDegrees(double ratio, double halfTurn, double pi) {
        return PathFactory.angle(ratio, halfTurn, pi);
    }

    /** {@code length / divisor + start + offset}. */
    public static float divideAdd(float length, float divisor, float start, float offset) {
        return PathFactory.computeOffset(length, divisor, start, offset);
    }

    /** {@code factor * length + start}. */
    public static float multiplyAdd(float factor, float length, float start) {
        return factor * length + start;
    }

    /** A path of one closed figure through the points. */
    public static Path2 polygonPath(Point3[] points) {
        return PathFactory.createPolygon(points);
    }
}
