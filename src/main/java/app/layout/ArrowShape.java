/*
 * Builds outlines and draws several arrow and callout shapes, choosing the geometry by the final
 * variant field. Each overridden hook (adjustBounds, drawText, createDrawable, render, drawLabel)
 * switches on variant, handles its own cases and otherwise defers to BaseShape2, except
 * createDrawable, which returns an empty path for unhandled variants. Sizes come from
 * label.adjustList, whose entries are read on a 100000-per-unit scale, or from fixed defaults when
 * that list is null or empty. render and drawLabel for variant 0 repeat the same point and offset
 * math so the text lands on the box that render drew, and computeRadius is shared by adjustBounds
 * and createDrawable for variant 6.
 */
package app.layout;

import androidx.activity.d0_2;
import androidx.activity.e0;
import androidx.datastore.preferences.protobuf.i_2;
import androidx.datastore.preferences.protobuf.t0_2;
import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;
import app.geometry.PathFactory;
import java.util.ArrayList;

/**
 * The cases handled here are 0–3 in render, 0 in drawLabel, 3 in drawText, 4–6 in createDrawable
 * and 6 in adjustBounds; every other variant/hook pair goes to BaseShape2 or, for createDrawable,
 * yields an empty path.
 */
public final class ArrowShape extends BaseShape2 {
    /**
     * Selects which branch every override takes; it is set once in a constructor and the
     * four-argument constructor always fixes it at 0.
     */
    public final int variant;

    /**
     * Only this constructor touches the canvas transform, and it always produces variant 0; the
     * three matrices mirror across the horizontal axis, both axes, or the vertical axis, each
     * offset by the frame height and/or width so the frame maps back onto its own area.
     */
    public ArrowShape(AbstractCanvas canvas, float x, float y, ChartContext label) {
        super(canvas, x, y, label);
        this.variant = 0;
        // mirror the canvas according to the shape orientation
        Matrix2 flip;
        // Orientations other than 2, 3 and 4 (for example 1) fall through with no transform
        // applied.
        switch (this.label.orientation) {
            case 2:
                flip = new Matrix2(1f, 0f, 0f, -1f, 0f, this.label.getFrame().height);
                this.canvas.applyTransform(flip);
                break;
            case 3:
                flip = new Matrix2(-1f, 0f, 0f, -1f, this.label.getFrame().width, this.label.getFrame().height);
                this.canvas.applyTransform(flip);
                break;
            case 4:
                flip = new Matrix2(-1f, 0f, 0f, 1f, this.label.getFrame().width, 0f);
                this.canvas.applyTransform(flip);
                break;
        }
    }

    /**
     * Unlike the other constructor, this one applies no orientation transform to the canvas, so
     * any mirroring for these variants must come from elsewhere.
     */
    public ArrowShape(AbstractCanvas canvas, float x, float y, ChartContext label, int variant) {
        super(canvas, x, y, label);
        this.variant = variant;
    }

    /**
     * For variant 6 the rect passed in is changed in place before the superclass sees it: r is
     * taken from the unshrunk rect, then r/2 is removed from every side. Example with no adjust
     * list and a 100x60 rect: r = 0.3*60 = 18, so x and y move by 9, width becomes 82 and height
     * 42.
     */
    @Override
    public final Rect2 adjustBounds(Rect2 rect) {
        switch (variant) {
            case 6: {
                float r = computeRadius(rect);
                float rectX = rect.x;
                float rx = r / 2.0f;
                rect.x = rectX + rx;
                rect.y += rx;
                rect.width -= r;
                rect.height -= r;
                return super.adjustBounds(rect);
            }
            default:
                return super.adjustBounds(rect);
        }
    }

    /**
     * For variant 3 the text area skips the left eighth of the box, the strip that render marks
     * off with its vertical line at w/8; the top and height are kept. Example: w = 80 gives text
     * starting 10 units right with width 70.
     */
    @Override
    public final void drawText(Rect2 rect) {
        switch (variant) {
            case 3: {
                float rectX = rect.x;
                float w = rect.width;
                float rectY = rect.y;
                super.drawText(new Rect2(w / 8.0F + rectX, rectY, w * 7.0F / 8.0F, rect.height));
                return;
            }
            default:
                super.drawText(rect);
                return;
        }
    }

