package numeric;

import app.geometry.PathFactory;

/** Chart geometry helpers by the names the pie layout calls (PathFactory's). */
public final class MathHelper {
    private MathHelper() {
    }

    /** The start of a box of length length centred in divisor parts from start, moved by offset. */
    public static float centered(float length, float divisor, float start, float offset) {
        return PathFactory.computeCoordinate(length, divisor, start, offset);
    }
}
