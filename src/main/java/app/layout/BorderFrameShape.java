/*
 * Draws a frame made of an outer rectangle, used only to build the fill paint, and five outline
 * parts: a band across the shape, a left and a right end, and a left and a right fold. render
 * builds all five parts through buildSidePath. It fills them when fill.isReady() is false, strokes
 * them when the line style is not none, and finally draws the label. buildSidePath recomputes the
 * shared fields edgeWidth and edgeOffset from the label's values on every call, so each part is
 * built from the same proportions.
 */
package app.layout;

import app.graphics.Paint2;
import app.geometry.ArcHelper;
import java.util.ArrayList;
import app.drawing.PathBuilder;
import app.drawing.GraphicsPath;
import app.pdf.render.Brush;
import app.chart3.CommonUtils;

public final class BorderFrameShape extends BaseShape2 {
    /**
     * Horizontal distance from the centre to where the band starts, derived from value item 1 as a
     * share of half the width. It is rewritten by each buildSidePath call.
     */
    public float edgeOffset = 0.0F;
    /**
     * Height of the band strip, taken from value item 0, or 16667/100000 of the label height
     * (about one sixth) when there are no values. It is rewritten by each buildSidePath call.
     */
    public float edgeWidth = 0.0F;

    public BorderFrameShape(AbstractCanvas canvas, float startX, float startY, ChartContext context) {
        super(canvas, startX, startY, context);
        this.label.setRotation(this.label.mirrored ? 0 : 180);
    }

    @Override
    public final void render() {
        ChartContext label = this.label;
        float left = label.left;
        float top = label.top;
        float width = label.width;
        float height = label.height;
        GraphicsPath boundsPath = new GraphicsPath();
        PathBuilder pathData;
        // pathData is assigned inside the argument list before startBoxOutline reads it, because
        // Java evaluates arguments left to right. boundsPath only supplies the area for
        // createPaintForPath and is never drawn.
        com.google.android.gms.internal.ads.ll.closeBoxOutline(top, height, pathData = boundsPath.pathData,
                androidx.datastore.preferences.protobuf.i_2.startBoxOutline(pathData, left, top, width, left, top), left);
        CalcState fill = label.fill;
        Paint2 fillPaint = ShapeBounds.createPaintForPath(fill, boundsPath);
        BorderStyle line = label.line;
        Brush stroke = ShapeBounds.createStrokeStyle(line);
        // buildSidePath does not alter the label, so each of the five calls writes the same
        // edgeWidth and edgeOffset.
        GraphicsPath bandPath = this.buildSidePath(left, top, width, height, 0);
        GraphicsPath leftEndPath = this.buildSidePath(left, top, width, height, 1);
        GraphicsPath rightEndPath = this.buildSidePath(left, top, width, height, 2);
        GraphicsPath leftFoldPath = this.buildSidePath(left, top, width, height, 3);
        GraphicsPath rightFoldPath = this.buildSidePath(left, top, width, height, 4);
        boolean ready = fill.isReady();
        AbstractCanvas canvas = this.canvas;
        // All five fills are drawn before any stroke, so the outlines stay visible over the fills.
        if (!ready) {
            canvas.drawPath(null, fillPaint, bandPath);
            canvas.drawPath(null, fillPaint, leftEndPath);
            canvas.drawPath(null, fillPaint, rightEndPath);
            canvas.drawPath(null, fillPaint, leftFoldPath);
            canvas.drawPath(null, fillPaint, rightFoldPath);
        }

        if (!line.isNone()) {
            canvas.drawSmoothCurve(stroke, bandPath);
            canvas.drawSmoothCurve(stroke, leftEndPath);
            canvas.drawSmoothCurve(stroke, rightEndPath);
            canvas.drawSmoothCurve(stroke, leftFoldPath);
            canvas.drawSmoothCurve(stroke, rightFoldPath);
        }

        // The label is drawn last, above the fills and outlines.
        this.drawLabel();
    }