    /**
     * Returns the outline for variants 4, 5 and 6 only; any other variant gets a new empty
     * GraphicsPath rather than the superclass outline.
     */
    @Override
    public final GraphicsPath createDrawable(Rect2 rect) {
        switch (variant) {
            // Variant 4 is an L-shaped arrow: a bar along one long edge joined to a stem that ends
            // in a head. stemWidth is the thickness of bar and stem, stemLen is half the head's
            // width, and headLen is the head's height; all scale with the shorter side.
            case 4: {
                float rectX = rect.x, rectY = rect.y, w = rect.width, h = rect.height;
                float minSide = Math.min(w, h);
                float stemWidth, stemLen, headLen;
                // Adjust values are read at indices 0, 1 and 2, so a non-empty list is expected to
                // hold at least three entries; with no list all three sizes default to a quarter
                // of the shorter side.
                ValueList list = label.adjustList;
                if (list == null || list.values.size() <= 0) {
                    stemWidth = 0.25f * minSide;
                    headLen = stemWidth;
                    stemLen = headLen;
                } else {
                    stemWidth = CommonUtils.toFloat(list.values.get(0)) / 100000.0f * minSide;
                    stemLen = d0_2.scaleValueAt(list.values, 1, minSide, 100000.0f);
                    headLen = d0_2.scaleValueAt(list.values, 2, minSide, 100000.0f);
                }
                GraphicsPath drawable = new GraphicsPath();
                // Distance from the head's outer edge to the near side of the stem, so the stem is
                // centred under the head tip. Example with defaults on a 100x100 rect at the
                // origin: 25 - 12.5 = 12.5, giving a stem from x 62.5 to 87.5 centred on the tip
                // at x 75.
                float halfStem = stemLen - stemWidth / 2.0f;
                Point2[] apexPoints = new Point2[9];
                // Points run clockwise: head left corner, tip, head right corner, down the stem,
                // along the bar to the far edge and back. Orientation 1 in the 100x100 default
                // example gives (50,25), (75,0), (100,25), (87.5,25), (87.5,100), (0,100), (0,75),
                // (62.5,75), (62.5,25).
                switch (label.orientation) {
                    case 1: {
                        float headY = headLen + rectY;
                        apexPoints[0] = new Point2(w - 2.0f * stemLen + rectX, headY);
                        apexPoints[1] = new Point2(w - stemLen + rectX, rectY);
                        apexPoints[2] = new Point2(rectX + w, headY);
                        float stemX = w - halfStem + rectX;
                        apexPoints[3] = new Point2(stemX, headY);
                        float bottom = rectY + h;
                        apexPoints[4] = new Point2(stemX, bottom);
                        apexPoints[5] = new Point2(rectX, bottom);
                        float barY = h - stemWidth + rectY;
                        apexPoints[6] = new Point2(rectX, barY);
                        float barX = w - stemWidth - halfStem + rectX;
                        apexPoints[7] = new Point2(barX, barY);
                        apexPoints[8] = new Point2(barX, headY);
                        break;
                    }
                    // Orientation 2 is orientation 1 mirrored vertically: the head points down
                    // from the bottom edge and the bar runs along the top.
                    case 2: {
                        float bottom = h + rectY;
                        float headY = bottom - headLen;
                        apexPoints[0] = new Point2(w - 2.0f * stemLen + rectX, headY);
                        apexPoints[1] = new Point2(w - stemLen + rectX, bottom);
                        apexPoints[2] = new Point2(rectX + w, headY);
                        float stemX = w - halfStem + rectX;
                        apexPoints[3] = new Point2(stemX, headY);
                        apexPoints[4] = new Point2(stemX, rectY);
                        apexPoints[5] = new Point2(rectX, rectY);
                        float barY = rectY + stemWidth;
                        apexPoints[6] = new Point2(rectX, barY);
                        float barX = w - stemWidth - halfStem + rectX;
                        apexPoints[7] = new Point2(barX, barY);
                        apexPoints[8] = new Point2(barX, headY);
                        break;
                    }
                    // Orientation 3 mirrors orientation 2 horizontally: head at bottom-left
                    // pointing down, bar along the top reaching the right edge.
                    case 3: {
                        float bottom = h + rectY;
                        float headY = bottom - headLen;
                        apexPoints[0] = new Point2(2.0f * stemLen + rectX, headY);
                        apexPoints[1] = new Point2(stemLen + rectX, bottom);
                        apexPoints[2] = new Point2(rectX, headY);
                        float stemX = rectX + halfStem;
                        apexPoints[3] = new Point2(stemX, headY);
                        apexPoints[4] = new Point2(stemX, rectY);
                        float right = w + rectX;
                        apexPoints[5] = new Point2(right, rectY);
                        float barY = rectY + stemWidth;
                        apexPoints[6] = new Point2(right, barY);
                        float barX = rectX + stemWidth + halfStem;
                        apexPoints[7] = new Point2(barX, barY);
                        apexPoints[8] = new Point2(barX, headY);
                        break;
                    }
                    // Orientation 4 mirrors orientation 1 horizontally: head at top-left pointing
                    // up, bar along the bottom reaching the right edge.
                    case 4: {
                        float headY = headLen + rectY;
                        apexPoints[0] = new Point2(2.0f * stemLen + rectX, headY);
                        apexPoints[1] = new Point2(stemLen + rectX, rectY);
                        apexPoints[2] = new Point2(rectX, headY);
                        float stemX = rectX + halfStem;
                        apexPoints[3] = new Point2(stemX, headY);
                        float bottom = rectY + h;
                        apexPoints[4] = new Point2(stemX, bottom);
                        float right = w + rectX;
                        apexPoints[5] = new Point2(right, bottom);
                        float barY = bottom - stemWidth;
                        apexPoints[6] = new Point2(right, barY);
                        float barX = rectX + stemWidth + halfStem;
                        apexPoints[7] = new Point2(barX, barY);
                        apexPoints[8] = new Point2(barX, headY);
                        break;
                    }
                }

                // The nine corners are added as one polygon, unlike variant 5, which builds its
                // outline through PathFactory.
                drawable.addPolygon(apexPoints);
                return drawable;
            }
            // Variant 5 is a three-headed arrow: one head at the centre of one edge and two side
            // heads on a shared crossbar. headLen sets both the centre head's depth and each side
            // head's length, stemLen is half the width of every head, and stemWidth is the shaft
            // thickness.
            case 5: {
                float rectX = rect.x, rectY = rect.y, w = rect.width, h = rect.height;
                float minSide = Math.min(w, h);
                float stemWidth = 0.0f;
                float stemLen, headLen;
                ValueList list = label.adjustList;
                // When adjust value 1 equals 50000 the head length is forced to 0, and when value
                // 1 is 0 the shaft width stays 0; otherwise the shaft width comes from value 0.
                if (list != null && list.values.size() > 0) {
                    float scaledWidth = CommonUtils.toFloat(list.values.get(0)) / 100000.0f * minSide;
                    stemLen = d0_2.scaleValueAt(list.values, 1, minSide, 100000.0f);
                    headLen = d0_2.scaleValueAt(list.values, 2, minSide, 100000.0f);
                    if (CommonUtils.toFloat(list.values.get(1)) == 50000.0f) {
                        headLen = 0.0f;
                    }
                    if (CommonUtils.toFloat(list.values.get(1)) != 0.0f) {
                        stemWidth = scaledWidth;
                    }
                } else {
                    // With no adjust list all three sizes default to a quarter of the shorter
                    // side, as in variant 4.
                    stemWidth = minSide * 0.25f;
                    headLen = stemWidth;
                    stemLen = headLen;
                }

                // stepA puts the centre head's 2*stemLen width symmetric about the midline, stepC
                // centres the shaft, and stepB is half a head width less half a shaft width.
                // Defaults on 100x100: halfW 50, stepA 25, halfStem 12.5, stepB 12.5, stepC 37.5.
                float halfW = w / 2.0f;
                float stepA = halfW - stemLen;
                float halfStem = stemWidth / 2.0f;
                float stepB = stemLen - halfStem;
                float stepC = halfW - halfStem;
                Point2[] path = new Point2[17];
                switch (label.orientation) {
                    // Orientations 1 and 4 share one layout with the centre head at the top.
                    // Tracing the 100x100 default: headY 25, barTop 87.5, stemY 62.5, wingY 50,
                    // tipY 75, so the crossbar runs from y 62.5 to 87.5 and the side heads span y
                    // 50 to 100 with tips at (0,75) and (100,75).
                    case 1:
                    case 4: {
                        float headY = rectY + headLen;
                        path[0] = new Point2(rectX + stepA, headY);
                        path[1] = new Point2(halfW + rectX, rectY);
                        float right = w + rectX;
                        path[2] = new Point2(right - stepA, headY);
                        float stemRight = right - stepC;
                        path[3] = new Point2(stemRight, headY);
                        float bottom = rectY + h;
                        float barTop = bottom - stepB;
                        float stemFull = halfStem * 2.0f;
                        float stemY = barTop - stemFull;
                        path[4] = new Point2(stemRight, stemY);
                        float innerRight = right - headLen;
                        path[5] = new Point2(innerRight, stemY);
                        // Side-head top edge: a full head width (2*stepB + stemFull = 2*stemLen)
                        // above the bottom, so each side head is stemLen tall on either side of
                        // tipY.
                        float wingY = bottom - stepB * 2.0f - stemFull;
                        path[6] = new Point2(innerRight, wingY);
                        float tipY = barTop - halfStem;
                        path[7] = new Point2(right, tipY);
                        path[8] = new Point2(innerRight, bottom);
                        path[9] = new Point2(innerRight, barTop);
                        float innerLeft = headLen + rectX;
                        path[10] = new Point2(innerLeft, barTop);
                        path[11] = new Point2(innerLeft, bottom);
                        path[12] = new Point2(rectX, tipY);
                        path[13] = new Point2(innerLeft, wingY);
                        path[14] = new Point2(innerLeft, stemY);
                        float stemLeft = rectX + stepC;
                        path[15] = new Point2(stemLeft, stemY);
                        path[16] = new Point2(stemLeft, headY);
                        break;
                    }
                    // Orientations 2 and 3 flip the layout so the centre head points down from the
                    // bottom edge and the crossbar sits near the top. In the same defaults: headY
                    // 75, barBottom 12.5, stemY 37.5, wingY 50, tipY 25 and wingInnerY 37.5.
                    case 2:
                    case 3: {
                        float bottom = h + rectY;
                        float headY = bottom - headLen;
                        path[0] = new Point2(rectX + stepA, headY);
                        path[1] = new Point2(halfW + rectX, bottom);
                        float right = w + rectX;
                        path[2] = new Point2(right - stepA, headY);
                        float stemRight = right - stepC;
                        path[3] = new Point2(stemRight, headY);
                        float barBottom = rectY + stepB;
                        float stemY = stemWidth + barBottom;
                        path[4] = new Point2(stemRight, stemY);
                        float innerRight = right - headLen;
                        path[5] = new Point2(innerRight, stemY);
                        float wingY = 2.0f * stemLen + rectY;
                        path[6] = new Point2(innerRight, wingY);
                        float tipY = stemLen + rectY;
                        path[7] = new Point2(right, tipY);
                        path[8] = new Point2(innerRight, rectY);
                        path[9] = new Point2(innerRight, barBottom);
                        float innerLeft = headLen + rectX;
                        path[10] = new Point2(innerLeft, barBottom);
                        path[11] = new Point2(innerLeft, rectY);
                        path[12] = new Point2(rectX, tipY);
                        path[13] = new Point2(innerLeft, wingY);
                        float wingInnerY = wingY - stepB;
                        path[14] = new Point2(innerLeft, wingInnerY);
                        float stemLeft = rectX + stepC;
                        path[15] = new Point2(stemLeft, wingInnerY);
                        path[16] = new Point2(stemLeft, headY);
                        break;
                    }
                }

                // The seventeen points form one closed outline; the point order walks the
                // perimeter once, so no edges cross.
                return PathFactory.createPolygon(path);
            }
            // Variant 6 is a rectangle with all four corners cut off by r; a non-positive r falls
            // back to the plain rect.
            case 6: {
                GraphicsPath path = new GraphicsPath();
                float r = computeRadius(rect);
                if (r <= 0.0f) {
                    path.addRect(rect);
                } else {
                    Point2[] points = new Point2[8];
                    // The outline starts at the shape anchor rather than at rect.x and rect.y,
                    // while width and height still come from rect. Example with r = 18, w = 100, h
                    // = 60 and the anchor at the origin: (18,0), (82,0), (100,18), (100,42),
                    // (82,60), (18,60), (0,42), (0,18).
                    float left = anchorX;
                    float top = anchorY;
                    float innerLeft = r + left;
                    points[0] = new Point2(innerLeft, top);
                    float w = rect.width;
                    float innerRight = w - r + left;
                    points[1] = new Point2(innerRight, top);
                    float right = w + left;
                    float innerTop = r + top;
                    points[2] = new Point2(right, innerTop);
                    float h = rect.height;
                    float innerBottom = h - r + top;
                    points[3] = new Point2(right, innerBottom);
                    float bottom = h + top;
                    points[4] = new Point2(innerRight, bottom);
                    points[5] = new Point2(innerLeft, bottom);
                    points[6] = new Point2(left, innerBottom);
                    points[7] = new Point2(left, innerTop);
                    // Eight segments join consecutive points, the last one returning to the first;
                    // close() follows for both the octagon and the plain-rect case.
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addLine(points[2], points[3]);
                    path.addLine(points[3], points[4]);
                    path.addLine(points[4], points[5]);
                    path.addLine(points[5], points[6]);
                    path.addLine(points[6], points[7]);
                    path.addLine(points[7], points[0]);
                }
                path.close();
                return path;
            }
            default:
                return new GraphicsPath();
        }
    }

