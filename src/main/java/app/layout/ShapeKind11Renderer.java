package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Point3;
import app.graphics.Rect3;

/**
 * Variant 1 is the rectangle widget's outline (the bounds); variant 3 the plus of kind 11, whose
 * arms are cut in by the first adjust value in 1/21600 of each side (5400, a quarter, by default).
 * Other variants draw no outline.
 */
public final class ShapeKind11Renderer extends ElementDrawer {
    public final int variant;

    public ShapeKind11Renderer(AbstractCanvas canvas, float x, float y, FormWidget widget, int variant) {
        super(canvas, x, y, widget);
        this.variant = variant;
    }

    @Override
    public GraphicsPath newPaint(Rect3 bounds) {
        GraphicsPath path = new GraphicsPath();
        if (this.variant == 1) {
            path.addRect(bounds);
            path.close();
        } else if (this.variant == 3) {
            float adjust = this.element.styleRef.values.size() > 0 ? this.element.styleRef.values.get(0).value : 5400.0F;
            float x = bounds.x, y = bounds.y, w = bounds.width, h = bounds.height;
            float dx = adjust * w / 21600.0F;
            float dy = adjust * h / 21600.0F;
            path.addPolygon(new Point3[] {
                    new Point3(x + dx, y), new Point3(x + w - dx, y), new Point3(x + w - dx, y + dy),
                    new Point3(x + w, y + dy), new Point3(x + w, y + h - dy), new Point3(x + w - dx, y + h - dy),
                    new Point3(x + w - dx, y + h), new Point3(x + dx, y + h), new Point3(x + dx, y + h - dy),
                    new Point3(x, y + h - dy), new Point3(x, y + dy), new Point3(x + dx, y + dy)});
        }
        return path;
    }
}