    // Builds one of the five parts (0 to 4) of the shape outline.
    public final GraphicsPath buildSidePath(float left, float top, float width, float height, int side) {
        GraphicsPath path = new GraphicsPath();
        ChartContext label = this.label;
        ValueList values = label.values;
        float offset;
        // Item 0 sets edgeWidth from the label height, and item 1 is a share of half the label
        // width in 1/100000 units. A one-item list uses the default 50000 for item 1.
        if (values != null && values.items.size() > 0) {
            // edgeWidth reads the label's own height, while the rest of the method uses the height
            // argument. render passes the label's height, so the two agree there.
            float shapeHeight = label.height;
            this.edgeWidth = androidx.activity.d0_2.scaleValueAt(label.values.items, 0, shapeHeight, 100000.0F);
            float halfWidth = label.width / 2.0F;
            // Example: item 1 of 25000 on a width of 200 gives offset 25000 × 100 = 2500000, which
            // becomes an edgeOffset of 25.
            offset = (label.values.items.size() > 1
                    ? CommonUtils.toFloat(label.values.items.get(1)) : 50000.0F) * halfWidth;
        } else {
            // With no values, offset leads to an edgeOffset of a quarter of the width. On width
            // 200 and height 60, edgeWidth is about 10 and edgeOffset is 50.
            this.edgeWidth = label.height * 16667.0F / 100000.0F;
            offset = label.width / 2.0F * 50000.0F;
        }

        this.edgeOffset = offset / 100000.0F;
        // inset is the gap from each side edge to where the band starts: half the width minus
        // edgeOffset. With the defaults on width 200 it is 100 - 50 = 50.
        float inset = width / 2.0F - this.edgeOffset;
        float bodyHeight = height - this.edgeWidth;
        // bandHeight works back to edgeWidth, up to float rounding. For height 60 with the
        // defaults, bodyHeight is about 50 and bandHeight about 10.
        float bandHeight = height - bodyHeight;
        switch (side) {
            case 0: {
                float arcX = left + inset;
                float arcY = bodyHeight + top;
                // Arcs are 0.0555 of the width wide and half a band high. The straight joins step
                // in by 0.0277, about half an arc width, so each line starts where its arc ends.
                float arcWidth = width * 0.0555F;
                float arcHeight = bandHeight / 2.0F;
                path.addArc(arcX, arcY, arcWidth, arcHeight, 180.0F, 90.0F);
                float step = 0.0277F * width;
                float lineStart = arcX + step;
                float right = left + width;
                path.addLineCoords(lineStart, arcY, right - step - inset, arcY);
                float rightArcX = right - arcWidth - inset;
                path.addArc(rightArcX, arcY, arcWidth, arcHeight, -90.0F, 90.0F);
                // The band is two figures: the lower edge is closed here, then the upper edge runs
                // along the top and is joined down to lowerY.
                path.closeFigure();
                float innerRight = right - inset;
                float lowerY = androidx.datastore.preferences.protobuf.t0_2.b(bandHeight, 3.0F, 4.0F, top + height);
                float upperY = ArcHelper.arcOffset(bandHeight, 4.0F, top, path, innerRight, lowerY, innerRight);
                path.addArc(rightArcX, top, arcWidth, arcHeight, 0.0F, -90.0F);
                path.addLineCoords(innerRight - step, top, lineStart, top);
                path.addArc(arcX, top, arcWidth, arcHeight, 270.0F, -90.0F);
                path.addLineCoords(arcX, upperY, arcX, lowerY);
                // Returns here, so the endFigure call at the end of the method is not reached.
                return path;
            }
            // Left end: runs from the left edge in to the band and down, around two arcs, then to
            // a notch at one eighth of the width and back to the start.
            case 1: {
                float bandTop = top + bandHeight;
                float innerX = inset + left;
                path.addLineCoords(left, bandTop, innerX, bandTop);
                float bottom = top + height;
                path.addLineCoords(innerX, bandTop, innerX, bottom - 3.0F * bandHeight / 4.0F);
                float arcY = top + bodyHeight;
                float arcHeight = bandHeight / 2.0F;
                float arcWidth = width * 0.0555F;
                path.addArc(innerX, arcY, arcWidth, arcHeight, 180.0F, -90.0F);
                float lineY = bottom - arcHeight;
                path.addLineCoords(width * 0.0277F + innerX, lineY, 0.1F * width + innerX, lineY);
                // 0.0722 is 0.1277 minus the arc width 0.0555, so this arc ends at the same x as
                // the fold line built for side 3.
                path.addArc(width * 0.0722F + innerX, arcY + arcHeight, arcWidth, arcHeight, 270.0F, 180.0F);
                float notchX = 0.125F * width + left;
                path.addLineCoords(notchX, ArcHelper.arcOffset(bodyHeight, 2.0F, bandTop, path, left, bottom, notchX), left, bandTop);
                break;
            }
            // Mirror of side 1: x offsets are taken from the right edge and the notch sits at
            // seven eighths of the width.
            case 2: {
                float right = left + width;
                float bandTop = top + bandHeight;
                float innerX = right - inset;
                path.addLineCoords(right, bandTop, innerX, bandTop);
                float bottom = top + height;
                path.addLineCoords(innerX, bandTop, innerX, bottom - 3.0F * bandHeight / 4.0F);
                float arcWidth = width * 0.0555F;
                float arcY = top + bodyHeight;
                float arcHeight = bandHeight / 2.0F;
                path.addArc(right - arcWidth - inset, arcY, arcWidth, arcHeight, 0.0F, 90.0F);
                path.addArc(innerX - width * 0.1277F, arcY + arcHeight, arcWidth, arcHeight, 270.0F, -180.0F);
                float notchX = 0.875F * width + left;
                path.addLineCoords(notchX, ArcHelper.arcOffset(bodyHeight, 2.0F, bandTop, path, right, bottom, notchX), right, bandTop);
                break;
            }
            // Left fold: two arcs are closed into one figure. An open line then runs down the
            // fold, 0.1277 of the width in from the band's start, and across to where the lower
            // band edge begins.
            case 3: {
                float arcX = left + inset;
                float arcY = bodyHeight + top;
                float arcHeight = bandHeight / 2.0F;
                float arcWidth = width * 0.0555F;
                path.addArc(arcX, arcY, arcWidth, arcHeight, 270.0F, -180.0F);
                path.addArc(width * 0.0722F + arcX, arcY + arcHeight, arcWidth, arcHeight, 270.0F, 90.0F);
                path.closeFigure();
                float foldX = width * 0.1277F + arcX;
                path.addLineCoords(foldX, top + height - bandHeight / 4.0F, foldX, arcY);
                path.addLineCoords(foldX, arcY, width * 0.0277F + arcX, arcY);
                return path;
            }
            // Handles side 4 and also any side value outside 0 to 3, giving the right fold as the
            // mirror of side 3.
            default: {
                float right = left + width;
                float arcWidth = width * 0.0555F;
                float arcY = bodyHeight + top;
                float arcHeight = bandHeight / 2.0F;
                path.addArc(right - arcWidth - inset, arcY, arcWidth, arcHeight, 270.0F, 180.0F);
                float innerX = right - inset;
                float foldX = innerX - width * 0.1277F;
                path.addArc(foldX, arcY + arcHeight, arcWidth, arcHeight, 270.0F, -90.0F);
                path.closeFigure();
                path.addLineCoords(foldX, top + height - bandHeight / 4.0F, foldX, arcY);
                path.addLineCoords(foldX, arcY, innerX - width * 0.0277F, arcY);
                return path;
            }
        }

        // Only sides 1 and 2 reach this point; every other case returns earlier without ending the
        // figure.
        path.endFigure();
        return path;
    }
}
