/*
 * Draws a family of shapes on a canvas, with the integer variant deciding which branch each
 * overridden method takes. Most geometry comes from the label's bounds plus its adjustments list,
 * whose entries are read on a 100000-per-unit scale, and built-in defaults are used when that list
 * is null or empty. drawShape fills and strokes a variant's outline and then draws its text.
 * createDrawable returns bare outlines, while adjustBounds, insetBounds and drawText narrow the
 * box that text is laid into. The arrow outline is a static helper, also exposed through
 * buildPath, so it can be built without an instance.
 */
package app.layout;

import app.chart.ChartUtils;
import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;
import app.geometry.PathFactory;
import androidx.activity.d0_2;
import android.support.v4.media.a_2;
import androidx.fragment.app.y0_2;
import androidx.datastore.preferences.protobuf.i_2;
import androidx.datastore.preferences.protobuf.t0_2;
import com.google.android.gms.internal.ads.zi;
import java.util.ArrayList;

public final class ShapeVariant4 extends BaseShape2 {
    /**
     * Set only by the constructors. Each override switches on it and sends any value it has no
     * case for to BaseShape2, except createDrawable, which returns an empty path instead.
     */
    public final int variant;

    public ShapeVariant4(AbstractCanvas abstractCanvas, float f, float f2, ChartContext chartElement, int i) {
        super(abstractCanvas, f, f2, chartElement);
        this.variant = i;
        // Only shape types 2, 3 and 4 change the canvas; type 1 and any other value draw
        // unmirrored.
        int i2 = this.label.shapeType;
        if (i2 == 2) {
            // The coefficients (1,0,0,-1,0,height) negate y and add the label height, mirroring
            // top to bottom inside the bounds: a point at y=0 lands at y=height.
            this.canvas.applyTransform(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.label.getBounds().height));
        } else if (i2 == 3) {
            // Negates both axes and shifts by width and height, so a point at (0,0) lands on the
            // opposite corner (width,height).
            this.canvas.applyTransform(new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, this.label.getBounds().width, this.label.getBounds().height));
        } else if (i2 == 4) {
            // Negates x and shifts by the width only, mirroring left to right.
            this.canvas.applyTransform(new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, this.label.getBounds().width, 0.0f));
        }
    }

    /**
     * Sets only the variant and applies no mirror transform, whatever shape type the label has.
     */
    public ShapeVariant4(AbstractCanvas abstractCanvas, float f, float f2, ChartContext chartElement, int i, int i1) {
        super(abstractCanvas, f, f2, chartElement);
        this.variant = i;
    }

    /**
     * Builds a seven-point arrow outline inside rect3 from a shaft and a triangular head, with the
     * sizes taken from adjustments 0 and 1. Shape types 1 and 2 put the tip at the left middle; 3
     * and 4 put it at the right middle. The flag only matters in the flat case below, where true
     * returns null. Degenerate sizes return early with open lines or a triangle.
     */
    public static GraphicsPath createBubblePath(ChartContext chartElement, Rect3 rect3, boolean outlineOnly) {
        Point3[] pointFArr = new Point3[7];
        GraphicsPath graphicsPath = new GraphicsPath();
        ValueList valueList = chartElement.adjustments;
        float shaftHeight;
        float shaftLength;
        if (valueList != null && valueList.values.size() > 0) {
            shaftHeight = d0_2.scaleValueAt(chartElement.adjustments.values, 0, rect3.height, 100000.0f);
            // The ratio is width over height only for wide boxes and 1 otherwise, so the head
            // length works out to adjustment 1 times the shorter side. For a 200x100 box the ratio
            // is 2, and adjustment 50000 yields shaftLength (1 - 50000/200000)*200 = 150, leaving
            // a 50-wide head.
            float ratio = rect3.width > rect3.height ? rect3.width / rect3.height : 1.0f;
            shaftLength = (1.0f - CommonUtils.toFloat(chartElement.adjustments.values.get(1)) / (ratio * 100000.0f)) * rect3.width;
        } else {
            // Defaults: the shaft is half the box height and adjustment 1 is taken as 50000. For a
            // 100x200 box the ratio stays 1 and shaftLength is 0.5*100 = 50.
            shaftHeight = 0.5f * rect3.height;
            float ratio = rect3.width / rect3.height;
            if (rect3.width < rect3.height) {
                ratio = 1.0f;
            }
            shaftLength = (1.0f - 50000.0f / (ratio * 100000.0f)) * rect3.width;
        }
        // Degenerate shapes: no shaft height, or no shaft length
        if (shaftHeight <= 0.0f) {
            float width = rect3.width;
            // With zero shaft height and a zero-length head, the shape collapses to lines. Passing
            // true returns null so the caller draws no fill. Passing false returns three open
            // segments with no finish() call: a horizontal line through the middle and the right
            // edge split at mid-height.
            if (shaftLength == width) {
                if (outlineOnly) {
                    return null;
                }
                float left = rect3.x;
                float height = rect3.height;
                float top = rect3.y;
                float middleY = height / 2.0f + top;
                pointFArr[0] = new Point3(left, middleY);
                float right = width + left;
                pointFArr[1] = new Point3(right, top);
                pointFArr[2] = new Point3(right, middleY);
                pointFArr[3] = new Point3(right, height + top);
                graphicsPath.addLine(pointFArr[0], pointFArr[2]);
                graphicsPath.addLine(pointFArr[1], pointFArr[2]);
                graphicsPath.addLine(pointFArr[2], pointFArr[3]);
                return graphicsPath;
            }
        }
        // This check also runs when shaftHeight is positive. A non-positive shaft length leaves
        // only a triangle, from the left middle point to both right corners and back, whatever the
        // shape type.
        if (shaftLength <= 0.0f) {
            float left = rect3.x;
            float height = rect3.height;
            float top = rect3.y;
            pointFArr[0] = new Point3(left, height / 2.0f + top);
            float right = rect3.width + left;
            pointFArr[1] = new Point3(right, top);
            pointFArr[2] = new Point3(right, height + top);
            graphicsPath.addLine(pointFArr[0], pointFArr[1]);
            graphicsPath.addLine(pointFArr[1], pointFArr[2]);
            graphicsPath.addLine(pointFArr[2], pointFArr[0]);
            return graphicsPath;
        }
        switch (chartElement.shapeType) {
            case 1:
            case 2: {
                float left = rect3.x;
                float height = rect3.height;
                float top = rect3.y;
                // Left-pointing: the tip sits at the left middle, the head base at notchX, and the
                // shaft runs from notchX to the right edge with an equal margin above and below.
                // For a 200x100 box at the origin with defaults, notchX = 50 and margin = 25,
                // giving (0,50), (50,0), (50,25), (200,25), (200,75), (50,75), (50,100).
                pointFArr[0] = new Point3(left, height / 2.0f + top);
                float width = rect3.width;
                float notchX = width - shaftLength + left;
                pointFArr[1] = new Point3(notchX, top);
                float margin = (height - shaftHeight) / 2.0f;
                float shaftTop = margin + top;
                pointFArr[2] = new Point3(notchX, shaftTop);
                float right = width + left;
                pointFArr[3] = new Point3(right, shaftTop);
                pointFArr[4] = new Point3(right, shaftHeight + margin + top);
                pointFArr[5] = new Point3(notchX, height - margin + top);
                pointFArr[6] = new Point3(notchX, height + top);
                break;
            }
            case 3:
            case 4: {
                float left = rect3.x;
                float height = rect3.height;
                float top = rect3.y;
                float margin = (height - shaftHeight) / 2.0f;
                float shaftTop = margin + top;
                // Right-pointing: the shaft runs from the left edge to shaftEnd and the tip sits
                // at the right middle. With the same 200x100 defaults, shaftEnd = 150, giving
                // (0,25), (150,25), (150,0), (200,50), (150,100), (150,75), (0,75).
                pointFArr[0] = new Point3(left, shaftTop);
                float shaftEnd = shaftLength + left;
                pointFArr[1] = new Point3(shaftEnd, shaftTop);
                pointFArr[2] = new Point3(shaftEnd, top);
                pointFArr[3] = new Point3(rect3.width + left, height / 2.0f + top);
                pointFArr[4] = new Point3(shaftEnd, height + top);
                float shaftBottom = height - margin + top;
                pointFArr[5] = new Point3(shaftEnd, shaftBottom);
                pointFArr[6] = new Point3(left, shaftBottom);
                break;
            }
            default:
                break;
        }
        // The seven edges walk the points in order, and the last edge returns to point 0. finish()
        // is then called, a step the early-return paths skip.
        graphicsPath.addLine(pointFArr[0], pointFArr[1]);
        graphicsPath.addLine(pointFArr[1], pointFArr[2]);
        graphicsPath.addLine(pointFArr[2], pointFArr[3]);
        graphicsPath.addLine(pointFArr[3], pointFArr[4]);
        graphicsPath.addLine(pointFArr[4], pointFArr[5]);
        graphicsPath.addLine(pointFArr[5], pointFArr[6]);
        graphicsPath.addLine(pointFArr[6], pointFArr[0]);
        graphicsPath.finish();
        return graphicsPath;
    }

    /**
     * Variant 1 draws a rectangle with a straight leader line, variant 2 a pair of curved brackets
     * built from arcs, and variant 3 the arrow from createBubblePath. Each then draws its text;
     * every other variant is drawn by BaseShape2.
     */
    @Override
    public final void drawShape() {
        switch (this.variant) {
            case 1: {
                GraphicsPath graphicsPath = new GraphicsPath();
                float f = this.label.left;
                float f1 = this.label.top;
                float f2 = this.label.width;
                float f3 = this.label.height;
                ValueList adjustments = this.label.adjustments;
                float f4;
                float f5;
                float f6;
                float f7;
                // Adjustments are read as (y, x, y, x): entries 0 and 1 give one end of the
                // leader, and 2 and 3 the other, as fractions of the label size. The defaults
                // place both ends left of the box; for a 120x80 label they are (-10, 15) and (-46,
                // 90).
                if (adjustments != null && adjustments.values.size() > 0) {
                    f7 = t0_2.fractionAt(this.label.adjustments.values, 0, 100000.0f) * this.label.height;
                    f4 = t0_2.fractionAt(this.label.adjustments.values, 1, 100000.0f) * this.label.width;
                    f5 = t0_2.fractionAt(this.label.adjustments.values, 2, 100000.0f) * this.label.height;
                    f6 = t0_2.fractionAt(this.label.adjustments.values, 3, 100000.0f) * this.label.width;
                } else {
                    f7 = f3 * 0.1875f;
                    f4 = f2 * -0.08333f;
                    f5 = f3 * 1.125f;
                    f6 = f2 * -0.38333f;
                }
                // The leader's reach outside the box decides a shift. f13 is how far it goes left
                // of 0 and f12 how far above 0, while f14 and f15 are how far it goes past the
                // right and bottom edges.
                float minX = f4 > f6 ? f6 : f4;
                float maxX = f4 < f6 ? f6 : f4;
                float minY = f7 > f5 ? f5 : f7;
                float maxY = f7 < f5 ? f5 : f7;
                float f12 = 0.0f;
                float f13 = minX < 0.0f ? -minX : 0.0f;
                float f14 = maxX > f2 ? maxX - f2 : 0.0f;
                float f15 = maxY > f3 ? maxY - f3 : 0.0f;
                if (minY < 0.0f) {
                    f12 = -minY;
                }
                // When flipped, x values are mirrored to w - x, which turns the original right
                // overshoot into a left one, so that amount is used as the shift; otherwise the
                // left overshoot is used. With the unflipped 120-wide default, the box moves right
                // by 46, and the line end at -46 lands on the label's left edge.
                if (this.label.flipX) {
                    f4 = -f4 + f2;
                    f6 = -f6 + f2;
                } else {
                    f14 = f13;
                }
                if (this.label.flipY) {
                    f7 = -f7 + f3;
                    f5 = -f5 + f3;
                } else {
                    f15 = f12;
                }
                // The shifted top-left of the box. The leader coordinates below add the same
                // shift, so the box and the line move together.
                float f16 = f + f14;
                float f17 = f1 + f15;
                Brush brush = ShapeBounds.createStrokeStyle(this.label.border);
                GraphicsPath fillPath = new GraphicsPath();
                PathBuilder fillBuilder = fillPath.builder;
                // The value returned here is used as the box's right edge for the remaining
                // corners.
                float right = i_2.startBoxOutline(fillBuilder, f16, f17, f2, f16, f17);
                float bottom = f3 + f17;
                fillBuilder.lineTo(right, bottom);
                fillBuilder.lineTo(f16, bottom);
                fillBuilder.close();
                FillFormat paintState = this.label.paintState;
                // The paint is built from fillPath, which is the same rectangle drawn below. The
                // rectangle is filled only while paintState.isReady() is false.
                Paint2 paint = ShapeBounds.createPaintForPath(paintState, fillPath);
                if (!paintState.isReady()) {
                    PathBuilder builder = graphicsPath.builder;
                    builder.moveTo(f16, f17);
                    builder.lineTo(right, f17);
                    builder.lineTo(right, bottom);
                    builder.lineTo(f16, bottom);
                    builder.close();
                    this.canvas.drawPath(null, paint, graphicsPath);
                }
                // The leader is stroked with the border brush whether or not the box was filled.
                // The text then goes through this class's drawLabel, in its case 1.
                this.canvas.drawLine(brush, f4 + f + f14, f7 + f1 + f15, f + f6 + f14, f1 + f5 + f15);
                drawLabel();
                return;
            }
            case 2: {
                float f35 = this.label.left;
                float f36 = this.label.top;
                float width = this.label.getSize().width;
                float height2 = this.label.getSize().height;
                BorderStyle border = this.label.border;
                Brush createStrokeStyle = ShapeBounds.createStrokeStyle(border);
                ValueList adjustments = this.label.adjustments;
                // The bracket radius is adjustment 0 (default 8333) times the shorter side,
                // divided by 100000. For a 120x90 label that is 8333*90/100000, about 7.5.
                float f41 = (adjustments != null && adjustments.values.size() > 0
                        ? CommonUtils.toFloat(this.label.adjustments.values.get(0))
                        : 8333.0f) * (width > height2 ? height2 : width) / 100000.0f;
                FillFormat paintState = this.label.paintState;
                if (!paintState.isReady()) {
                    GraphicsPath graphicsPath = new GraphicsPath();
                    // Each side is four quarter arcs of diameter 2r. The first starts 3r in from
                    // the side edge at the top, the middle two meet at the side edge's mid-height,
                    // and the last sits at the bottom; the left side mirrors the right. This fill
                    // path adds all eight arcs without any closeFigure call and finishes once at
                    // the end.
                    float f42 = f35 + width;
                    float f43 = f42 - f41 * 3.0f;
                    float f44 = f41 * 2.0f;
                    graphicsPath.addArc(f43, f36, f44, f44, 270.0f, 90.0f);
                    float f45 = height2 / 2.0f + f36;
                    float f46 = f45 - f44;
                    float f47 = f42 - f41;
                    graphicsPath.addArc(f47, f46, f44, f44, 180.0f, -90.0f);
                    graphicsPath.addArc(f47, f45, f44, f44, 270.0f, -90.0f);
                    float f50 = f36 + height2 - f44;
                    graphicsPath.addArc(f43, f50, f44, f44, 0.0f, 90.0f);
                    float f51 = f35 + f41;
                    graphicsPath.addArc(f51, f50, f44, f44, 90.0f, 90.0f);
                    float f52 = f35 - f41;
                    graphicsPath.addArc(f52, f45, f44, f44, 0.0f, -90.0f);
                    graphicsPath.addArc(f52, f46, f44, f44, 90.0f, -90.0f);
                    graphicsPath.addArc(f51, f36, f44, f44, 180.0f, 90.0f);
                    graphicsPath.finish();
                    this.canvas.drawPath(null, ShapeBounds.createPaintForPath(paintState, graphicsPath), graphicsPath);
                }
                if (!border.isNone()) {
                    // The outline adds the same eight arcs but calls closeFigure before, between
                    // and after the two four-arc sides.
                    GraphicsPath graphicsPath2 = new GraphicsPath();
                    graphicsPath2.closeFigure();
                    float f54 = width + f35;
                    float f56 = f54 - 3.0f * f41;
                    float f57 = f41 * 2.0f;
                    graphicsPath2.addArc(f56, f36, f57, f57, 270.0f, 90.0f);
                    float f58 = height2 / 2.0f + f36;
                    float f59 = f58 - f57;
                    float f60 = f54 - f41;
                    graphicsPath2.addArc(f60, f59, f57, f57, 180.0f, -90.0f);
                    graphicsPath2.addArc(f60, f58, f57, f57, 270.0f, -90.0f);
                    float f63 = height2 + f36 - f57;
                    graphicsPath2.addArc(f56, f63, f57, f57, 0.0f, 90.0f);
                    graphicsPath2.closeFigure();
                    float f64 = f35 + f41;
                    graphicsPath2.addArc(f64, f63, f57, f57, 90.0f, 90.0f);
                    float f65 = f35 - f41;
                    graphicsPath2.addArc(f65, f58, f57, f57, 0.0f, -90.0f);
                    graphicsPath2.addArc(f65, f59, f57, f57, 90.0f, -90.0f);
                    graphicsPath2.addArc(f64, f36, f57, f57, 180.0f, 90.0f);
                    graphicsPath2.closeFigure();
                    this.canvas.drawSmoothCurve(createStrokeStyle, graphicsPath2);
                }
                // Calls BaseShape2's drawLabel directly, skipping this class's switch.
                super.drawLabel();
                return;
            }
            case 3: {
                float width3 = this.label.getSize().width;
                float height3 = this.label.getSize().height;
                // The arrow is laid out at the anchor point with the label size. Canvas state is
                // saved first, and restoreState at the end undoes what the drawing below changes.
                Rect3 rect3 = new Rect3(this.anchorX, this.anchorY, width3, height3);
                this.canvas.saveState();
                FillFormat paintState = this.label.paintState;
                if (!paintState.isReady()) {
                    // Passing true means a flat, zero-height arrow yields null, and no fill is
                    // drawn.
                    GraphicsPath fillPath = createBubblePath(this.label, rect3, true);
                    if (fillPath != null) {
                        boolean strokeVisible = true;
                        // The flag stays true only when the cache's fontSize is 0 and the gradient
                        // does not rotate with the shape; only then is the angle adjusted below.
                        if (paintState.isReady() || paintState.getOrCreateCache().fontSize != 0 || paintState.getOrCreateCache().getGradient().rotateWithShape) {
                            strokeVisible = false;
                        }
                        // A gradient that does not turn with the shape is counter-rotated while the fill is drawn and restored afterwards
                        float lineWidth = paintState.getOrCreateCache().getGradient().angle;
                        if (this.transformApplied && strokeVisible) {
                            paintState.getOrCreateCache().getGradient().angle = paintState.getOrCreateCache().getGradient().angle - this.label.rotation;
                        }
                        this.canvas.drawPath(null, ShapeBounds.createPaintForPath(paintState, fillPath), fillPath);
                        if (this.transformApplied && strokeVisible) {
                            paintState.getOrCreateCache().getGradient().angle = lineWidth;
                        }
                    }
                }
                BorderStyle border = this.label.border;
                if (!border.isNone()) {
                    // The outline is built separately with false, so a flat arrow still gets its
                    // three open lines stroked even though it had no fill.
                    GraphicsPath outlinePath = createBubblePath(this.label, rect3, false);
                    this.canvas.drawSmoothCurve(ShapeBounds.createStrokeStyle(border), outlinePath);
                }
                // The text is drawn inside the saved state, before restoreState.
                drawLabel();
                this.canvas.restoreState();
                return;
            }
            default:
                super.drawShape();
                return;
        }
    }

    /**
     * For variant 4, zi.inscribedBox is run on the left end strip (30% of the width, full height). Its offset
     * from the strip is then taken off both sides: a result 5 right and 10 down shrinks the width
     * by 10 and the height by 20. For other variants, top and bottom are inset by the vertical
     * offset, the left edge stays, and the width loses the horizontal offset once.
     */
    public final Rect3 insetBounds(Rect3 rect3) {
        switch (this.variant) {
            case 4: {
                float left = rect3.x;
                float top = rect3.y;
                // The 30% strip has the same width as the end-cap ellipses of this variant's
                // outline in createDrawable.
                float f = rect3.width * 0.3f;
                float height = rect3.height;
                Rect3 rectContainerSquare = zi.inscribedBox(new Rect3(left, top, f, height));
                float f2 = rectContainerSquare.x;
                float i4 = f2 - rect3.x;
                float f3 = rectContainerSquare.y;
                float i5 = f3 - rect3.y;
                float width = rect3.width - i4 * 2.0f;
                float height2 = rect3.height - i5 * 2.0f;
                return new Rect3(f2, f3, width, height2);
            }
            default: {
                Rect3 inner = zi.inscribedBox(rect3);
                float innerLeft = inner.x;
                float left = rect3.x;
                float innerTop = inner.y;
                float top = rect3.y;
                float f = innerTop - top;
                float width = rect3.width - (innerLeft - left);
                float height = rect3.height - f * 2.0f;
                return new Rect3(left, top + f, width, height);
            }
        }
    }

    /**
     * Returns the outline for variants 0, 4, 5, 6, 7 and 8 inside rect3; variants 1 to 3 and any
     * other value get an empty path.
     */
    @Override
    public final GraphicsPath createDrawable(Rect3 rect3) {
        switch (this.variant) {
            case 0: {
                GraphicsPath graphicsPath = new GraphicsPath();
                float a1 = rect3.x;
                float b = rect3.y;
                float c = rect3.width;
                float d = rect3.height;
                ValueList adjustments = this.label.adjustments;
                float f;
                float f1;
                float f2;
                float f3;
                float f4;
                float f5;
                // This is the same callout as drawShape's variant 1, but with three points, each
                // scaled by the label width or height: (adj5, adj4) is the free end, (adj3, adj2)
                // the bend, and (adj1, adj0) the third point. Defaults for a 120x80 label are
                // (-56, 90), (-20, 15) and (-10, 15).
                if (adjustments != null && adjustments.values.size() > 0) {
                    f = t0_2.fractionAt(this.label.adjustments.values, 5, 100000.0f) * this.label.width;
                    f1 = t0_2.fractionAt(this.label.adjustments.values, 4, 100000.0f) * this.label.height;
                    f2 = t0_2.fractionAt(this.label.adjustments.values, 1, 100000.0f) * this.label.width;
                    f5 = t0_2.fractionAt(this.label.adjustments.values, 0, 100000.0f) * this.label.height;
                    f4 = t0_2.fractionAt(this.label.adjustments.values, 3, 100000.0f) * this.label.width;
                    f3 = t0_2.fractionAt(this.label.adjustments.values, 2, 100000.0f) * this.label.height;
                } else {
                    float f6 = this.label.width;
                    float f7 = this.label.height;
                    f3 = f7 * 0.1875f;
                    f4 = -0.16667f * f6;
                    f = -0.46667f * f6;
                    f1 = 1.125f * f7;
                    f2 = -0.08333f * f6;
                    f5 = f3;
                }
                // f6 and f7 are the smallest and largest of the three x values, and f8 and f9 the
                // smallest and largest y values. With the defaults above, min x is -56, so the box
                // shifts 56 right and the free end lands on rect3's left edge.
                float f6 = f4 > (f > f2 ? f2 : f) ? (f > f2 ? f2 : f) : f4;
                float f7 = f4 < (f < f2 ? f2 : f) ? (f < f2 ? f2 : f) : f4;
                float f8 = f3 > (f1 > f5 ? f5 : f1) ? (f1 > f5 ? f5 : f1) : f3;
                float f9 = f3 < (f1 < f5 ? f5 : f1) ? (f1 < f5 ? f5 : f1) : f3;
                float f10 = 0.0f;
                float f11 = f6 < 0.0f ? -f6 : 0.0f;
                float f12 = f8 < 0.0f ? -f8 : 0.0f;
                float f13 = f7 > c ? f7 - c : 0.0f;
                if (f9 > d) {
                    f10 = f9 - d;
                }
                // Flipping mirrors all three x (or y) values and takes the opposite overshoot as
                // the shift, following the same rule as drawShape.
                if (this.label.flipX) {
                    f = -f + c;
                    f2 = -f2 + c;
                    f4 = -f4 + c;
                } else {
                    f13 = f11;
                }
                if (this.label.flipY) {
                    f1 = -f1 + d;
                    f3 = -f3 + d;
                    f5 = -f5 + d;
                } else {
                    f10 = f12;
                }
                float f14 = a1 + f13;
                float f15 = b + f10;
                PathBuilder builder = graphicsPath.builder;
                // The box is drawn at the shifted origin (f14, f15) with rect3's size. The
                // returned value serves as its right edge.
                float right = i_2.startBoxOutline(builder, f14, f15, c, f14, f15);
                float f16 = f15 + d;
                builder.lineTo(right, f16);
                builder.lineTo(f14, f16);
                builder.close();
                float f17 = f4 + a1 + f13;
                float f18 = f3 + b + f10;
                // After the box come three separate figures: the free end to the bend, the bend to
                // the third point, and a vertical line at the third point's x from the box top to
                // its bottom.
                graphicsPath.addLineCoords(f + a1 + f13, f1 + b + f10, f17, f18);
                graphicsPath.closeFigure();
                float f19 = f2 + a1 + f13;
                graphicsPath.addLineCoords(f17, f18, f19, f5 + b + f10);
                graphicsPath.closeFigure();
                graphicsPath.addLineCoords(f19, b + f10, f19, b + d + f10);
                return graphicsPath;
            }
            case 4: {
                float f1022 = rect3.x;
                float f1023 = rect3.y;
                float f1024 = rect3.width;
                float f1025 = rect3.height;
                GraphicsPath graphicsPath2 = new GraphicsPath();
                float f1026 = f1024 * 0.3f;
                // A capsule: half-ellipses 30% of the width wide at each end, joined by straight
                // lines between their centres at 15% and 85% of the width. For width 200, the caps
                // span x 0–60 and 140–200, and the lines run from 170 to 30 along the bottom and
                // 30 to 170 along the top.
                graphicsPath2.addArc(0.7f * f1024 + f1022, f1023, f1026, f1025, 270.0f, 180.0f);
                float right = 0.85f * f1024 + f1022;
                float bottom = f1023 + f1025;
                float left = f1024 * 0.15f + f1022;
                graphicsPath2.addLineCoords(right, bottom, left, bottom);
                graphicsPath2.addArc(f1022, f1023, f1026, f1025, 90.0f, 180.0f);
                graphicsPath2.addLineCoords(left, f1023, right, f1023);
                return graphicsPath2;
            }
            case 5: {
                float a1 = rect3.x;
                float b = rect3.y;
                float c = rect3.width;
                float d = rect3.height;
                // Every arc position and size is a fixed fraction of rect3, so the cloud stretches
                // with the box and ignores the adjustments list.
                GraphicsPath graphicsPath = new GraphicsPath();
                // Cloud outline built from overlapping arcs
                graphicsPath.addArc(0.088f * c + a1, 0.097f * d + b, c * 0.318f, d * 0.445f, 165.0f, 150.0f);
                graphicsPath.addArc(0.307f * c + a1, 0.034f * d + b, c * 0.25f, d * 0.371f, 210.0f, 103.0f);
                float f = 0.329f * d;
                graphicsPath.addArc(0.503f * c + a1, 0.008f * d + b, c * 0.212f, f, 180.0f, 133.0f);
                graphicsPath.addArc(0.663f * c + a1, d * 0.005f + b, c * 0.231f, d * 0.19f, 195.0f, 192.0f);
                graphicsPath.addArc(0.736f * c + a1, 0.132f * d + b, c * 0.243f, f, 283.0f, 127.0f);
                graphicsPath.addArc(0.7f * c + a1, 0.281f * d + b, c * 0.3f, d * 0.426f, 322.0f, 122.0f);
                graphicsPath.addArc(0.597f * c + a1, 0.511f * d + b, c * 0.271f, d * 0.374f, 300.0f, 182.0f);
                float f2 = 0.392f * d;
                graphicsPath.addArc(0.356f * c + a1, 0.61f * d + b, c * 0.313f, f2, 0.0f, 165.0f);
                graphicsPath.addArc(0.127f * c + a1, 0.555f * d + b, c * 0.32f, f2, 54.0f, 101.0f);
                graphicsPath.addArc(0.021f * c + a1, 0.539f * d + b, c * 0.266f, d * 0.297f, 87.0f, 135.0f);
                graphicsPath.addArc(0.005f * c + a1, 0.342f * d + b, c * 0.21f, d * 0.268f, 80.0f, 179.0f);
                return graphicsPath;
            }
            case 6: {
                float a1 = rect3.x;
                float b = rect3.y;
                float c = rect3.width;
                float d = rect3.height;
                ValueList adjustments = this.label.adjustments;
                float f;
                if (adjustments != null && adjustments.values.size() > 0) {
                    // Both branches pick the height: d when the box is wider, and max(c,d), which
                    // is also d, otherwise. The same holds in the default branch below.
                    float f1 = c > d ? Math.min(c, d) : Math.max(c, d);
                    f = CommonUtils.toFloat(this.label.adjustments.values.get(0)) * f1;
                } else {
                    float max;
                    if (!(c > d)) {
                        max = Math.max(c, d);
                    } else {
                        max = Math.min(c, d);
                    }
                    f = 38541.0f * max;
                }
                float f1 = f / 100000.0f;
                // Since rect3.height is d, f2 works out to 2*f/100000, the inner ellipse's height,
                // and f3 scales that by width over height. With defaults on a 200x100 box, f =
                // 3854100, f2 ≈ 77.08 and f3 ≈ 154.16.
                float f2 = d - (rect3.height / 2.0f - f1) * 2.0f;
                float f3 = f2 * c / d;
                GraphicsPath graphicsPath = new GraphicsPath();
                Point3[] pointFArr2 = new Point3[3];
                // Twelve spikes, one every 30 degrees, with the inner point at the half angle
                int i9 = 0;
                while (i9 < 12) {
                    double d1 = c;
                    double d2 = c / 2.0f + a1;
                    double d3 = d / 2.0f + b;
                    double d4 = d;
                    int angle = i9 * 30;
                    double d5 = angle;
                    // Outer points lie on the ellipse of the full box and inner points on the
                    // f3-by-f2 ellipse. Each coordinate is cast to int, so positions step in whole
                    // units.
                    pointFArr2[0] = new Point3((int) y0_2.productOverPlus(Math.cos(ChartUtils.toRadians(d5)), d1, 2.0, d2),
                            (int) y0_2.productOverPlus(-Math.sin(ChartUtils.toRadians(d5)), d4, 2.0, d3));
                    // Incrementing here both advances the loop and gives the next spike's angle.
                    // The last pass therefore ends at 360 degrees, on the first outer point.
                    double d6 = ++i9 * 30;
                    pointFArr2[2] = new Point3((int) a_2.circleXDegrees(d6, d1, 2.0, d2),
                            (int) y0_2.productOverPlus(-Math.sin(ChartUtils.toRadians(d6)), d4, 2.0, d3));
                    double d8 = angle + 15;
                    pointFArr2[1] = new Point3((int) y0_2.productOverPlus(Math.cos(ChartUtils.toRadians(d8)), f3, 2.0, d2),
                            (int) y0_2.productOverPlus(-Math.sin(ChartUtils.toRadians(d8)), f2, 2.0, d3));
                    // Each pass adds two segments, 24 in all, and no closing call follows the
                    // loop.
                    graphicsPath.addLine(pointFArr2[0], pointFArr2[1]);
                    graphicsPath.addLine(pointFArr2[1], pointFArr2[2]);
                }
                return graphicsPath;
            }
            case 7: {
                float a1 = rect3.x;
                float b = rect3.y;
                float c = rect3.width;
                float d = rect3.height;
                float min = Math.min(c, d);
                ValueList adjustments = this.label.adjustments;
                float f;
                float d1;
                float d2;
                if (adjustments != null && adjustments.values.size() > 0) {
                    // Adjustment 0 gives the shaft thickness f, and adjustments 1 and 2 give the
                    // values used as head half-width d1 and head length d2, all tied to the
                    // shorter side. With no adjustments, each is a quarter of that side.
                    f = CommonUtils.toFloat(this.label.adjustments.values.get(0)) / 100000.0f * min;
                    d1 = d0_2.scaleValueAt(this.label.adjustments.values, 1, min, 100000.0f);
                    d2 = d0_2.scaleValueAt(this.label.adjustments.values, 2, min, 100000.0f);
                } else {
                    f = 0.25f * min;
                    d2 = f;
                    d1 = d2;
                }
                float f1 = c / 2.0f;
                float f2 = f1 - d1;
                float f3 = f / 2.0f;
                float f4 = d1 - f3;
                float f5 = f1 - f3;
                // A four-way arrow traced clockwise on screen, starting at the top head. For a
                // 100x100 box with defaults, the first points are (25,25), (50,0), (75,25),
                // (62.5,25), (62.5,37.5), (75,37.5), (75,25) and (100,50), and each other arm
                // repeats the pattern.
                Point3[] points = new Point3[24];
                float f6 = a1 + f2;
                float f7 = b + d2;
                points[0] = new Point3(f6, f7);
                float f8 = f1 + a1;
                points[1] = new Point3(f8, b);
                float f9 = c + a1;
                float f10 = f9 - f2;
                points[2] = new Point3(f10, f7);
                float f11 = f9 - f5;
                points[3] = new Point3(f11, f7);
                float f12 = d / 2.0f + b;
                float f13 = f12 - f3;
                points[4] = new Point3(f11, f13);
                float f14 = f9 - d2;
                points[5] = new Point3(f14, f13);
                float f15 = f13 - f4;
                points[6] = new Point3(f14, f15);
                points[7] = new Point3(f9, f12);
                float f16 = f3 + f12;
                float f17 = f16 + f4;
                points[8] = new Point3(f14, f17);
                points[9] = new Point3(f14, f16);
                points[10] = new Point3(f11, f16);
                float f18 = b + d;
                float f19 = f18 - d2;
                points[11] = new Point3(f11, f19);
                points[12] = new Point3(f10, f19);
                points[13] = new Point3(f8, f18);
                points[14] = new Point3(f6, f19);
                float f20 = f6 + f4;
                points[15] = new Point3(f20, f19);
                points[16] = new Point3(f20, f16);
                float f21 = a1 + d2;
                points[17] = new Point3(f21, f16);
                points[18] = new Point3(f21, f17);
                points[19] = new Point3(a1, f12);
                points[20] = new Point3(f21, f15);
                points[21] = new Point3(f21, f13);
                points[22] = new Point3(f20, f13);
                points[23] = new Point3(f20, f7);
                return PathFactory.fromPoints(points);
            }
            case 8: {
                float f102222 = rect3.x;
                float f102322 = rect3.y;
                float f102422 = rect3.width;
                float f102522 = rect3.height;
                GraphicsPath graphicsPath = new GraphicsPath();
                int shapeType = this.label.shapeType;
                // Shape types 1 and 2 keep the straight edges on the left and close the right side
                // with an arc over the whole box. Types 3 and 4 put the arc on the left and the
                // straight edges on the right. Any other type leaves the path empty before
                // finish().
                if (shapeType == 1 || shapeType == 2) {
                    graphicsPath.addLineCoords(f102222, f102322, 0.5f * f102422 + f102222, f102322);
                    graphicsPath.addArc(f102222, f102322, f102422, f102522, 270.0f, 180.0f);
                    float bottom = f102522 + f102322;
                    graphicsPath.addLineCoords(f102422 / 2.0f + f102222, bottom, f102222, bottom);
                    graphicsPath.addLineCoords(f102222, bottom, f102222, f102322);
                } else if (shapeType == 3 || shapeType == 4) {
                    graphicsPath.addArc(f102222, f102322, f102422, f102522, 90.0f, 180.0f);
                    float middleX = f102422 / 2.0f + f102222;
                    float right = f102222 + f102422;
                    graphicsPath.addLineCoords(middleX, f102322, right, f102322);
                    float bottom = f102522 + f102322;
                    graphicsPath.addLineCoords(right, f102322, right, bottom);
                    graphicsPath.addLineCoords(right, bottom, middleX, bottom);
                }
                graphicsPath.finish();
                return graphicsPath;
            }
            default:
                return new GraphicsPath();
        }
    }

    /**
     * Variants 0, 1 and 6 place their text themselves; every other variant uses BaseShape2's
     * placement.
     */
    @Override
    public final void drawLabel() {
        switch (this.variant) {
            case 0: {
                float f7 = this.label.left;
                float f8 = this.label.top;
                float f9 = this.label.width;
                float f10 = this.label.height;
                ValueList adjustments = this.label.adjustments;
                float f5;
                float f6;
                float f11;
                float f12;
                float f13;
                float f14;
                if (adjustments != null && adjustments.values.size() > 0) {
                    f5 = t0_2.fractionAt(adjustments.values, 5, 100000.0f) * this.label.width;
                    f6 = t0_2.fractionAt(this.label.adjustments.values, 4, 100000.0f) * this.label.height;
                    f11 = t0_2.fractionAt(this.label.adjustments.values, 1, 100000.0f) * this.label.width;
                    f12 = t0_2.fractionAt(this.label.adjustments.values, 0, 100000.0f) * this.label.height;
                    f13 = t0_2.fractionAt(this.label.adjustments.values, 3, 100000.0f) * this.label.width;
                    f14 = t0_2.fractionAt(this.label.adjustments.values, 2, 100000.0f) * this.label.height;
                } else {
                    f11 = f9 * -0.08333f;
                    f12 = f10 * 0.1875f;
                    f5 = -0.46667f * f9;
                    f6 = f10 * 1.125f;
                    f14 = f12;
                    f13 = -0.16667f * f9;
                }
                // Repeats createDrawable's variant-0 extent and flip logic so the text box lands
                // on the shifted rectangle, so a change to one needs the same change in the other.
                // Here f13 and f14 are overwritten with the maxima.
                float minX = f13 > (f5 > f11 ? f11 : f5) ? (f5 > f11 ? f11 : f5) : f13;
                if (f13 < (f5 < f11 ? f11 : f5)) {
                    f13 = f5 < f11 ? f11 : f5;
                }
                float minY = f14 > (f6 > f12 ? f12 : f6) ? (f6 > f12 ? f12 : f6) : f14;
                if (f14 < (f6 < f12 ? f12 : f6)) {
                    f14 = f6 < f12 ? f12 : f6;
                }
                float f18 = minX < 0.0f ? -minX : 0.0f;
                float f19 = minY < 0.0f ? -minY : 0.0f;
                float f20 = f13 > f9 ? f13 - f9 : 0.0f;
                float f17 = f14 > f10 ? f14 - f10 : 0.0f;
                float offsetX = this.label.flipX ? f20 : f18;
                float offsetY = this.label.flipY ? f17 : f19;
                Rect3 rect3 = new Rect3(f7 + offsetX, f8 + offsetY, f9, f10);
                BorderStyle border = this.label.border;
                if (!border.isNone()) {
                    // Inflating by minus half the border width shrinks the box so text stays
                    // inside the stroke; a 4-wide border trims 2 per side.
                    float inset = -(border.width / 2.0f);
                    rect3.inflate(inset, inset);
                }
                float fontSizeUnit = ShapeBounds.getFontSizeUnit(this.label.font);
                int alignment = this.label.alignment;
                // Alignments 7 and 9 shift the box right by one font size unit, and 0 and 8 take
                // that unit off the width. Any other alignment leaves the box unchanged.
                if (alignment == 7 || alignment == 9) {
                    rect3.x += fontSizeUnit;
                } else if (alignment == 0 || alignment == 8) {
                    rect3.width -= fontSizeUnit;
                }
                // A label whose text is exactly a single newline draws no text.
                if (!this.label.text.equals("\n")) {
                    ShapeBounds.drawTextBlock(this.canvas, this.label, rect3, this.label.text, this.label.fontStyle, this.label.font, this.label.textColor, this.label.alignment, this.label.verticalAlignment, this.label.wrapMode);
                }
                return;
            }
            case 1: {
                float f7 = this.label.left;
                float f8 = this.label.top;
                float f9 = this.label.width;
                float f10 = this.label.height;
                ValueList adjustments = this.label.adjustments;
                float f3;
                float f4;
                float f5;
                float f6;
                if (adjustments != null && adjustments.values.size() > 0) {
                    f3 = t0_2.fractionAt(adjustments.values, 0, 100000.0f) * this.label.height;
                    f4 = t0_2.fractionAt(this.label.adjustments.values, 1, 100000.0f) * this.label.width;
                    f5 = t0_2.fractionAt(this.label.adjustments.values, 2, 100000.0f) * this.label.height;
                    f6 = t0_2.fractionAt(this.label.adjustments.values, 3, 100000.0f) * this.label.width;
                } else {
                    f3 = f10 * 0.1875f;
                    f4 = f9 * -0.08333f;
                    f5 = f10 * 1.125f;
                    f6 = -0.38333f * f9;
                }
                // Same offset rule as drawShape's variant 1; here f6 and f5 become the larger x
                // and y values.
                float f = f4 > f6 ? f6 : f4;
                if (!(f4 < f6)) {
                    f6 = f4;
                }
                float f15 = f3 > f5 ? f5 : f3;
                if (!(f3 < f5)) {
                    f5 = f3;
                }
                float f18 = f < 0.0f ? -f : 0.0f;
                float f20 = f6 > f9 ? f6 - f9 : 0.0f;
                float f17 = f5 > f10 ? f5 - f10 : 0.0f;
                float f19 = f15 < 0.0f ? -f15 : 0.0f;
                float offsetX = this.label.flipX ? f20 : f18;
                float offsetY = !this.label.flipY ? f19 : f17;
                Rect3 rect3 = new Rect3(f7 + offsetX, f8 + offsetY, f9, f10);
                BorderStyle border = this.label.border;
                if (!border.isNone()) {
                    float inset = -(border.width / 2.0f);
                    rect3.inflate(inset, inset);
                }
                float fontSizeUnit = ShapeBounds.getFontSizeUnit(this.label.font);
                int alignment = this.label.alignment;
                if (alignment == 7 || alignment == 9) {
                    rect3.x += fontSizeUnit;
                } else if (alignment == 0 || alignment == 8) {
                    rect3.width -= fontSizeUnit;
                }
                if (!this.label.text.equals("\n")) {
                    ShapeBounds.drawTextBlock(this.canvas, this.label, rect3, this.label.text, this.label.fontStyle, this.label.font, this.label.textColor, this.label.alignment, this.label.verticalAlignment, this.label.wrapMode);
                }
                return;
            }
            case 6: {
                // Text sits in a fixed inner box, 26% and 27% in from the left and top and 48% of
                // the size each way. For 200x100 bounds at the origin that is (52, 27, 96, 48),
                // before the border and alignment changes.
                float left = this.label.getBounds().x;
                float f1 = this.label.getBounds().width * 0.26f + left;
                float top = this.label.getBounds().y;
                float f2 = this.label.getBounds().height * 0.27f + top;
                float f3 = this.label.getBounds().width * 0.48f;
                float f4 = this.label.getBounds().height * 0.48f;
                Rect3 rect3 = new Rect3(f1, f2, f3, f4);
                BorderStyle border = this.label.border;
                if (!border.isNone()) {
                    float inset = -(border.width / 2.0f);
                    rect3.inflate(inset, inset);
                }
                float fontSizeUnit = ShapeBounds.getFontSizeUnit(this.label.font);
                int alignment = this.label.alignment;
                if (alignment == 7 || alignment == 9) {
                    rect3.x += fontSizeUnit;
                } else if (alignment == 0 || alignment == 8) {
                    rect3.width -= fontSizeUnit;
                }
                IntPoint textOffset = this.label.textOffset;
                // The label's textOffset is added last, after the border and alignment
                // adjustments.
                rect3.x = rect3.x + (float) textOffset.x;
                rect3.y += (float) textOffset.y;
                if (!this.label.text.equals("\n")) {
                    ShapeBounds.drawTextBlock(this.canvas, this.label, rect3, this.label.text, this.label.fontStyle, this.label.font, this.label.textColor, this.label.alignment, this.label.verticalAlignment, this.label.wrapMode);
                }
                return;
            }
            default:
                super.drawLabel();
                return;
        }
    }

    /**
     * Variants 4 and 8 pass the box through insetBounds first; every other variant draws in the
     * given box.
     */
    @Override
    public final void drawText(Rect3 rect3) {
        switch (this.variant) {
            case 4:
            case 8:
                super.drawText(insetBounds(rect3));
                return;
            default:
                super.drawText(rect3);
                return;
        }
    }

    @Override
    public final Rect3 adjustBounds(Rect3 rect3) {
        switch (this.variant) {
            // Recomputes the shaft sizes the same way createBubblePath does, so the text box
            // follows the drawn arrow; a change there needs the same change here.
            case 3: {
                float width = this.label.getSize().width;
                float height = this.label.getSize().height;
                ValueList adjustments = this.label.adjustments;
                float shaftHeight;
                float f;
                if (adjustments != null && adjustments.values.size() > 0) {
                    shaftHeight = d0_2.scaleValueAt(this.label.adjustments.values, 0, height, 100000.0f);
                    float ratio = width > height ? width / height : 1.0f;
                    f = 1.0f - CommonUtils.toFloat(this.label.adjustments.values.get(1)) / (ratio * 100000.0f);
                } else {
                    shaftHeight = 0.5f * height;
                    float ratio = width / height;
                    if (width < height) {
                        ratio = 1.0f;
                    }
                    f = 1.0f - 50000.0f / (ratio * 100000.0f);
                }
                float shaftLength = f * width;
                // The flat cases return an empty rect. Only shape type 1 gets a fitted box; every
                // other type returns rect3 untouched.
                if (shaftHeight <= 0.0f && shaftLength == width || shaftHeight <= 0.0f && shaftLength <= 0.0f) {
                    rect3 = Rect3.empty();
                } else if (this.label.shapeType == 1) {
                    float f3 = this.anchorY;
                    float f4 = this.anchorX;
                    float f5 = width - shaftLength + f4;
                    float f6 = (height - shaftHeight) / 2.0f;
                    float f7 = f6 + f3;
                    // f8 is how far the sloped head edge reaches left of the notch at the shaft's
                    // top: head length times margin, over half the height. For 200x100 defaults,
                    // notch 50 and margin 25 give f8 = 50*25/50 = 25, so the box is x 25, y 25,
                    // width 175, height 50.
                    float f8 = (f5 - f4) * (f7 - f3) / (height / 2.0f + f3 - f3);
                    rect3.x = f5 - f8;
                    rect3.y = f7;
                    rect3.width = width + f4 - f5 + f8;
                    rect3.height = f6 + shaftHeight + f3 - f7;
                }
                return rect3;
            }
            case 5: {
                Rect3[] bounds = {rect3};
                // The one-element array lets computeBounds hand back a rect in bounds[0], which is
                // used whatever it returns.
                boolean computed = computeBounds(bounds);
                Rect3 result = bounds[0];
                // When computeBounds returns false, the box is a fixed interior of the cloud. For
                // a 1000x1000 label, x and y move by about 154 and 169, and the size becomes about
                // 572 by 565.
                if (!computed) {
                    float width = this.label.getSize().width;
                    float height = this.label.getSize().height;
                    result.x = 0.154047f * width + result.x;
                    result.y = 0.16949153f * height + result.y;
                    result.width = width * 0.57180154f;
                    result.height = height * 0.56497175f;
                }
                return result;
            }
            default:
                return super.adjustBounds(rect3);
        }
    }

    /** The outline ShapeBounds measures: the same path as createBubblePath. */
    public static GraphicsPath buildPath(ChartContext label, Rect3 bounds, boolean fill) {
        return createBubblePath(label, bounds, fill);
    }
}
