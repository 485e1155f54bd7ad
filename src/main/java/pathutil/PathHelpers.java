package pathutil;

import app.drawing.Path2;
import app.geometry.ArcHelper;

/** The path arithmetic the legacy shapes call under these names. */
public final class PathHelpers {
    private PathHelpers() {
    }

    /**
     * Adds the line from (x, y) to (toX, the middle of the height below top: height / divisor + top)
     * and returns that middle.
     */
    public static float lineToMiddle(float height, float divisor, float top, Path2 path, float x, float y, float toX) {
        return ArcHelper.lineToScaled(height, divisor, top, path, x, y, toX);
    }

    /** {@code length * parts / whole + start}: parts/whole of the length from start. */
    public static float scaledOffset(float length, float parts, float whole, float start) {
        return ArcHelper.scale(length, parts, whole, start);
    }
}
