package app.text;

import app.drawing.GraphicsPath;
import app.drawing.PathData;
import app.graphics.Point3;
import app.graphics.Rect2;

/** The box a path covers. */
public final class FontTypes {
    private FontTypes() {
    }

    /** The smallest box holding every point of the path, curve control points included; empty for no points. */
    public static Rect2 getBounds(GraphicsPath path) {
        PathData data = path.getPathData();
        if (data.count == 0) {
            return new Rect2();
        }
        float left = Float.MAX_VALUE;
        float top = Float.MAX_VALUE;
        float right = -Float.MAX_VALUE;
        float bottom = -Float.MAX_VALUE;
        for (int i = 0; i < data.count; i++) {
            Point3 p = data.points[i];
            left = Math.min(left, p.x);
            top = Math.min(top, p.y);
            right = Math.max(right, p.x);
            bottom = Math.max(bottom, p.y);
        }
        return new Rect2(left, top, right - left, bottom - top);
    }

    public static Rect2 computeBounds(GraphicsPath path) {
        return getBounds(path);
    }
}