    /**
     * Draws variants 0–3 directly on the canvas; any other variant uses the superclass rendering.
     */
    @Override
    public final void render() {
        // Anchor y is read once here and used by variants 1–3; variant 0 takes its position from
        // label.top instead.
        float y = anchorY;
        switch (variant) {
            // Variant 0 is a box with a three-segment leader line through four points, plus a
            // vertical line through the first point's x. The whole picture is shifted so that a
            // leader reaching outside the box stays at non-negative offsets.
            case 0: {
                GraphicsPath drawable = new GraphicsPath();
                float rectX = label.left, rectY = label.top, w = label.width, h = label.height;
                ValueList list = label.adjustList;
                float x1, y1, x3, y3, x5, y5, x7, y7;
                // Eight adjust values are read as fractions: odd indices give the x of each point
                // as a share of w, even indices give its y as a share of h.
                if (list != null && list.values.size() > 0) {
                    float scale = 100000.0f;
                    x1 = t0_2.fractionAt(list.values, 1, scale) * w;
                    y1 = t0_2.fractionAt(list.values, 0, scale) * h;
                    x3 = t0_2.fractionAt(list.values, 3, scale) * w;
                    y3 = t0_2.fractionAt(list.values, 2, scale) * h;
                    x5 = t0_2.fractionAt(list.values, 5, scale) * w;
                    y5 = t0_2.fractionAt(list.values, 4, scale) * h;
                    x7 = t0_2.fractionAt(list.values, 7, scale) * w;
                    y7 = t0_2.fractionAt(list.values, 6, scale) * h;
                } else {
                    x1 = w * -0.08333f;
                    y1 = 0.1875f * h;
                    x3 = -0.16667f * w;
                    y5 = 1.0f * h;
                    y7 = 1.12963f * h;
                    x7 = x1;
                    x5 = x3;
                    y3 = y1;
                }

                // Each of these four blocks finds the min or max of the four coordinates. The
                // nested ternary handles x1, x3 and x5, and the following if folds in x7. In the
                // defaults example minX ≈ -20, maxX ≈ -10, minY = 15 and maxY ≈ 90.37.
                float minX = x5 > (x1 > x3 ? x3 : x1) ? (x1 > x3 ? x3 : x1) : x5;
                if (!(x7 > minX)) {
                    minX = x7;
                }
                float maxX = x5 < (x1 < x3 ? x3 : x1) ? (x1 < x3 ? x3 : x1) : x5;
                if (!(x7 < maxX)) {
                    maxX = x7;
                }
                float minY = y5 > (y1 > y3 ? y3 : y1) ? (y1 > y3 ? y3 : y1) : y5;
                if (!(y7 > minY)) {
                    minY = y7;
                }
                float maxY = y5 < (y1 < y3 ? y3 : y1) ? (y1 < y3 ? y3 : y1) : y5;
                if (!(y7 < maxY)) {
                    maxY = y7;
                }
                // offset the frame by how far the leader line overflows it
                float offX = minX < 0.0f ? -minX : 0.0f;
                // Overflow is measured on every side before flipping, so after mirroring the side
                // that overflows can be swapped in. In the example offX = 20, overRight = 0,
                // overTop = 0, and the bottom overflow is about 10.37.
                float overRight = maxX > w ? (maxX - w) : 0.0f;
                float offY = maxY > h ? (maxY - h) : 0.0f;
                float overTop = minY < 0.0f ? -minY : 0.0f;
                // Mirroring x to w - x moves a point that was beyond the right edge by overRight
                // to the left of 0 by the same amount, so the right overflow becomes the x offset.
                if (label.flipHorizontal) {
                    x1 = -x1 + w;
                    x3 = -x3 + w;
                    x5 = -x5 + w;
                    x7 = -x7 + w;
                    offX = overRight;
                }
                // The y offset is the bottom overflow only when flipped vertically, and otherwise
                // the top overflow. In the unflipped example it is 0, even though the leader ends
                // below the box.
                if (label.flipVertical) {
                    y1 = -y1 + h;
                    y3 = -y3 + h;
                    y5 = -y5 + h;
                    y7 = -y7 + h;
                } else {
                    offY = overTop;
                }

                // drawLabel computes the same left/top offset, so the text rect matches this box.
                float left = rectX + offX;
                float top = rectY + offY;
                GraphicsPath linePath = new GraphicsPath();
                PathBuilder builder = linePath.pathData;
                // The return value serves as the box's right x; the remaining edges close the
                // rectangle. linePath is built only to derive the fill paint.
                float right = i_2.startBoxOutline(builder, left, top, w, left, top);
                float bottom = top + h;
                builder.lineTo(right, bottom);
                builder.lineTo(left, bottom);
                builder.closePath();
                CalcState state = label.fill;
                // The fill is drawn only when the fill state reports not ready. The stroke brush
                // is always created and used for the leader lines whether or not a fill is drawn.
                Paint2 paint = ShapeBounds.createPaintForPath(state, linePath);
                Brush stroke = ShapeBounds.createStrokeStyle(label.border);
                if (!state.isReady()) {
                    builder = drawable.pathData;
                    builder.moveTo(left, top);
                    builder.lineTo(right, top);
                    builder.lineTo(right, bottom);
                    builder.lineTo(left, bottom);
                    builder.closePath();
                    canvas.drawPath(null, paint, drawable);
                }

                // All leader points get the same box origin plus overflow offset, so the leader
                // keeps its position relative to the box after the shift.
                float startX = x1 + rectX + offX;
                float bendX = x3 + rectX + offX;
                float bendY = y3 + rectY + offY;
                canvas.drawLine(stroke, startX, y1 + rectY + offY, bendX, bendY);
                float endX = rectX + x5 + offX;
                float endY = rectY + y5 + offY;
                canvas.drawLine(stroke, bendX, bendY, endX, endY);
                canvas.drawLine(stroke, endX, endY, rectX + x7 + offX, rectY + y7 + offY);
                // A vertical line at the first point's x spans the box height, separate from the
                // three leader segments.
                canvas.drawLine(stroke, startX, rectY + offY, startX, rectY + h + offY);
                // Calls this class's drawLabel, which handles variant 0 itself and repeats the
                // offset math above.
                drawLabel();
                return;
            }
            // Variant 1 hands three adjust values (defaults 25000, 50000 and 25000) to a
            // GeometryEvaluator, which turns its op table into paths for the current bounds.
            case 1: {
                long pos0, pos1, pos2;
                ValueList list = label.adjustList;
                if (list != null && list.values.size() > 0) {
                    pos0 = CommonUtils.toLong(list.values.get(0));
                    pos1 = CommonUtils.toLong(list.values.get(1));
                    pos2 = CommonUtils.toLong(list.values.get(2));
                } else {
                    pos1 = 50000L;
                    pos0 = 25000L;
                    pos2 = 25000L;
                }

                GeometryEvaluator gen = new GeometryEvaluator(
                        new PathPoint[]{
                                new PathPoint("", pos0),
                                new PathPoint("", pos1),
                                new PathPoint("", pos2)
                        },
                        new PathOp[]{
                                new PathOp((byte) 0, 50000L, -27273042329603L, -27273042329604L),
                                new PathOp((byte) 11, 0L, 27273042316902L, -27273042329612L),
                                new PathOp((byte) 11, 0L, 27273042316901L, -27273042329613L),
                                new PathOp((byte) 0, -27273042329604L, -27273042329614L, 100000L),
                                new PathOp((byte) 0, -27273042329604L, -27273042329613L, 100000L),
                                new PathOp((byte) 2, -27273042329615L, -27273042329616L, 4L),
                                new PathOp((byte) 1, -27273042329652L, 0L, -27273042329617L),
                                new PathOp((byte) 0, -27273042329618L, 2L, 1L),
                                new PathOp((byte) 0, -27273042329619L, -27273042329619L, 1L),
                                new PathOp((byte) 0, -27273042329615L, -27273042329615L, 1L),
                                new PathOp((byte) 1, -27273042329620L, 0L, -27273042329621L),
                                new PathOp((byte) 14, -27273042329622L, 0L, 0L),
                                new PathOp((byte) 0, -27273042329623L, -27273042329602L, -27273042329619L),
                                new PathOp((byte) 0, 100000L, -27273042329624L, -27273042329604L),
                                new PathOp((byte) 11, 0L, 27273042316903L, -27273042329625L),
                                new PathOp((byte) 0, -27273042329604L, -27273042329626L, 100000L),
                                new PathOp((byte) 1, -27273042329618L, -27273042329615L, 0L),
                                new PathOp((byte) 0, -27273042329602L, -27273042329602L, 1L),
                                new PathOp((byte) 0, -27273042329627L, -27273042329627L, 1L),
                                new PathOp((byte) 1, -27273042329629L, 0L, -27273042329630L),
                                new PathOp((byte) 14, -27273042329631L, 0L, 0L),
                                new PathOp((byte) 0, -27273042329632L, -27273042329618L, -27273042329602L),
                                new PathOp((byte) 1, -27273042329618L, -27273042329633L, 0L),
                                new PathOp((byte) 1, -27273042329628L, -27273042329633L, 0L),
                                new PathOp((byte) 1, -27273042329616L, 0L, -27273042329615L),
                                new PathOp((byte) 0, -27273042329636L, 1L, 2L),
                                new PathOp((byte) 1, -27273042329634L, 0L, -27273042329637L),
                                new PathOp((byte) 1, -27273042329635L, -27273042329637L, 0L),
                                new PathOp((byte) 0, -27273042329616L, 1L, 2L),
                                new PathOp((byte) 1, -27273042329611L, 0L, -27273042329640L),
                                new PathOp((byte) 1, -27273042329608L, -27273042329627L, 0L),
                                new PathOp((byte) 5, -27273042329627L, -27273042329633L, 0L),
                                new PathOp((byte) 1, 0L, 0L, -27273042329643L),
                                new PathOp((byte) 1, -27273042329608L, -27273042329624L, 0L),
                                new PathOp((byte) 2, -27273042329618L, -27273042329628L, 2L),
                                new PathOp((byte) 0, -27273042329615L, 1L, 2L),
                                new PathOp((byte) 5, -27273042329624L, -27273042329647L, 0L),
                                new PathOp((byte) 1, -27273042329648L, 0L, -27273042329643L),
                                new PathOp((byte) 1, -27273042329643L, -27273042329648L, 0L),
                                new PathOp((byte) 1, 0L, 0L, -27273042329648L),
                                new PathOp((byte) 0, -27273042329603L, 1L, 2L),
                                new PathOp((byte) 0, -27273042329601L, 1L, 2L),
                                new PathOp((byte) 0, -27273042329601L, 1L, 3L),
                                new PathOp((byte) 0, -27273042329601L, 1L, 4L),
                                new PathOp((byte) 0, -27273042329601L, 3L, 4L)
                        },
                        new PathPattern[0],
                        new e0(),
                        new e0()
                );

                // select(0) is called before buildPaths; buildPaths gets the anchor position and
                // label bounds size, not label.width and label.height.
                gen.select(0);
                float shapeW = label.getBounds().width;
                float shapeH = label.getBounds().height;

                // The save is paired with a restore on both exits, including the early return when
                // no paths are produced.
                canvas.saveState();
                BorderStyle style = label.border;
                Brush stroke = ShapeBounds.createStrokeStyle(style);
                GraphicsPath[] paths = gen.buildPaths(this.anchorX, y, shapeW, shapeH);
                int count = paths.length;
                // With no paths, nothing is filled, stroked or labelled.
                if (count == 0) {
                    canvas.restoreState();
                    return;
                }

                // Each path is filled when the fill state is not ready and stroked when the border
                // style is not none, so a path can get either, both or neither.
                for (int i = 0; i < count; i++) {
                    CalcState state = label.fill;
                    if (!state.isReady()) {
                        Paint2 paint = ShapeBounds.createPaintForPath(state, paths[i]);
                        canvas.drawPath(null, paint, paths[i]);
                    }
                    if (!style.isNone()) {
                        canvas.drawSmoothCurve(stroke, paths[i]);
                    }
                }
                super.drawLabel();
                canvas.restoreState();
                return;
            }
            // Variant 2 draws two thin vertical stripes followed by a right-pointing arrow; stem
            // is the shaft height and head is the head length, both scaled by the shorter side,
            // defaulting to half of it.
            case 2: {
                float x = this.anchorX, w = label.width, h = label.height;
                float minSide = Math.min(w, h);
                GraphicsPath drawable = new GraphicsPath();
                PathBuilder builder = drawable.pathData;
                float jx = i_2.startBoxOutline(builder, x, y, w, x, y);
                float bottom = y + h;
                builder.lineTo(jx, bottom);
                builder.lineTo(x, bottom);
                builder.closePath();
                CalcState state = label.fill;
                Paint2 paint = ShapeBounds.createPaintForPath(state, drawable);
                BorderStyle style = label.border;
                Brush stroke = ShapeBounds.createStrokeStyle(style);
                float stem, head;
                ValueList list = label.adjustList;
                if (list != null && list.values.size() > 0) {
                    stem = CommonUtils.toFloat(list.values.get(0)) / 100000.0f * minSide;
                    head = d0_2.scaleValueAt(list.values, 1, minSide, 100000.0f);
                } else {
                    head = 0.5f * minSide;
                    stem = head;
                }

                // stemStart (the head's base x) and the shaft's vertical margin use the original
                // width before it is clamped below. stemHeight always equals stem. Example with w
                // = 200 and h = 100: head = stem = 50, stemStart 150, half 25, stemHeight 50.
                float stemStart = w - head;
                float half = (h - stem) / 2.0f;
                float stemHeight = h - 2.0f * half;
                // Capping w at h keeps the stripe widths and offsets in proportion to the height
                // on wide boxes. In the 200x100 example: stripe widths ≈3.33 and ≈6.07, second
                // stripe at x + 6.44, shaft start at x + 15.78.
                if (w > h) {
                    w = h;
                }

                float stem1 = w * 0.03333f;
                float stem2 = w * 0.06065f;
                float stem3Y = y + half;
                float stem3X = 0.06444f * w + x;
                float tipX = w * 0.15777f + x;
                Point2[] pts = new Point2[7];
                GraphicsPath path = new GraphicsPath();
                pts[0] = new Point2(tipX, stem3Y);
                // The shaft runs from tipX to the head base at x + stemStart. The head corners are
                // at the box's top and bottom edges, and its point is at the box-outline right x,
                // halfway down.
                float f = stemStart + x;
                pts[1] = new Point2(f, stem3Y);
                pts[2] = new Point2(f, y);
                pts[3] = new Point2(jx, h / 2.0f + y);
                pts[4] = new Point2(f, bottom);
                float lowY = bottom - half;
                pts[5] = new Point2(f, lowY);
                pts[6] = new Point2(tipX, lowY);
                path.addPolygon(pts);
                // Both stripes and the arrow polygon share the paint built from the full box
                // outline. They are filled only when the fill state is not ready and stroked only
                // when the border style is not none.
                if (!state.isReady()) {
                    canvas.drawRectPath(null, paint, x, stem3Y, stem1, stemHeight);
                    canvas.drawRectPath(null, paint, stem3X, stem3Y, stem2, stemHeight);
                    canvas.drawPath(null, paint, path);
                }
                if (!style.isNone()) {
                    this.canvas.strokeRect(stroke, x, stem3Y, stem1, stemHeight);
                    this.canvas.strokeRect(stroke, stem3X, stem3Y, stem2, stemHeight);
                    canvas.drawSmoothCurve(stroke, path);
                }
                super.drawLabel();
                return;
            }
            // Variant 3 is a box divided by a vertical line at one eighth of the width and a
            // horizontal line at one eighth of the height; drawText uses the same one-eighth
            // offset for its text area.
            case 3: {
                float x = this.anchorX, w = label.getBounds().width, rectHeight = label.getBounds().height;
                GraphicsPath drawable = new GraphicsPath();
                PathBuilder builder = drawable.pathData;
                // The box outline is used only to build the fill paint; the fill itself goes
                // through drawRectPath with the bounds size.
                float jx = i_2.startBoxOutline(builder, x, y, w, x, y);
                float bottom = y + rectHeight;
                builder.lineTo(jx, bottom);
                builder.lineTo(x, bottom);
                builder.closePath();
                CalcState state = label.fill;
                Paint2 paint = ShapeBounds.createPaintForPath(state, drawable);
                canvas.saveState();
                BorderStyle style = label.border;
                Brush stroke = ShapeBounds.createStrokeStyle(style);
                if (!state.isReady()) {
                    canvas.drawRectPath(null, paint, x, y, w, rectHeight);
                }
                // The two divider lines are drawn only with the border, so a borderless box shows
                // no dividers.
                if (!style.isNone()) {
                    this.canvas.strokeRect(stroke, x, y, w, rectHeight);
                    float lineX = w / 8.0f + x;
                    this.canvas.drawLine(stroke, lineX, y, lineX, bottom);
                    float lineY = rectHeight / 8.0f + y;
                    this.canvas.drawLine(stroke, x, lineY, jx, lineY);
                }
                // The label is drawn before restoreState, so it shares the state saved for this
                // variant.
                super.drawLabel();
                canvas.restoreState();
                return;
            }
            default:
                super.render();
                return;
        }
    }

