/*
 * Draws a family of preset shapes chosen by the integer kind, using the label state and canvas
 * inherited from BaseShape2. render paints kinds 0 to 4 directly. createDrawable builds outline
 * paths for kinds 5 to 8. drawLabel, drawText and adjustBounds reshape the text box for kinds 0,
 * 3, 4, 5 and 7. The main constructor applies a mirroring matrix to the canvas for flip modes 2 to
 * 4 before any of these methods can run. Kinds 2 and 3 hand their geometry to GeometryEvaluator
 * with fixed point, op and pattern tables, while the other kinds compute their points inline.
 */
package app.layout;

import app.chart.ChartUtils;
import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.geometry.ArcHelper;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;
import java.util.ArrayList;

/**
 * Each overriding method switches on kind and sends kinds it has no case for to the BaseShape2
 * version. A kind can therefore override drawing but keep the inherited text layout, or the
 * reverse.
 */
public final class PresetShape5 extends BaseShape2 {
    // Selects which preset shape this instance draws.
    public final int kind;

    /**
     * Builds the stroke paths for kind 2 from the shape's first adjustment and the given
     * rectangle; render's case 2 is the caller shown. The adjustment defaults to 50000 when the
     * list is null or empty.
     */
    public static GraphicsPath[] buildArrowPaths(ChartContext element, Rect3 rect) {
        long adjust;
        if (element.adjustments != null && element.adjustments.items.size() > 0) {
            adjust = CommonUtils.toLong(element.adjustments.items.get(0));
            // A first adjustment that, after integer division by 100000, exceeds the larger of
            // width and height while either side is at most 1 is divided by 10000. Example:
            // 50,000,000 with width 0.5 and height 300 gives 500 > 300, so adjust becomes 5000.
            if (adjust / 100000L > Math.max(element.width, element.height) && (element.width <= 1.0F || element.height <= 1.0F)) {
                adjust /= 10000L;
            }
        } else {
            adjust = 50000L;
        }
        // The extent is 144000 only when the shape's anchor spans at most one column and lies in one
        // row; otherwise it is 100000.
        int extent = 1 >= Math.abs(element.shape.getAnchor().left - element.shape.getAnchor().right)
                && element.shape.getAnchor().top == element.shape.getAnchor().bottom ? 144000 : 100000;
        // The evaluator gets one named point "adj1" holding the adjustment, one op that receives
        // the extent, and one pattern of four command bytes; the long constants are passed through
        // as they stand.
        GeometryEvaluator builder = new GeometryEvaluator(new PathPoint[]{new PathPoint("adj1", adjust)},
                new PathOp[]{new PathOp((byte) 0, -27273042329602L, 27273042316901L, extent)},
                new PathPattern[]{new PathPattern(new byte[]{(byte) 1, (byte) 2, (byte) 2, (byte) 2},
                        new long[]{-27273042329608L, -27273042329609L, -27273042329612L, -27273042329609L, -27273042329612L,
                                -27273042329611L, -27273042329610L, -27273042329611L}, 0L, 0L)},
                new androidx.activity.e0(), new androidx.activity.e0());
        // select(0) runs before buildPaths, the same order that render's case 3 uses with its own
        // evaluator.
        builder.select(0);
        return builder.buildPaths(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Stores kind first, then mirrors the canvas for flip modes 2, 3 and 4, with a matrix sized
     * from label.getSize(). Any other flip mode returns without touching the canvas.
     */
    public PresetShape5(AbstractCanvas cnvs, float x, float y, ChartContext element, int shapeKind) {
        super(cnvs, x, y, element);
        kind = shapeKind;
        if (shapeKind != 3) {
            int flipMode = label.flipMode;
            Matrix2 matrix2;
            if (flipMode != 2) {
                if (flipMode != 3) {
                    if (flipMode != 4) {
                        return;
                    }
                    // Mode 4 mirrors horizontally, mapping x to width - x: with width 100, a point
                    // at x 30 lands at 70.
                    matrix2 = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, label.getSize().width, 0.0f);
                } else {
                    // Mode 3 mirrors both axes, a half turn about the box center: (x, y) maps to
                    // (width - x, height - y).
                    matrix2 = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, label.getSize().width, label.getSize().height);
                }
            } else {
                // Mode 2 mirrors vertically, mapping y to height - y and leaving x unchanged.
                matrix2 = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, label.getSize().height);
            }
            // The transform is set during construction, so it is already on the canvas before this
            // object's render or text methods can be called.
            canvas.applyTransform(matrix2);
            return;
        }
        // For kind 3, modes 2, 3 and 4 map to the same vertical, two-axis and horizontal flips as
        // above.
        int flipMode = label.flipMode;
        Matrix2 matrix2;
        if (flipMode != 2) {
            if (flipMode != 3) {
                if (flipMode != 4) {
                    return;
                }
                matrix2 = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, label.getSize().width, 0.0f);
            } else {
                matrix2 = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, label.getSize().width, label.getSize().height);
            }
        } else {
            matrix2 = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, label.getSize().height);
        }
        canvas.applyTransform(matrix2);
    }

    @Override
    public final void render() {
        // x and y start at the inherited anchor position; only case 2 may replace them.
        float x = anchorX;
        float y = anchorY;
        switch (kind) {
            // Kind 0 draws a box and two straight lines: one from (startX, startY) to (endX,
            // endY), and a vertical one at startX spanning the box height. The endpoints may lie
            // outside the box, so the box is shifted to keep them in view.
            case 0: {
                GraphicsPath lns = new GraphicsPath();
                float offsetX = label.offsetX;
                float offsetY = label.offsetY;
                float width = label.width;
                float height = label.height;
                float startX;
                float startY;
                float endY;
                float endX;
                // Adjustments are read as fractions out of 100000 of the label size: indexes 1 and
                // 3 give the x values and indexes 0 and 2 give the y values. Without them, the
                // defaults put both x values left of the box and endY below it.
                if (label.adjustments != null) {
                    if (label.adjustments.items.size() > 0) {
                        startX = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.adjustments.items, 1, 100000.0F) * label.width;
                        endX = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.adjustments.items, 3, 100000.0F) * label.width;
                        startY = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.adjustments.items, 0, 100000.0F) * label.height;
                        endY = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.adjustments.items, 2, 100000.0F) * label.height;
                    } else {
                        float labelWidth = label.width;
                        // With defaults, width 120 and height 80 give startX about -10, endX about
                        // -46, startY 15 and endY 90.
                        startX = labelWidth * -0.08333F;
                        endX = labelWidth * -0.38333F;
                        float labelHeight = label.height;
                        startY = 0.1875F * labelHeight;
                        endY = 1.125F * labelHeight;
                    }
                } else {
                    startX = width * -0.08333F;
                    endX = width * -0.38333F;
                    startY = 0.1875F * height;
                    endY = 1.125F * height;
                }
                // The minimum and maximum over both endpoints measure how far the lines stick out
                // past each side of the box.
                float minX = startX > endX ? endX : startX;
                float maxX = startX < endX ? endX : startX;
                float minY = startY > endY ? endY : startY;
                float maxY = startY < endY ? endY : startY;
                // shiftX starts as the left overflow and shiftY as the bottom overflow; the flip
                // checks below choose which overflow is finally used. In the example, minX -46
                // gives shiftX 46 and maxY 90 gives shiftY 10.
                float shiftX = minX < 0.0F ? -minX : 0.0F;
                float overflowRight = maxX > width ? maxX - width : 0.0F;
                float shiftY = maxY > height ? maxY - height : 0.0F;
                float overflowTop = 0.0F;
                if (minY < 0.0F) {
                    overflowTop = -minY;
                }
                // A horizontal flip mirrors both x endpoints across the width and switches to the
                // right overflow, because the mirrored points now stick out on the right.
                if (label.flipHorizontal) {
                    startX = -startX + width;
                    endX = -endX + width;
                    shiftX = overflowRight;
                }
                // With a vertical flip, the y endpoints are mirrored and the bottom overflow
                // stays; otherwise the top overflow replaces it. In the example, no vertical flip
                // and minY 15 give shiftY 0, so the box sits at offsetX + 46, offsetY.
                if (label.flipVertical) {
                    startY = -startY + height;
                    endY = -endY + height;
                } else {
                    shiftY = overflowTop;
                }
                // left and top are the box corner after shifting. drawLabel's case 0 repeats the
                // same shift arithmetic so that the text box lines up with this rectangle.
                float left = offsetX + shiftX;
                float top = offsetY + shiftY;
                // path2 traces the box only so the fill paint can be built from it; lns is a
                // separate path with the same rectangle, and lns is the one drawn.
                GraphicsPath path2 = new GraphicsPath();
                PathBuilder pathData = path2.pathData;
                // right is the value startBoxOutline returns, and it is used as the box's right
                // edge by the following lineTo calls and by lns.
                float right = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(pathData, left, top, width, left, top);
                float bottom = top + height;
                pathData.lineTo(right, bottom);
                pathData.lineTo(left, bottom);
                pathData.close();
                CalcState state = label.fillState;
                Paint2 paint3 = ShapeBounds.createPaintForPath(state, path2);
                Brush brush = ShapeBounds.createStrokeStyle(label.border);
                // The fill is drawn only when fillState.isReady() is false; the two lines below
                // are stroked in every case.
                if (!state.isReady()) {
                    PathBuilder pdb = lns.pathData;
                    pdb.moveTo(left, top);
                    pdb.lineTo(right, top);
                    pdb.lineTo(right, bottom);
                    pdb.lineTo(left, bottom);
                    pdb.close();
                    canvas.drawPath(null, paint3, lns);
                }
                // Both lines move by the same offset and shift as the box, so they keep their
                // place relative to it.
                float lineX = startX + offsetX + shiftX;
                canvas.drawLine(brush, lineX, startY + offsetY + shiftY, offsetX + endX + shiftX, offsetY + endY + shiftY);
                canvas.drawLine(brush, lineX, top, lineX, offsetY + height + shiftY);
                // This calls the overridden drawLabel, which rebuilds the same shifted box for the
                // text.
                drawLabel();
                return;
            }
            // Kind 1 draws a framed box: an outer rectangle and an inner one inset on all sides,
            // joined by four trapezoid faces. Each face and the inner face are filled and outlined
            // on their own.
            case 1: {
                canvas.saveState();
                float width = label.getBounds().width;
                float height = label.getBounds().height;
                Rect3 rect3 = new Rect3(x, y, width, height);
                GraphicsPath p2 = new GraphicsPath();
                p2.addRect(rect3);
                BorderStyle borderStyle = label.border;
                Brush strokeStyle = ShapeBounds.createStrokeStyle(borderStyle);
                // The inset is a fraction of the height on both axes: adjustment 0 out of 100000,
                // or 0.125 by default. Height 80 gives an inset of 10, so a 120 by 80 box has a
                // 100 by 60 inner face.
                float inset = (label.adjustments != null && label.adjustments.items.size() > 0
                        ? androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.adjustments.items, 0, 100000.0F) : 0.125F)
                        * height;
                Point3 point3 = new Point3(x, y);
                float right = width + x;
                Point3 point4 = new Point3(right, y);
                float bottom = height + y;
                Point3 point5 = new Point3(right, bottom);
                Point3 point6 = new Point3(x, bottom);
                float innerLeft = x + inset;
                float innerTop = y + inset;
                Point3 point7 = new Point3(innerLeft, innerTop);
                float innerRight = right - inset;
                Point3 point8 = new Point3(innerRight, innerTop);
                float innerBottom = bottom - inset;
                Point3 point9 = new Point3(innerRight, innerBottom);
                Point3 point10 = new Point3(innerLeft, innerBottom);
                // Each array lists one face's corners in order. The top, right, bottom and left
                // trapezoids share outer and inner corners, and the fifth array is the inner face.
                Point3[] pointArr = new Point3[]{point3, point4, point8, point7};
                Point3[] pointArr2 = new Point3[]{point4, point5, point9, point8};
                Point3[] pointArr3 = new Point3[]{point5, point6, point10, point9};
                Point3[] pointArr4 = new Point3[]{point6, point3, point7, point10};
                Point3[] pointArr5 = new Point3[]{point7, point8, point9, point10};
                CalcState state2 = label.fillState;
                // The four side faces get paints made from the same fill state and rectangle, with
                // factors 1.0, 0.6, 0.8 and 1.0. The inner face uses the paint built for the outer
                // rectangle path.
                Paint2 paint = ShapeBounds.createColorPaint(state2, rect3, 1.0f, 0.0f);
                Paint2 paint2 = ShapeBounds.createColorPaint(state2, rect3, 0.6f, 0.0f);
                Paint2 paint3 = ShapeBounds.createColorPaint(state2, rect3, 0.8f, 0.0f);
                Paint2 paint4 = ShapeBounds.createColorPaint(state2, rect3, 1.0f, 0.0f);
                Paint2 paint5 = ShapeBounds.createPaintForPath(state2, p2);
                // Fills are skipped when fillState.isReady() is true; the outlines depend only on
                // the border.
                if (!state2.isReady()) {
                    canvas.fillPolygon(paint, pointArr);
                    canvas.fillPolygon(paint2, pointArr2);
                    canvas.fillPolygon(paint3, pointArr3);
                    canvas.fillPolygon(paint4, pointArr4);
                    canvas.fillPolygon(paint5, pointArr5);
                }
                if (!borderStyle.isNone()) {
                    canvas.drawPolyline(strokeStyle, pointArr);
                    canvas.drawPolyline(strokeStyle, pointArr2);
                    canvas.drawPolyline(strokeStyle, pointArr3);
                    canvas.drawPolyline(strokeStyle, pointArr4);
                    canvas.drawPolyline(strokeStyle, pointArr5);
                }
                float textX = point7.x;
                float textY = point7.y;
                // The text box is the inner face, running from point7 across to point8 and down to
                // point10; calling super.drawText skips this class's drawText switch.
                super.drawText(new Rect3(textX, textY, point8.x - textX, point10.y - textY));
                // Pairs with the saveState at the start of this case.
                canvas.restoreState();
                return;
            }
            // Kind 2 strokes the paths from buildArrowPaths and fills none of them.
            case 2: {
                // When neither fixedX nor fixedY is set, the origin becomes the negated label
                // offset instead of the anchor.
                if (!label.fixedX && !label.fixedY) {
                    Rect3 offset = label.offset;
                    x = -offset.x;
                    y = -offset.y;
                }
                float width = label.getBounds().width;
                float height = label.getBounds().height;
                Rect3 rect32 = new Rect3(x, y, width, height);
                GraphicsPath[] pathArray = buildArrowPaths(label, rect32);
                int n = pathArray.length;
                // With no paths, nothing is drawn, including the label, and the canvas state is
                // neither saved nor restored.
                if (n > 0) {
                    canvas.saveState();
                    GraphicsPath p2 = new GraphicsPath();
                    p2.addRect(rect32);
                    ShapeBounds.createPaintForPath(label.fillState, p2);
                    BorderStyle borderStyle2 = label.border;
                    Brush strokeStyle2 = ShapeBounds.createStrokeStyle(borderStyle2);
                    // Each path is stroked only if the border is not none; the label is drawn
                    // after the loop either way.
                    for (int j = 0; j < n; j++) {
                        if (!borderStyle2.isNone()) {
                            canvas.drawSmoothCurve(strokeStyle2, pathArray[j]);
                        }
                    }
                    super.drawLabel();
                    canvas.restoreState();
                }
                return;
            }
            // Kind 3 builds its geometry from one adjustment named "adj" (default 100000) through
            // a table of 23 ops and a pattern of seven command bytes. It then fills and strokes
            // every resulting path.
            case 3: {
                long a = 100000L;
                if (label.adjustments != null && label.adjustments.items.size() > 0) {
                    a = CommonUtils.toLong(label.adjustments.items.get(0));
                }
                GeometryEvaluator pb2 = new GeometryEvaluator(
                        new PathPoint[]{new PathPoint("adj", a)},
                        new PathOp[]{
                                new PathOp((byte) 11, 0L, 27273042316901L, 200000L),
                                new PathOp((byte) 14, 2L, 0L, 0L),
                                new PathOp((byte) 0, -27273042329630L, -27273042329613L, 1L),
                                new PathOp((byte) 0, -27273042329631L, -27273042329613L, 1L),
                                new PathOp((byte) 0, -27273042329614L, -27273042329612L, 100000L),
                                new PathOp((byte) 0, -27273042329615L, -27273042329612L, 100000L),
                                new PathOp((byte) 7, -27273042329616L, 2700000L, 0L),
                                new PathOp((byte) 13, -27273042329617L, 2700000L, 0L),
                                new PathOp((byte) 1, -27273042329606L, -27273042329618L, 0L),
                                new PathOp((byte) 1, -27273042329607L, 0L, -27273042329619L),
                                new PathOp((byte) 2, -27273042329606L, -27273042329620L, 2L),
                                new PathOp((byte) 2, -27273042329607L, -27273042329621L, 2L),
                                new PathOp((byte) 7, -27273042329630L, 2700000L, 0L),
                                new PathOp((byte) 13, -27273042329631L, 2700000L, 0L),
                                new PathOp((byte) 1, -27273042329606L, 0L, -27273042329624L),
                                new PathOp((byte) 1, -27273042329606L, -27273042329624L, 0L),
                                new PathOp((byte) 1, -27273042329607L, 0L, -27273042329625L),
                                new PathOp((byte) 1, -27273042329607L, -27273042329625L, 0L),
                                new PathOp((byte) 0, -27273042329602L, 1L, 2L),
                                new PathOp((byte) 0, -27273042329603L, 1L, 2L),
                                new PathOp((byte) 0, -27273042329601L, 1L, 4L),
                                new PathOp((byte) 0, -27273042329601L, 1L, 2L),
                                new PathOp((byte) 0, -27273042329601L, 3L, 4L)
                        },
                        new PathPattern[]{new PathPattern(new byte[]{(byte) 1, (byte) 3, (byte) 4, (byte) 4, (byte) 3, (byte) 3, (byte) 0},
                                new long[]{-27273042329608L, -27273042329607L, -27273042329630L, -27273042329631L,
                                        -27273042329633L, -27273042329632L, -27273042329622L, -27273042329609L, -27273042329620L,
                                        -27273042329621L, -27273042329610L, -27273042329623L, -27273042329610L, -27273042329607L,
                                        -27273042329630L, -27273042329631L, 0L, -27273042329632L, -27273042329630L,
                                        -27273042329631L, -27273042329632L, -27273042329632L}, 0L, 0L)},
                        new androidx.activity.e0(), new androidx.activity.e0());
                // Called with 0 before buildPaths, the same as in buildArrowPaths.
                pb2.select(0);
                float width = label.getBounds().width;
                float height = label.getBounds().height;
                canvas.saveState();
                BorderStyle borderStyle2 = label.border;
                Brush strokeStyle2 = ShapeBounds.createStrokeStyle(borderStyle2);
                // Paths are built at the anchor position with the bounds size; unlike case 2, the
                // origin is never moved to the offset.
                GraphicsPath[] pathArray = pb2.buildPaths(x, y, width, height);
                int n = pathArray.length;
                // Each path is filled before it is stroked, so the outline goes over its fill. The
                // fill paint is rebuilt for every path from that path's own shape.
                if (n != 0) {
                    for (int j = 0; j < n; j++) {
                        CalcState state = label.fillState;
                        if (!state.isReady()) {
                            GraphicsPath path = pathArray[j];
                            canvas.drawPath(null, ShapeBounds.createPaintForPath(state, path), path);
                        }
                        if (!borderStyle2.isNone()) {
                            canvas.drawSmoothCurve(strokeStyle2, pathArray[j]);
                        }
                    }
                    // The label is drawn only when at least one path exists, and adjustBounds'
                    // case 3 insets its text box.
                    super.drawLabel();
                }
                // Runs even when no paths were built, pairing with the saveState above.
                canvas.restoreState();
                return;
            }
            // Kind 4 draws a top ellipse one third of the box height tall, two vertical sides and
            // a lower arc. p2 is the bounding box, used only to create the fill paint.
            case 4: {
                float width = label.getBounds().width;
                float height = label.getBounds().height;
                canvas.saveState();
                GraphicsPath p2 = new GraphicsPath();
                PathBuilder pathData = p2.pathData;
                // right is the value startBoxOutline returns; it is reused below as the x of the
                // right side.
                float right = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(pathData, x, y, width, x, y);
                com.google.android.gms.internal.ads.ll.closeBoxOutline(y, height, pathData, right, x);
                CalcState state = label.fillState;
                Paint2 paint3 = ShapeBounds.createPaintForPath(state, p2);
                BorderStyle borderStyle3 = label.border;
                Brush strokeStyle3 = ShapeBounds.createStrokeStyle(borderStyle3);
                // The fill has two parts: the full top ellipse, then a closed body path. The body
                // path is the ellipse's 0 to 180 degree arc, the left side, a lower arc swept by
                // -180 degrees and the right side.
                if (!state.isReady()) {
                    float ellipseHeight = height / 3.0F;
                    canvas.fillEllipseAt(paint3, x, y, width, ellipseHeight);
                    GraphicsPath ptb = new GraphicsPath();
                    ptb.addArc(x, y, width, ellipseHeight, 0.0F, 180.0F);
                    // One sixth of the height is the vertical middle of the top ellipse, which is
                    // height/3 tall. Height 120 gives sides running from y + 20 to y + 100.
                    float sideTop = height / 6.0F + y;
                    float sideBottom = height * 5.0F / 6.0F + y;
                    ptb.addLineCoords(x, sideTop, x, sideBottom);
                    float bottomArcY = ArcHelper.computeArcY(height, 2.0F, 3.0F, y);
                    ptb.addArc(x, bottomArcY, width, ellipseHeight, 180.0F, -180.0F);
                    ptb.addLineCoords(right, sideBottom, right, sideTop);
                    ptb.close();
                    canvas.drawPath(null, paint3, ptb);
                }
                // The outline repeats the fill geometry with stroke calls, so the two must be kept
                // in step when either one changes.
                if (!borderStyle3.isNone()) {
                    float ellipseHeight = height / 3.0F;
                    canvas.drawEllipsePath(strokeStyle3, x, y, width, ellipseHeight);
                    canvas.drawArc(strokeStyle3, x, y, width, ellipseHeight, 0.0F, 180.0F);
                    float sideTop = height / 6.0F + y;
                    float sideBottom = 5.0F * height / 6.0F + y;
                    canvas.drawLine(strokeStyle3, x, sideTop, x, sideBottom);
                    canvas.drawArc(strokeStyle3, x, ArcHelper.computeArcY(height, 2.0F, 3.0F, y), width, ellipseHeight, 180.0F, -180.0F);
                    canvas.drawLine(strokeStyle3, right, sideBottom, right, sideTop);
                }
                // The text box is narrowed by this class's drawText case 4.
                super.drawLabel();
                canvas.restoreState();
                return;
            }
            // Kinds without a case here use the inherited render.
            default:
                super.render();
                return;
        }
    }

    @Override
    public final GraphicsPath createDrawable(Rect3 rect) {
        GraphicsPath graphicsPath = new GraphicsPath();
        switch (kind) {
            // Kind 5 is a closed seven-point polygon. It is sized by rect but placed at the anchor
            // position, not at rect.x and rect.y.
            case 5: {
                float width = rect.width;
                float height = rect.height;
                Point3[] pointArr = new Point3[7];
                float left = anchorX;
                float top = anchorY;
                // Flip modes 1 and 4 put a single apex at top center. Modes 2 and 3 mirror the
                // shape vertically, so the apex is at bottom center and the fractions 0.2 and 0.64
                // become 0.8 and 0.36. Width 100 and height 50 at the origin in mode 1 give
                // (50,0), (90,10), (100,32), (72,50), (28,50), (0,32) and (10,10).
                switch (label.flipMode) {
                    case 1:
                    case 4: {
                        pointArr[0] = new Point3(0.5F * width + left, top);
                        float upperY = 0.2F * height + top;
                        pointArr[1] = new Point3(0.9F * width + left, upperY);
                        float middleY = 0.64F * height + top;
                        pointArr[2] = new Point3(left + width, middleY);
                        float bottom = top + height;
                        pointArr[3] = new Point3(0.72F * width + left, bottom);
                        pointArr[4] = new Point3(0.28F * width + left, bottom);
                        pointArr[5] = new Point3(left, middleY);
                        pointArr[6] = new Point3(width * 0.1F + left, upperY);
                        break;
                    }
                    case 2:
                    case 3: {
                        pointArr[0] = new Point3(0.28F * width + left, top);
                        pointArr[1] = new Point3(0.72F * width + left, top);
                        float middleY = 0.36F * height + top;
                        pointArr[2] = new Point3(left + width, middleY);
                        float lowerY = 0.8F * height + top;
                        pointArr[3] = new Point3(0.9F * width + left, lowerY);
                        pointArr[4] = new Point3(0.5F * width + left, top + height);
                        pointArr[5] = new Point3(width * 0.1F + left, lowerY);
                        pointArr[6] = new Point3(left, middleY);
                        break;
                    }
                }
                // Seven edges join consecutive points, and the last edge returns to the first
                // point before close.
                graphicsPath.addLine(pointArr[0], pointArr[1]);
                graphicsPath.addLine(pointArr[1], pointArr[2]);
                graphicsPath.addLine(pointArr[2], pointArr[3]);
                graphicsPath.addLine(pointArr[3], pointArr[4]);
                graphicsPath.addLine(pointArr[4], pointArr[5]);
                graphicsPath.addLine(pointArr[5], pointArr[6]);
                graphicsPath.addLine(pointArr[6], pointArr[0]);
                graphicsPath.close();
                break;
            }
            // Kind 6 is a twelve-point arrow with an L-shaped shaft and a head at each end.
            // thickness is adjustment 0 out of 100000 of the shorter side; headWidth and
            // headLength come from scaleValueAt with indexes 1 and 2. Without adjustments, all
            // three are a quarter of the shorter side.
            case 6: {
                float left = rect.x;
                float top = rect.y;
                float width = rect.width;
                float height = rect.height;
                float minSide = Math.min(width, height);
                float thickness;
                float headWidth;
                float headLength;
                if (label.adjustments != null && label.adjustments.items.size() > 0) {
                    thickness = CommonUtils.toFloat(label.adjustments.items.get(0)) / 100000.0F * minSide;
                    headWidth = androidx.activity.d0_2.scaleValueAt(label.adjustments.items, 1, minSide, 100000.0F);
                    headLength = androidx.activity.d0_2.scaleValueAt(label.adjustments.items, 2, minSide, 100000.0F);
                } else {
                    thickness = minSide * 0.25F;
                    headLength = thickness;
                    headWidth = headLength;
                }
                // shaftOffset is the gap from a head's outer edge to the shaft's near edge: the
                // head is 2·headWidth wide and the shaft is centered in it. For width 200 and
                // height 100 with defaults, thickness, headWidth and headLength are 25 and
                // shaftOffset is 12.5.
                float shaftOffset = headWidth - thickness / 2.0F;
                Point3[] points = new Point3[12];
                switch (label.flipMode) {
                    // Mode 1 puts an upward head at the top right and a left-pointing head at the
                    // bottom left. The example at the origin gives (150,25), (175,0), (200,25),
                    // (187.5,25), (187.5,87.5), (25,87.5), (25,100), (0,75), (25,50), (25,62.5),
                    // (162.5,62.5) and (162.5,25).
                    case 1: {
                        float doubleHead = 2.0F * headWidth;
                        float headLeft = width - doubleHead;
                        float headBaseY = top + headLength;
                        points[0] = new Point3(left + headLeft, headBaseY);
                        points[1] = new Point3(width - headWidth + left, top);
                        points[2] = new Point3(left + width, headBaseY);
                        float shaftRight = width - shaftOffset + left;
                        points[3] = new Point3(shaftRight, headBaseY);
                        float shaftBottom = height - shaftOffset + top;
                        points[4] = new Point3(shaftRight, shaftBottom);
                        float shaftLeft = headLength + left;
                        points[5] = new Point3(shaftLeft, shaftBottom);
                        points[6] = new Point3(shaftLeft, top + height);
                        points[7] = new Point3(left, height - headWidth + top);
                        float innerY = height - doubleHead;
                        points[8] = new Point3(shaftLeft, top + innerY);
                        float innerBottom = innerY + shaftOffset + top;
                        points[9] = new Point3(shaftLeft, innerBottom);
                        float innerRight = headLeft + shaftOffset + left;
                        points[10] = new Point3(innerRight, innerBottom);
                        points[11] = new Point3(innerRight, headBaseY);
                        break;
                    }
                    // Mode 2 mirrors mode 1 vertically: the right head points down from the bottom
                    // edge and the left-pointing head moves to the top.
                    case 2: {
                        float doubleHead = 2.0F * headWidth;
                        float headLeft = width - doubleHead;
                        float bottom = height + top;
                        float headBaseY = bottom - headLength;
                        points[0] = new Point3(left + headLeft, headBaseY);
                        points[1] = new Point3(width - headWidth + left, bottom);
                        points[2] = new Point3(left + width, headBaseY);
                        float shaftRight = width - shaftOffset + left;
                        points[3] = new Point3(shaftRight, headBaseY);
                        float shaftTop = top + shaftOffset;
                        points[4] = new Point3(shaftRight, shaftTop);
                        float shaftLeft = headLength + left;
                        points[5] = new Point3(shaftLeft, shaftTop);
                        points[6] = new Point3(shaftLeft, top);
                        points[7] = new Point3(left, headWidth + top);
                        float innerY = top + doubleHead;
                        points[8] = new Point3(shaftLeft, innerY);
                        float innerTop = innerY - shaftOffset;
                        points[9] = new Point3(shaftLeft, innerTop);
                        float innerRight = headLeft + shaftOffset + left;
                        points[10] = new Point3(innerRight, innerTop);
                        points[11] = new Point3(innerRight, headBaseY);
                        break;
                    }
                    // Mode 3 mirrors both axes: a downward head sits at the bottom left and a
                    // right-pointing head at the top right.
                    case 3: {
                        float doubleHead = 2.0F * headWidth;
                        float headRight = left + doubleHead;
                        float bottom = height + top;
                        float headBaseY = bottom - headLength;
                        points[0] = new Point3(headRight, headBaseY);
                        points[1] = new Point3(left + headWidth, bottom);
                        points[2] = new Point3(left, headBaseY);
                        float shaftLeft = left + shaftOffset;
                        points[3] = new Point3(shaftLeft, headBaseY);
                        float shaftTop = top + shaftOffset;
                        points[4] = new Point3(shaftLeft, shaftTop);
                        float right = left + width;
                        float shaftRight = right - headLength;
                        points[5] = new Point3(shaftRight, shaftTop);
                        points[6] = new Point3(shaftRight, top);
                        points[7] = new Point3(right, headWidth + top);
                        float innerY = top + doubleHead;
                        points[8] = new Point3(shaftRight, innerY);
                        float innerTop = innerY - shaftOffset;
                        points[9] = new Point3(shaftRight, innerTop);
                        float innerLeft = headRight - shaftOffset;
                        points[10] = new Point3(innerLeft, innerTop);
                        points[11] = new Point3(innerLeft, headBaseY);
                        break;
                    }
                    // Mode 4 mirrors mode 1 horizontally: an upward head at the top left and a
                    // right-pointing head at the bottom right.
                    case 4: {
                        float doubleHead = 2.0F * headWidth;
                        float headRight = left + doubleHead;
                        float headBaseY = top + headLength;
                        points[0] = new Point3(headRight, headBaseY);
                        points[1] = new Point3(left + headWidth, top);
                        points[2] = new Point3(left, headBaseY);
                        float shaftLeft = left + shaftOffset;
                        points[3] = new Point3(shaftLeft, headBaseY);
                        float bottom = top + height;
                        float shaftBottom = bottom - shaftOffset;
                        points[4] = new Point3(shaftLeft, shaftBottom);
                        float right = left + width;
                        float shaftRight = right - headLength;
                        points[5] = new Point3(shaftRight, shaftBottom);
                        points[6] = new Point3(shaftRight, bottom);
                        points[7] = new Point3(right, bottom - headWidth);
                        float innerY = bottom - doubleHead;
                        points[8] = new Point3(shaftRight, innerY);
                        float innerBottom = innerY + shaftOffset;
                        points[9] = new Point3(shaftRight, innerBottom);
                        float innerLeft = headRight - shaftOffset;
                        points[10] = new Point3(innerLeft, innerBottom);
                        points[11] = new Point3(innerLeft, headBaseY);
                        break;
                    }
                }
                // The twelve corners are in outline order: the outer edge first, then the inner
                // edge back toward the start.
                graphicsPath.addPolygon(points);
                break;
            }
            // Kind 7 is a plain rectangle; drawLabel's case 7 places its text.
            case 7:
                graphicsPath.addRectCoords(rect.x, rect.y, rect.width, rect.height);
                break;
            // Kind 8 traces six two-line segments around a hexagon, each bending through an inner
            // point whose distance from the center depends on a depth taken from the adjustment.
            case 8: {
                float left = rect.x;
                float top = rect.y;
                float width = rect.width;
                float height = rect.height;
                float side;
                float adjust;
                // depth is side times adjust over 100000, so which of the two variables holds
                // which term does not matter. The dimension chosen is the height in both branches:
                // min when width > height, max otherwise. With defaults, height 80 gives 80 ×
                // 28868 / 100000, about 23.09.
                if (label.adjustments != null) {
                    if (label.adjustments.items.size() > 0) {
                        side = width > height ? Math.min(width, height) : Math.max(width, height);
                        adjust = CommonUtils.toFloat(label.adjustments.items.get(0));
                    } else {
                        if (!(width > height)) {
                            adjust = Math.max(width, height);
                        } else {
                            adjust = Math.min(width, height);
                        }
                        side = 28868.0F;
                    }
                } else {
                    if (!(width > height)) {
                        adjust = Math.max(width, height);
                    } else {
                        adjust = Math.min(width, height);
                    }
                    side = 28868.0F;
                }
                float depth = adjust * side / 100000.0F;
                // hexWidth is the width divided by cos 30°, about 115.47 for width 100. hexLeft
                // moves left by (1 - cos 30°)·hexWidth/2, so the center hexLeft + hexWidth/2 works
                // out to left + width/2, here left + 50.
                float hexWidth = (float) (width / Math.cos(ChartUtils.toRadians(30.0)));
                float halfHeight = height / 2.0F;
                float innerHeight = androidx.fragment.app.a_2.g(halfHeight, depth, 2.0F, height);
                // The inner points use the same ratio of hexWidth to height as the outer corners.
                float innerWidth = innerHeight * hexWidth / height;
                double outerWidth = hexWidth;
                float hexLeft = (float) (left - (1.0 - Math.cos(ChartUtils.toRadians(30.0))) * outerWidth / 2.0);
                Point3[] points = new Point3[3];
                int step = 0;
                // Six segments, each from an outer corner through an inner point to the next outer corner.
                while (step < 6) {
                    double centerY = top + halfHeight;
                    double outerHeight = height;
                    // Outer corners sit at step·60 - 30 degrees (-30, 30, 90 and so on), and the
                    // inner point between each pair sits at step·60.
                    int angle = step * 60;
                    double startAngle = angle - 30;
                    double radiusX = outerWidth;
                    double centerX = hexWidth / 2.0F + hexLeft;
                    // Coordinates are cut to int before the points are made.
                    points[0] = new Point3((int) android.support.v4.media.a_2.circleXDegrees(startAngle, radiusX, 2.0, centerX),
                            (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(ChartUtils.toRadians(startAngle)), outerHeight, 2.0, centerY));
                    // The pre-increment both advances the loop and gives the next corner's angle,
                    // so each segment ends at the corner where the next segment starts.
                    double endAngle = ++step * 60 - 30;
                    points[2] = new Point3((int) android.support.v4.media.a_2.circleXDegrees(endAngle, radiusX, 2.0, centerX),
                            (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(ChartUtils.toRadians(endAngle)), outerHeight, 2.0, centerY));
                    double midAngle = angle;
                    points[1] = new Point3((int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(ChartUtils.toRadians(midAngle)), innerWidth, 2.0, centerX),
                            (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(ChartUtils.toRadians(midAngle)), innerHeight, 2.0, centerY));
                    // Two lines per pass give twelve lines over the six passes.
                    graphicsPath.addLine(points[0], points[1]);
                    graphicsPath.addLine(points[1], points[2]);
                }
                break;
            }
        }
        return graphicsPath;
    }

    @Override
    public final void drawLabel() {
        switch (kind) {
            // Repeats render's case 0 overflow arithmetic. The text box keeps the label size and
            // is offset by the right overflow when flipped horizontally, else by the left; and by
            // the bottom overflow when flipped vertically, else by the top. With render's example,
            // the box starts at offsetX + 46, offsetY.
            case 0: {
                float boundsX = label.offsetX;
                float boundsY = label.offsetY;
                float width = label.width;
                float height = label.height;
                float x;
                float y;
                float x2;
                float y2;
                // A null list and an empty list both take the same defaults that render uses.
                if (label.adjustments != null && label.adjustments.items.size() > 0) {
                    x = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.adjustments.items, 1, 100000.0f) * label.width;
                    x2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.adjustments.items, 3, 100000.0f) * label.width;
                    y = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.adjustments.items, 0, 100000.0f) * label.height;
                    y2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.adjustments.items, 2, 100000.0f) * label.height;
                } else {
                    x = -0.08333f * width;
                    x2 = -0.38333f * width;
                    y = height * 0.1875f;
                    y2 = 1.125f * height;
                }
                float x3 = x > x2 ? x2 : x;
                float x4 = x < x2 ? x2 : x;
                float y3 = y > y2 ? y2 : y;
                float y4 = y < y2 ? y2 : y;
                float leftOffset = x3 < 0.0f ? -x3 : 0.0f;
                float rightOffset = x4 > width ? x4 - width : 0.0f;
                float bottomOffset = y4 > height ? y4 - height : 0.0f;
                float topOffset = y3 < 0.0f ? -y3 : 0.0f;
                float actualLeft = label.flipHorizontal ? rightOffset : leftOffset;
                float actualTop = label.flipVertical ? bottomOffset : topOffset;
                drawText(new Rect3(boundsX + actualLeft, boundsY + actualTop, width, height));
                return;
            }
            case 7: {
                // The text box starts from inscribedBox of the bounds. When a border is drawn, it
                // is inflated by minus half the border width on each axis.
                Rect3 rect2 = com.google.android.gms.internal.ads.zi.inscribedBox(label.getBounds());
                BorderStyle border = label.border;
                if (!border.isNone()) {
                    float inset = -(border.width / 2.0f);
                    rect2.inflate(inset, inset);
                }
                // An unrotated label uses the box as it is.
                if (!label.isRotated90()) {
                    drawText(rect2);
                    return;
                }
                // Rotated text: swap the box's sides around its center.
                float width = rect2.width;
                float height = rect2.height;
                // Width 100 and height 40 give a shift of 30: x moves right by 30, y moves up by
                // 30, and the box becomes 40 by 100 with the same center.
                if (width > height) {
                    float rectX = rect2.x;
                    float shift = (width - height) / 2.0f;
                    rect2.x = rectX + shift;
                    rect2.y -= shift;
                } else {
                    float rectX = rect2.x;
                    float shift = (height - width) / 2.0f;
                    rect2.x = rectX - shift;
                    rect2.y = shift + rect2.y;
                }
                rect2.width = height;
                rect2.height = width;
                drawText(rect2);
                return;
            }
            default:
                super.drawLabel();
                return;
        }
    }

    @Override
    public final void drawText(Rect3 r2) {
        switch (kind) {
            // Kind 4 confines text to a band half the box height tall, with its top taken from
            // computeArcY; a box 120 high gives a band 60 high.
            case 4:
                float left = r2.x;
                float top = r2.y;
                float height = r2.height;
                float textTop = ArcHelper.computeArcY(height, 2.0f, 6.0f, top);
                r2 = new Rect3(left, textTop, r2.width, height * 3.0f / 6.0f);
                super.drawText(r2);
                return;
            default:
                super.drawText(r2);
                return;
        }
    }

    @Override
    public final Rect3 adjustBounds(Rect3 r2) {
        switch (kind) {
            case 3: {
                // factor is 0.5 - √2/4, about 0.1464, and removing it from each side leaves √2/2
                // of each dimension. That is the box whose corners lie on an ellipse filling the
                // bounds: width 200 gives insetX about 29.3 and a width of about 141.4. The insets
                // come from label.getBounds(), not from r2.
                float factor = 0.5f - (float) Math.sqrt(2.0) / 4.0f;
                float insetX = label.getBounds().width * factor;
                float insetY = label.getBounds().height * factor;
                r2.x += insetX;
                r2.y += insetY;
                r2.width -= insetX * 2.0f;
                r2.height -= insetY * 2.0f;
                return super.adjustBounds(r2);
            }
            case 5: {
                // Trims 10% of the width from each side and 20% of the height from top and bottom,
                // reusing inset and doubling it after each offset. A 100 by 50 box becomes x + 10,
                // y + 10, 80 by 30.
                float inset = 0.10f * r2.width;
                r2.x += inset;
                inset *= 2.0f;
                r2.width -= inset;
                inset = 0.20f * r2.height;
                r2.y += inset;
                inset *= 2.0f;
                r2.height -= inset;
                return super.adjustBounds(r2);
            }
            default:
                return super.adjustBounds(r2);
        }
    }

    /**
     * Sets kind without applying any flip transform to the canvas; the last argument is not read.
     */
    public PresetShape5(
            AbstractCanvas canvas,
            float x,
            float y,
            ChartContext element,
            int a,
            int ignored) {
        super(canvas, x, y, element);
        this.kind = a;
    }
}
