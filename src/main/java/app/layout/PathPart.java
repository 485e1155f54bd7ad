package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Paint2;
import app.pdf.render.Brush;

/** One path of a preset shape with what it is filled with and stroked by (either may be null). */
public final class PathPart {
    public final GraphicsPath path;
    public final Paint2 brush;
    public final Brush pen;

    public PathPart(GraphicsPath path, Paint2 brush, Brush pen) {
        this.path = path;
        this.brush = brush;
        this.pen = pen;
    }
}