    /**
     * Only variant 0 is handled here; it places the text on the offset box that render drew, and
     * every other variant uses the superclass label.
     */
    @Override
    public final void drawLabel() {
        switch (variant) {
            // The point defaults, min/max search and overflow offsets repeat render's variant 0
            // math exactly. Any change to either must be made in both, or the text will drift from
            // the box.
            case 0: {
                float rectX = label.left;
                float rectY = label.top;
                float w = label.width;
                float h = label.height;

                ValueList list = label.adjustList;
                float x1, y1, x3, y3, x5, y5, x7, y7;
                if (list != null && list.values.size() > 0) {
                    float scale = 100000.0f;
                    x1 = t0_2.fractionAt(list.values, 1, scale) * w;
                    y1 = t0_2.fractionAt(list.values, 0, scale) * h;
                    x3 = t0_2.fractionAt(list.values, 3, scale) * w;
                    y3 = t0_2.fractionAt(list.values, 2, scale) * h;
                    x5 = t0_2.fractionAt(list.values, 5, scale) * w;
                    y5 = t0_2.fractionAt(list.values, 4, scale) * h;
                    x7 = t0_2.fractionAt(list.values, 7, scale) * w;
                    y7 = t0_2.fractionAt(list.values, 6, scale) * h;
                } else {
                    x1 = -0.08333f * w;
                    y1 = h * 0.1875f;
                    x3 = w * -0.16667f;
                    y5 = h * 1.0f;
                    y7 = h * 1.12963f;
                    x7 = x1;
                    y3 = y1;
                    x5 = x3;
                }

                float minX = x5 > (x1 > x3 ? x3 : x1) ? (x1 > x3 ? x3 : x1) : x5;
                if (!(x7 > minX)) {
                    minX = x7;
                }
                float maxX = x5 < (x1 < x3 ? x3 : x1) ? (x1 < x3 ? x3 : x1) : x5;
                if (!(x7 < maxX)) {
                    maxX = x7;
                }
                float minY = y5 > (y1 > y3 ? y3 : y1) ? (y1 > y3 ? y3 : y1) : y5;
                if (!(y7 > minY)) {
                    minY = y7;
                }
                float maxY = y5 < (y1 < y3 ? y3 : y1) ? (y1 < y3 ? y3 : y1) : y5;
                if (!(y7 < maxY)) {
                    maxY = y7;
                }
                float overLeft = minX < 0.0f ? -minX : 0.0f;
                float overRight = maxX > w ? (maxX - w) : 0.0f;
                float overBottom = maxY > h ? (maxY - h) : 0.0f;
                float overTop = minY < 0.0f ? -minY : 0.0f;
                // Same offset choice as render: horizontal flip takes the right overflow and
                // vertical flip the bottom overflow. With the w = 120, h = 80 defaults this gives
                // offX 20 and offY 0.
                float offX = label.flipHorizontal ? overRight : overLeft;
                float offY = !label.flipVertical ? overTop : overBottom;
                Rect2 rect = new Rect2(rectX + offX, rectY + offY, w, h);
                BorderStyle border = label.border;
                // Only with a border is the rect passed to inset, using minus half the border
                // width on both axes; with no border it equals the drawn box.
                if (!border.isNone()) {
                    float inset = -(border.width / 2.0f);
                    rect.inset(inset, inset);
                }

                // Alignment codes 7 and 9 move the left edge right by one font-size unit, while 0
                // and 8 trim the same amount from the right; other codes leave the rect unchanged.
                float fontUnit = ShapeBounds.getFontSizeUnit(label.font);
                int textFlags = label.horizontalAlign;
                if (textFlags == 7 || textFlags == 9) {
                    rect.x += fontUnit;
                } else if (textFlags == 0 || textFlags == 8) {
                    rect.width -= fontUnit;
                }

                // Text made of a single newline is skipped entirely, so an otherwise empty label
                // draws nothing.
                if (!label.text.equals("\n")) {
                    ShapeBounds.drawTextBlock(canvas, label, rect, label.text, label.textDirection, label.font,
                            label.textPaint, label.horizontalAlign, label.verticalAlign, label.decoration);
                }
                return;
            }
            default:
                super.drawLabel();
                return;
        }
    }

    /**
     * Gives the corner cut for variant 6: adjust value 0 as a share of the shorter side, or 0.3 of
     * the shorter side with no list. Example: value 16667 on a 60-unit side gives about 10. A zero
     * or negative value makes createDrawable draw a plain rectangle.
     */
    public final float computeRadius(Rect2 rect) {
        ValueList list = label.adjustList;
        if (list != null && list.values.size() > 0) {
            float minSide = Math.min(rect.width, rect.height);
            return CommonUtils.toFloat(list.values.get(0)) / 100000.0f * minSide;
        }
        return Math.min(rect.width, rect.height) * 0.3f;
    }
}
