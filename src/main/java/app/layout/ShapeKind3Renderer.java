package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Rect3;

/** The legacy ellipse (kind 3, variant 4): the oval that fills the bounds; other variants draw no outline. */
public final class ShapeKind3Renderer extends ElementDrawer {
    public final int variant;

    public ShapeKind3Renderer(AbstractCanvas canvas, float x, float y, FormWidget widget, int variant) {
        super(canvas, x, y, widget);
        this.variant = variant;
    }

    @Override
    public GraphicsPath newPaint(Rect3 bounds) {
        GraphicsPath path = new GraphicsPath();
        if (this.variant == 4) {
            path.addEllipse(bounds.x, bounds.y, bounds.width, bounds.height);
        }
        return path;
    }
}
