package app.geometry;

import app.graphics.Rect2;
import app.graphics.Rect3;

/** Rectangle conversions the chart drawing makes before it hands a box on. */
public final class RectConversions {
    private RectConversions() {
    }

    /** A copy of the box as a plain Rect3. */
    public static Rect3 toRect3(Rect2 rect) {
        return new Rect3(rect.x, rect.y, rect.width, rect.height);
    }
}
