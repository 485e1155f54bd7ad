/*
 * Draws a box shape as a front panel with a curved bottom edge and two offset panels behind it,
 * filling and then outlining each one, and finally draws its label. render measures the insets
 * from the context bounds and stores them in insetX and insetY. drawText later reads those fields
 * to shrink the text area, so text placed before the first render sees insets of zero. All drawing
 * happens between saveState and restoreState on the shared canvas.
 */
package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;

public final class BorderedBox extends BaseShape2 {

    /**
     * Horizontal inset, set to 7.4% of the bounds width on each render; the back panels shift
     * right by one and two of these.
     */
    public float insetX = 0.0f;
    public float insetY = 0.0f;

    public BorderedBox(AbstractCanvas canvas, float x, float y, ChartContext chartContext) {
        super(canvas, x, y, chartContext);
    }

    @Override
    public final void drawText(Rect3 clipRect) {
        // Moves the clip down by two vertical insets, narrows it by two horizontal insets and
        // keeps 90% of its height less two insets: a 100 by 50 clip with insets 5 and 4 starts 8
        // lower and becomes 90 wide and 37 high.
        super.drawText(new Rect3(clipRect.x, clipRect.y + insetY * 2.0f, clipRect.width - insetX * 2.0f, clipRect.height * 0.9f - insetY * 2.0f));
    }

