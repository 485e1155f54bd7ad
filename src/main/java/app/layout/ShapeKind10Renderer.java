package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Point3;
import app.graphics.Rect3;

/**
 * Variant 4 is the octagon of kind 10: each corner is cut off by the first adjust value in 1/21600
 * of the shorter side (6326 by default). Other variants draw no outline.
 */
public final class ShapeKind10Renderer extends ElementDrawer {
    public final int variant;

    public ShapeKind10Renderer(AbstractCanvas canvas, float x, float y, FormWidget widget, int variant) {
        super(canvas, x, y, widget);
        this.variant = variant;
    }

    @Override
    public GraphicsPath newPaint(Rect3 bounds) {
        GraphicsPath path = new GraphicsPath();
        if (this.variant == 4) {
            float adjust = this.element.styleRef.values.size() > 0 ? this.element.styleRef.values.get(0).value : 6326.0F;
            float x = bounds.x, y = bounds.y, w = bounds.width, h = bounds.height;
            float cut = adjust * Math.min(w, h) / 21600.0F;
            path.addPolygon(new Point3[] {
                    new Point3(x + cut, y), new Point3(x + w - cut, y), new Point3(x + w, y + cut),
                    new Point3(x + w, y + h - cut), new Point3(x + w - cut, y + h), new Point3(x + cut, y + h),
                    new Point3(x, y + h - cut), new Point3(x, y + cut)});
        }
        return path;
    }
}
