package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Rect3;

/** Builds a shape's outline for a box: the path to stroke, or the one to fill. */
public interface GeometryFactory {
    GraphicsPath create(Rect3 bounds, boolean outline, boolean fill);
}