    @Override
    public final void render() {
        
        ChartContext chartContext = this.label;
        // Bounds of 200 by 100 give insets of 14.8 and 9.2, so the front panel starts 18.4 below
        // anchorY and is 170.4 wide and 81.6 high.
        this.insetX = chartContext.getBounds().width * 0.074f;
        this.insetY = chartContext.getBounds().height * 0.092f;

        AbstractCanvas graphics = this.canvas;
        graphics.saveState();

        float anchorTop = this.anchorY;
        float top = insetY * 2.0f + anchorTop;
        float width = chartContext.getBounds().width - insetX * 2.0f;
        float height = chartContext.getBounds().height - insetY * 2.0f;

        BorderStyle border = chartContext.border;
        Brush strokePaint = ShapeBounds.createStrokeStyle(border);

        GraphicsPath strokePath = new GraphicsPath();
        PathBuilder arcPath = strokePath.pathData;
        float arcl = this.anchorX;
        // The two helpers write the front panel outline into arcPath; the first returns the right
        // edge x, used below as arcr for the corner points.
        float arcr = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(arcPath, arcl, top, width, arcl, top);
        com.google.android.gms.internal.ads.ll.closeBoxOutline(top, height, arcPath, arcr, arcl);

        // The fill paint is built with the outline path, not with any of the panel paths drawn
        // below.
        Paint2 fillPaint = ShapeBounds.createPaintForPath(chartContext.fill, strokePath);
        // Fills are drawn only when the fill reports it is not ready; the border pass below does
        // not depend on this test.
        if (!chartContext.fill.isReady()) {

            GraphicsPath fillPath = new GraphicsPath();
            // The bottom edge runs from the right side at 80% of height to the left side at 93%,
            // pulled by control points at the middle x at 80% and 113%: with top 20 and height
            // 100, it goes from y 100 to y 113 with controls at 100 and 133.
            float arct = height * 0.8f + top;
            Point3[] corners = new Point3[]{new Point3(arcl, top), new Point3(arcr, top),
                    new Point3(arcr, arct), new Point3(arcl, 0.93f * height + top)};
            float arcx = width / 2.0f + arcl;
            fillPath.addLine(corners[0], corners[1]);
            fillPath.addLine(corners[1], corners[2]);
            fillPath.addBezier(corners[2].x, corners[2].y, arcx, arct, arcx, 1.13f * height + top,
                    corners[3].x, corners[3].y);
            fillPath.addLine(corners[3], corners[0]);
            fillPath.closeFigure();
            // The front panel is filled first and the two panels behind it afterwards, so their
            // fills paint over any part that overlaps it.
            graphics.drawPath(null, fillPaint, fillPath);

            fillPath = new GraphicsPath();
            // Middle panel: a six-point outline whose left edge spans one vertical inset above the
            // front panel's top, whose right edge drops to 66% of the context height, and whose
            // inner step sits two horizontal insets in from the right.
            float backLeft = arcl + insetX;
            float backBottom = 2.0f * insetY + anchorTop;
            float backTop = insetY + anchorTop;
            float backRight = chartContext.width + arcl - insetX;
            float backFold = chartContext.height * 0.66f + backTop;
            float backInner = chartContext.width + arcl - insetX * 2.0f;
            fillPath.addPolygon(new Point3[]{new Point3(backLeft, backBottom), new Point3(backLeft, backTop),
                    new Point3(backRight, backTop), new Point3(backRight, backFold),
                    new Point3(backInner, backFold), new Point3(backInner, backBottom)});
            graphics.drawPath(null, fillPaint, fillPath);

            fillPath = new GraphicsPath();
            // Rear panel: the middle outline moved one inset up and one inset right, reaching the
            // full context width from anchorY; its step lies one inset in from the right edge.
            float rearLeft = 2.0f * insetX + arcl;
            float rearBottom = insetY + anchorTop;
            float rearRight = chartContext.width + arcl;
            float rearFold = chartContext.height * 0.66f + anchorTop;
            float rearInner = rearRight - insetX;
            fillPath.addPolygon(new Point3[]{new Point3(rearLeft, rearBottom), new Point3(rearLeft, anchorTop),
                    new Point3(rearRight, anchorTop), new Point3(rearRight, rearFold),
                    new Point3(rearInner, rearFold), new Point3(rearInner, rearBottom)});
            graphics.drawPath(null, fillPaint, fillPath);
        }

        // The outline pass repeats the same three shapes with the stroke brush and is skipped when
        // the border style is empty.
        if (!border.isEmpty()) {

            GraphicsPath outlinePath = new GraphicsPath();
            float arct = 0.8f * height + top;
            Point3[] corners = new Point3[]{new Point3(arcl, top), new Point3(arcr, top),
                    new Point3(arcr, arct), new Point3(arcl, 0.93f * height + top)};
            float arcx = width / 2.0f + arcl;
            outlinePath.addLine(corners[0], corners[1]);
            outlinePath.addLine(corners[1], corners[2]);
            outlinePath.addBezier(corners[2].x, corners[2].y, arcx, arct, arcx, 1.13f * height + top,
                    corners[3].x, corners[3].y);
            outlinePath.addLine(corners[3], corners[0]);
            outlinePath.closeFigure();
            graphics.drawSmoothCurve(strokePaint, outlinePath);

            outlinePath = new GraphicsPath();
            float backLeft = arcl + insetX;
            float backBottom = 2.0f * insetY + anchorTop;
            float backTop = insetY + anchorTop;
            float backRight = chartContext.width + arcl - insetX;
            float backFold = chartContext.height * 0.66f + backTop;
            float backInner = chartContext.width + arcl - insetX * 2.0f;
            outlinePath.addPolygon(new Point3[]{new Point3(backLeft, backBottom), new Point3(backLeft, backTop),
                    new Point3(backRight, backTop), new Point3(backRight, backFold),
                    new Point3(backInner, backFold), new Point3(backInner, backBottom)});
            graphics.drawSmoothCurve(strokePaint, outlinePath);

            outlinePath = new GraphicsPath();
            float rearLeft = 2.0f * insetX + arcl;
            float rearBottom = insetY + anchorTop;
            float rearRight = chartContext.width + arcl;
            float rearFold = chartContext.height * 0.66f + anchorTop;
            float rearInner = rearRight - insetX;
            outlinePath.addPolygon(new Point3[]{new Point3(rearLeft, rearBottom), new Point3(rearLeft, anchorTop),
                    new Point3(rearRight, anchorTop), new Point3(rearRight, rearFold),
                    new Point3(rearInner, rearFold), new Point3(rearInner, rearBottom)});
            graphics.drawSmoothCurve(strokePaint, outlinePath);
        }

        // The label is drawn after both passes so it sits above the panels, and before
        // restoreState so it is drawn under the same saved canvas state.
        drawLabel();

        graphics.restoreState();
    }
}
