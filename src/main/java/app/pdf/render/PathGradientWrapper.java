package app.pdf.render;

import app.drawing.GraphicsPath;
import app.drawing.PathGradientBrush;
import app.graphics.Paint2;

/**
 * A fill shaded over a path: kind 1 a rectangle, 2 a circle, 3 the shape's own outline; the
 * path gradient holds its colours.
 */
public class PathGradientWrapper extends Paint2 {
    public final PathGradientBrush gradient;
    public final int kind;

    public PathGradientWrapper(GraphicsPath path, int kind) {
        this.gradient = new PathGradientBrush(path);
        this.kind = kind;
    }

    @Override
    public Object copy() {
        PathGradientWrapper copy = new PathGradientWrapper(gradient.path, kind);
        copy.gradient.centerColor = gradient.centerColor;
        copy.gradient.surroundColors = gradient.surroundColors;
        copy.gradient.colorBlend = gradient.colorBlend;
        return copy;
    }
}
