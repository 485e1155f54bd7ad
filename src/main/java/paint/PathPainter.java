package paint;

import app.drawing.GraphicsPath;
import app.graphics.Point3;

/** A shape outline built point to point. */
public class PathPainter extends GraphicsPath {
    /** A straight edge from one point to the next. */
    public void lineTo(Point3 from, Point3 to) {
        addLine(from, to);
    }
}
