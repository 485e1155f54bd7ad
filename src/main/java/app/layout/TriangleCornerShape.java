/*
 * Builds a four-point slanted parallelogram inside the bounds at the anchor, offset by an inset of
 * 20% of the width. Orientations 1 and 3 slant one way and 2 and 4 the mirror way. drawText
 * narrows the text area by that same 20% on each side so text stays clear of the slanted edges.
 */
package app.layout;

public final class TriangleCornerShape extends BaseShape2 {

    @Override // app.layout.BaseShape
    public final app.drawing.GraphicsPath createDrawable(app.graphics.Rect2 bounds) {
        app.graphics.Point3[] points = new app.graphics.Point3[4];
        float width = bounds.width;
        // For a width of 100 the inset is 20, so orientations 1 and 3 give points (20,0), (100,0),
        // (80,h), (0,h) relative to the anchor.
        float inset = 0.2F * width;
        int orientation = labelRef.orientation;
        float top = anchorY;
        float left = anchorX;
        switch (orientation) {
            case 1:
            case 3: {
                // top edge shifted right by the inset, bottom edge shifted left
                float bottom = bounds.height + top;
                points[0] = new app.graphics.Point3(inset + left, top);
                points[1] = new app.graphics.Point3(width + left, top);
                points[2] = new app.graphics.Point3(width - inset + left, bottom);
                points[3] = new app.graphics.Point3(left, bottom);
                return app.geometry.PathFactory.polygon(points);
            }
            case 2:
            case 4: {
                // top edge shifted left, bottom edge shifted right by the inset
                float bottom = bounds.height + top;
                points[0] = new app.graphics.Point3(left, top);
                points[1] = new app.graphics.Point3(width - inset + left, top);
                points[2] = new app.graphics.Point3(width + left, bottom);
                points[3] = new app.graphics.Point3(inset + left, bottom);
                return app.geometry.PathFactory.polygon(points);
            }
            default:
                // unknown orientation: the points stay unset
                return app.geometry.PathFactory.polygon(points);
        }
    }

    @Override // app.layout.BaseShape
    public final void drawText(app.graphics.Rect2 drawRect) {
        float pW = drawRect.width * 0.2f;
        // The rectangle shifts right by 20% of the width and loses 40%: x 10 and width 100 become
        // x 30 and width 60.
        super.drawText(new app.graphics.Rect2((pW * 1.0f) + drawRect.x, drawRect.y, (drawRect.width * 1.0f) - (pW * 2.0f), drawRect.height));
    }

    public TriangleCornerShape(AbstractCanvas canvas, float labelShapeAnchorX, float labelShapeAnchorY, ChartContext labelRef) {
        super(canvas, labelShapeAnchorX, labelShapeAnchorY, labelRef);
    }
}
