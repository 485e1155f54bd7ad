/*
 * Draws and measures a set of chart shapes, choosing the geometry from the integer kind fixed at
 * construction. The shapes include a ruled box, a callout with a bent leader line, block and
 * notched arrows, snipped rectangles, a polygon with a darkened fold, and outlines produced by
 * GeometryEvaluator from adjustment values. Each shape reads its size, fill, border, orientation
 * and optional value list from the ChartContext label, and falls back to built-in defaults when
 * that list is null or empty. render paints fill and border on the AbstractCanvas, usually between
 * saveState and restoreState, and then draws the label text. createDrawable, inset, drawText and
 * adjustBounds supply outlines and text rectangles for the kinds they handle. The first
 * constructor mirrors the canvas for orientations 2 to 4, while the point-building methods also
 * branch on orientation themselves.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.AbstractGraphics2D;
import graphics.compat.Transform;
import app.text.FontTypes;
import app.drawing.Matrix2;
import app.drawing.Path2;
import app.geometry.Effect;
import app.graphics.Bitmap2;
import app.graphics.BitmapShape;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.RasterContext;
import app.graphics.Rect2;
import java.util.ArrayList;
import app.drawing.PathBuilder;
import app.pdf.render.Brush;
import app.pdf.render.ContentProvider;

@SuppressWarnings("unused")
public final class ChartShape extends BaseShape2 {

    /**
     * Selects the branch taken in every overridden method: render handles 0 to 7, createDrawable 8
     * and 9, adjustBounds 5 and 6, drawLabel 1 and 9, and drawText and inset 0. Other values fall
     * through to BaseShape2, except in createDrawable, which returns an empty Path2 for them.
     */
    public final int kind;

    /**
     * The label and canvas are read back through the fields after super has run, so the transform
     * is applied once, at construction, before any drawing. For orientation 1 or any value outside
     * 2 to 4, the canvas is left unchanged.
     */
    public ChartShape(AbstractCanvas canvas, float ax, float ay, ChartContext label, int kind) {
        super(canvas, ax, ay, label);
        this.kind = kind;
        ChartContext lbl = this.label;
        AbstractCanvas cvs = this.canvas;
        switch (lbl.orientation) {
            case 2: {
                // The y scale is negated and the frame height is used as the y offset, so a point
                // at y = 0 lands at the frame height and one at the frame height lands at 0. This
                // mirrors the drawing top to bottom inside the frame.
                cvs.applyTransform(new Matrix2(1f, 0f, 0f, -1f, 0f, lbl.getFrameSize().height));
                break;
            }
            case 3: {
                // Both scales are negated, with the frame width and height as offsets. A frame of
                // 200 by 100 sends (0, 0) to (200, 100), turning the drawing half way round inside
                // the frame.
                cvs.applyTransform(new Matrix2(-1f, 0f, 0f, -1f, lbl.getFrameSize().width, lbl.getFrameSize().height));
                break;
            }
            case 4: {
                // Only the x scale is negated, with the frame width as offset, mirroring left to
                // right. For a width of 200, x = 50 lands at 150.
                cvs.applyTransform(new Matrix2(-1f, 0f, 0f, 1f, lbl.getFrameSize().width, 0f));
                break;
            }
        }
    }

    // Variant that skips the orientation transform.
    public ChartShape(AbstractCanvas canvas, float ax, float ay, ChartContext label, int kind, int variant) {
        // The canvas is left as it is here. Orientation then affects only the point layouts that
        // buildArrowPath, createDrawable and inset pick for themselves.
        super(canvas, ax, ay, label);
        this.kind = kind;
    }

    /**
     * Builds the outline of a block arrow; returns null for a fill request when the
     * shape collapses to lines only.
     */
    public static Path2 buildArrowPath(ChartContext label, Rect2 bounds, boolean forFill) {
        // Seven slots suit the full block arrow. The line-only case uses the first four slots and
        // the triangle case the first three.
        Point2[] points = new Point2[7];
        Path2 path = new Path2();
        ValueList values = label.values;
        float shaftWidth;
        float shaftHeight;
        float w;
        float h;
        float ratio;
        // Items 0 and 1 of the value list give the shaft width and the shaft length. A null list
        // and an empty list both take the same default values below.
        if (values != null) {
            if (values.items.size() > 0) {
                float width = bounds.width;
                // The shaft width comes from item 0 through scaleValueAt, with the box width as
                // the length it is measured against.
                shaftWidth = androidx.activity.d0_2.scaleValueAt(label.values.items, 0, width, 100000.0F);
                float height = bounds.height;
                float width1 = bounds.width;
                // rate is 1 for a box that is wider than tall or square, and height divided by
                // width otherwise. For a box 100 wide and 200 tall, rate is 2.
                float rate = height > width1 ? height / width1 : 1.0F;
                // The shaft length is the part of the height not taken by the head. With item 1 at
                // 50000 and rate 2, it is (1 - 50000 / 200000) * 200 = 150, which leaves 50 for
                // the head.
                shaftHeight = (1.0F - CommonUtils.toFloat(label.values.items.get(1)) / (rate * 100000.0F)) * height;
            } else {
                w = bounds.width;
                // Default shaft: half the box width. For a box 100 wide, the shaft is 50 wide.
                shaftWidth = 0.5F * w;
                h = bounds.height;
                if (!(h > w)) {
                    ratio = 1.0F;
                } else {
                    ratio = h / w;
                }
                // Default length with an item value of 50000. A square box of 100 gives (1 - 0.5)
                // * 100 = 50. A box 100 by 200 gives ratio 2 and a length of 0.75 * 200 = 150.
                shaftHeight = (1.0F - 50000.0F / (ratio * 100000.0F)) * h;
            }
        } else {
            w = bounds.width;
            shaftWidth = 0.5F * w;
            h = bounds.height;
            if (!(h > w)) {
                ratio = 1.0F;
            } else {
                ratio = h / w;
            }
            shaftHeight = (1.0F - 50000.0F / (ratio * 100000.0F)) * h;
        }
        // With no shaft width and a shaft as long as the whole box, only lines remain. A fill
        // request then returns null, and render checks for that null before filling.
        if (shaftWidth <= 0.0F) {
            float height = bounds.height;
            if (shaftHeight == height) {
                if (forFill) {
                    return null;
                }
                float bx;
                float by;
                // The lines form a T: from the top-left corner to the top centre, on to the
                // top-right corner, and from the top centre straight down to the bottom centre.
                // This layout does not depend on orientation.
                Point2 start = points[0] = new Point2(bx = bounds.x, by = bounds.y);
                float bw;
                float midX;
                Point2 mid = points[1] = new Point2(midX = (bw = bounds.width) / 2.0F + bx, by);
                points[2] = new Point2(bw + bx, by);
                points[3] = new Point2(midX, height + by);
                path.addLine(start, mid);
                path.addLine(points[1], points[2]);
                path.addLine(points[1], points[3]);
                return path;
            }
        }
        // A shaft length of zero or less leaves only the head. The result is a triangle with its
        // apex at the top centre and its base along the bottom edge, whatever the orientation.
        if (shaftHeight <= 0.0F) {
            float bw;
            float bx;
            float by;
            Point2 apex = points[0] = new Point2((bw = bounds.width) / 2.0F + (bx = bounds.x), by = bounds.y);
            float bottom;
            Point2 right = points[1] = new Point2(bw + bx, bottom = bounds.height + by);
            points[2] = new Point2(bx, bottom);
            path.addLine(apex, right);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[0]);
            return path;
        }
        int orientation = label.orientation;
        // Orientations 1 and 4 give an arrow pointing down. For a 100 by 200 box at the origin
        // with shaft 50 and length 150, the points run (25,0), (75,0), (75,150), (100,150),
        // (50,200), (0,150), (25,150).
        if (orientation == 1 || orientation == 4) {
            float bw = bounds.width;
            float inset = (bw - shaftWidth) / 2.0F;
            float bx = bounds.x;
            float shaftLeft = inset + bx;
            float by = bounds.y;
            points[0] = new Point2(shaftLeft, by);
            float shaftRight = inset + shaftWidth + bx;
            points[1] = new Point2(shaftRight, by);
            float headY = shaftHeight + by;
            points[2] = new Point2(shaftRight, headY);
            points[3] = new Point2(bw + bx, headY);
            points[4] = new Point2(bw / 2.0F + bx, bounds.height + by);
            points[5] = new Point2(bx, headY);
            points[6] = new Point2(shaftLeft, headY);
        } else if (orientation == 2 || orientation == 3) {
            float bx = bounds.x;
            float height = bounds.height;
            float by = bounds.y;
            float headY = height - shaftHeight + by;
            points[0] = new Point2(bx, headY);
            float bw = bounds.width;
            points[1] = new Point2(bw / 2.0F + bx, by);
            points[2] = new Point2(bw + bx, headY);
            float inset = (bw - shaftWidth) / 2.0F;
            float shaftRight = shaftWidth + inset + bx;
            points[3] = new Point2(shaftRight, headY);
            float bottom = height + by;
            points[4] = new Point2(shaftRight, bottom);
            float shaftLeft = inset + bx;
            points[5] = new Point2(shaftLeft, bottom);
            points[6] = new Point2(shaftLeft, headY);
        }
        // The seven edges join each point to the next and the last back to the first, and close
        // makes the outline fillable as one region.
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[4]);
        path.addLine(points[4], points[5]);
        path.addLine(points[5], points[6]);
        path.addLine(points[6], points[0]);
        path.close();
        return path;
    }

    /**
     * Builds the outline of kind 4 from a single adjustment value, using GeometryEvaluator with a
     * fixed list of operations and no patterns. Paths are built over the given rectangle. The
     * returned array can be empty, and render checks its length before drawing.
     */
    public static Path2[] buildCurvePath(ChartContext label, Rect2 bounds) {
        ValueList values = label.values;
        // Item 0 of the value list is the only adjustment read here; 50000 is used when the list
        // is null or empty.
        long adj = values != null && values.items.size() > 0
                ? CommonUtils.toLong(label.values.items.get(0)) : 50000L;
        GeometryEvaluator renderer = new GeometryEvaluator(new PathPoint[]{new PathPoint("", adj)},
                new PathOp[]{new PathOp((byte) 0, -27273042329602L, 27273042316901L, 100000L),
                        new PathOp((byte) 2, -27273042329608L, -27273042329612L, 2L),
                        new PathOp((byte) 2, -27273042329610L, -27273042329612L, 2L),
                        new PathOp((byte) 0, -27273042329603L, 3L, 4L),
                        new PathOp((byte) 0, -27273042329603L, 1L, 4L)},
                new PathPattern[]{},
                new androidx.activity.e0(), new androidx.activity.e0());
        // select(0) is called before buildPaths, the same order render cases 3 and 4 and
        // drawCurvePattern keep with their own evaluators.
        renderer.select(0);
        return renderer.buildPaths(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Each kind has its own drawing branch and returns from it. Kinds 0, 3, 4, 5, 6 and 7 wrap
     * their drawing in saveState and restoreState on the canvas, and kinds above 7 defer to
     * BaseShape2.render.
     */
    @Override
    public final void render() {
        // The fields are copied into locals. Case 3 may replace ax and ay with the negated bounds
        // origin without touching the anchor fields.
        float ay = anchorY;
        float ax = anchorX;
        float y = this.y;
        int kind = this.kind;
        float x = this.x;
        AbstractCanvas canvas = this.canvas;
        ChartContext label = this.label;
        switch (kind) {
            // Kind 0 is a box with two inner vertical rules, and its text goes between the rules
            // through the drawText override.
            case 0: {
                float w = label.getSize().width;
                float h = label.getSize().height;
                canvas.saveState();
                Path2 path = new Path2();
                PathBuilder builder = path.builder;
                // The float returned by startBoxOutline is used as the right edge for the two
                // lineTo calls that finish the rectangle.
                float right = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(builder, ax, ay, w, ax, ay);
                float bottom = ay + h;
                builder.lineTo(right, bottom);
                builder.lineTo(ax, bottom);
                builder.close();
                CalcState fill = label.fill;
                // The box path is passed only to createPaintForPath. The fill itself is done with
                // fillRect over the same x, y, w and h.
                Paint2 paint = ShapeBounds.createPaintForPath(fill, path);
                BorderStyle border = label.border;
                Brush stroke = ShapeBounds.createStrokeStyle(border);
                // An empty fill or border skips that step, so a shape with neither still draws its
                // label.
                if (!fill.isEmpty()) {
                    canvas.fillRect(null, paint, ax, ay, w, h);
                }
                if (!border.isEmpty()) {
                    this.canvas.drawRect(stroke, ax, ay, w, h);
                    AbstractCanvas canvas1 = this.canvas;
                    // The rules sit one eighth in from each side. For w = 80 they are at ax + 10
                    // and ax + 70, matching the 60-wide text band that inset returns for kind 0.
                    float leftLineX = w / 8.0F + ax;
                    canvas1.drawLine(stroke, leftLineX, ay, leftLineX, bottom);
                    AbstractCanvas canvas2 = this.canvas;
                    float rightLineX = w * 7.0F / 8.0F + ax;
                    canvas2.drawLine(stroke, rightLineX, ay, rightLineX, bottom);
                }
                super.drawLabel();
                canvas.restoreState();
                return;
            }
            // Kind 1 is a callout: a box plus a leader line through three points, with the box
            // shifted so that the leader's overhang stays inside the drawing area.
            case 1: {
                Path2 fillPath = new Path2();
                float left = label.left;
                float top = label.top;
                float width = label.width;
                float height = label.height;
                ValueList values = label.values;
                // Callout leader line: (lineX1, lineY1) -> (lineX2, lineY2) -> (lineX3, lineY3).
                float lineX1;
                float lineY1;
                float lineY3;
                float lineY2;
                float lineX3;
                float lineX2;
                if (values != null) {
                    if (values.items.size() > 0) {
                        // The value list is read in reverse pairs. Items 5 and 4 are the first
                        // point, items 3 and 2 the bend, and items 1 and 0 the end. Each fraction
                        // is scaled by the label width or height, so the items must hold at least
                        // six entries.
                        lineX1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 5, 100000.0F)
                                * label.width;
                        lineY1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 4, 100000.0F)
                                * label.height;
                        lineX3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 1, 100000.0F)
                                * label.width;
                        lineY3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 0, 100000.0F)
                                * label.height;
                        lineX2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 3, 100000.0F)
                                * label.width;
                        lineY2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 2, 100000.0F)
                                * label.height;
                    } else {
                        // Defaults for an empty list. For a 120 by 80 label they give a start of
                        // (-56, 90), a bend of (-20, 15) and an end of (-10, 15), all to the left
                        // of the box.
                        float labelWidth = label.width;
                        float labelHeight = label.height;
                        lineX3 = -0.08333F * labelWidth;
                        lineX2 = labelWidth * -0.16667F;
                        lineY1 = 1.125F * labelHeight;
                        lineX1 = -0.46667F * labelWidth;
                        lineY3 = labelHeight * 0.1875F;
                        lineY2 = lineY3;
                    }
                } else {
                    lineX3 = -0.08333F * width;
                    lineX1 = -0.46667F * width;
                    lineY3 = 0.1875F * height;
                    lineX2 = -0.16667F * width;
                    lineY1 = 1.125F * height;
                    lineY2 = lineY3;
                }
                // Each pair of nested conditionals picks the smallest or largest of the three x or
                // y values. In the default example, minX is -56, maxX is -10, minY is 15 and maxY
                // is 90.
                float minX = lineX2 > (lineX1 > lineX3 ? lineX3 : lineX1) ? (lineX1 > lineX3 ? lineX3 : lineX1) : lineX2;
                float maxX = lineX2 < (lineX1 < lineX3 ? lineX3 : lineX1) ? (lineX1 < lineX3 ? lineX3 : lineX1) : lineX2;
                float minY = lineY2 > (lineY1 > lineY3 ? lineY3 : lineY1) ? (lineY1 > lineY3 ? lineY3 : lineY1) : lineY2;
                float maxY = lineY2 < (lineY1 < lineY3 ? lineY3 : lineY1) ? (lineY1 < lineY3 ? lineY3 : lineY1) : lineY2;
                float padY = 0.0F;
                // These are the amounts the leader sticks out past each side of the box. In the
                // default 120 by 80 example, padLeft is 56, padTop is 0, padRight is 0, and padY
                // starts at 90 - 80 = 10.
                float padLeft = minX < 0.0F ? -minX : 0.0F;
                float padTop = minY < 0.0F ? -minY : 0.0F;
                float padRight = maxX > width ? maxX - width : 0.0F;
                if (maxY > height) {
                    padY = maxY - height;
                }
                // A horizontal flip mirrors the points across the box width. The overhang that was
                // on the right then lies on the left, so padRight becomes the left padding.
                if (label.flipH) {
                    lineX1 = -lineX1 + width;
                    lineX2 = -lineX2 + width;
                    lineX3 = -lineX3 + width;
                    padLeft = padRight;
                }
                // A vertical flip mirrors the points across the box height, and padY keeps the
                // bottom overhang, which now lies at the top. Without a flip, padY takes padTop
                // instead. In the default example this is 0, discarding the 10.
                if (label.flipV) {
                    lineY1 = -lineY1 + height;
                    lineY3 = -lineY3 + height;
                    lineY2 = -lineY2 + height;
                } else {
                    padY = padTop;
                }
                // The box moves right and down by the padding. In the default example boxX is left
                // + 56, so the leader's start, at -56 + left + 56, lands exactly on left.
                float boxX = left + padLeft;
                float boxY = top + padY;
                Path2 boxPath = new Path2();
                PathBuilder builder = boxPath.builder;
                float boxRight = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(builder, boxX, boxY, width, boxX, boxY);
                float boxBottom = boxY + height;
                builder.lineTo(boxRight, boxBottom);
                builder.lineTo(boxX, boxBottom);
                builder.close();
                CalcState fill = label.fill;
                Paint2 paint = ShapeBounds.createPaintForPath(fill, boxPath);
                Brush stroke = ShapeBounds.createStrokeStyle(label.border);
                // The fill is drawn through a separate path holding the same rectangle as boxPath,
                // which is the path the paint was created for.
                if (!fill.isEmpty()) {
                    PathBuilder fillBuilder = fillPath.builder;
                    fillBuilder.moveTo(boxX, boxY);
                    fillBuilder.lineTo(boxRight, boxY);
                    fillBuilder.lineTo(boxRight, boxBottom);
                    fillBuilder.lineTo(boxX, boxBottom);
                    fillBuilder.close();
                    canvas.drawPath(null, paint, fillPath);
                }
                AbstractCanvas canvas1 = this.canvas;
                float cornerX = left + lineX2 + padLeft;
                float cornerY = top + lineY2 + padY;
                // The leader is drawn in two straight segments, start to bend and bend to end.
                // Each point is offset by the label origin and the same padding as the box.
                canvas1.drawLine(stroke, lineX1 + left + padLeft, lineY1 + top + padY, cornerX, cornerY);
                AbstractCanvas canvas2 = this.canvas;
                float endX = left + lineX3 + padLeft;
                canvas2.drawLine(stroke, cornerX, cornerY, endX, top + lineY3 + padY);
                // A vertical rule at the end point's x spans the full box height. In the default
                // example it sits at left + 46, which is 10 left of the box at left + 56.
                this.canvas.drawLine(stroke, endX, boxY, endX, top + height + padY);
                // The overridden drawLabel repeats the same padding arithmetic, so the text
                // rectangle lines up with the shifted box.
                drawLabel();
                return;
            }
            // Kind 2 builds and draws its outline through drawCurvePattern.
            case 2:
                drawCurvePattern();
                return;
            // Kind 3 draws only the border of an outline built by GeometryEvaluator from three
            // adjustment values.
            case 3: {
                float w = label.getSize().width;
                float h = label.getSize().height;
                // Unless the label has an offset or is locked, drawing starts at the negated
                // bounds origin. For bounds at (30, 40), the paths are built from (-30, -40).
                if (!label.hasOffset && !label.isLocked) {
                    Rect2 bounds = label.bounds;
                    ax = -bounds.x;
                    ay = -bounds.y;
                }
                ValueList values = label.values;
                long adj1;
                long adj2;
                long adj3;
                // A non-empty list must hold at least three items, since items 0, 1 and 2 are all
                // read.
                if (values != null && values.items.size() > 0) {
                    adj1 = CommonUtils.toLong(label.values.items.get(0));
                    adj2 = CommonUtils.toLong(label.values.items.get(1));
                    adj3 = CommonUtils.toLong(label.values.items.get(2));
                } else {
                    // Values used when the list is null or empty.
                    adj3 = 75000L;
                    adj2 = -670584L;
                    adj1 = -25532L;
                }
                GeometryEvaluator renderer = new GeometryEvaluator(new PathPoint[]{
                        new PathPoint("", adj1),
                        new PathPoint("", adj2),
                        new PathPoint("", adj3),
                }, new PathOp[]{
                        new PathOp((byte) 0, -27273042329602L, 27273042316901L, 100000L),
                        new PathOp((byte) 0, -27273042329602L, 27273042316903L, 100000L),
                        new PathOp((byte) 2, -27273042329612L, -27273042329613L, 2L),
                        new PathOp((byte) 0, -27273042329603L, 27273042316902L, 100000L),
                        new PathOp((byte) 2, -27273042329609L, -27273042329615L, 2L),
                        new PathOp((byte) 2, -27273042329611L, -27273042329615L, 2L),
                }, new PathPattern[]{
                        new PathPattern(new byte[]{1, 2, 2, 2, 2, 2},
                                new long[]{},
                                0L,
                                0L)
                }, new androidx.activity.e0(), new androidx.activity.e0());

                // The evaluator must be given select(0) before buildPaths, as in buildCurvePath.
                renderer.select(0);
                Path2[] subpaths = renderer.buildPaths(ax, ay, w, h);
                int numPaths = subpaths.length;
                // Canvas state is saved only when there is something to draw. An empty result
                // returns without touching the canvas or drawing the label.
                if (numPaths > 0) {
                    canvas.saveState();
                    Path2 pathForFill = new Path2();
                    PathBuilder builder = pathForFill.builder;
                    com.google.android.gms.internal.ads.ll.closeBoxOutline(ay, h, builder,
                            androidx.datastore.preferences.protobuf.i_2.startBoxOutline(builder, ax, ay, w, ax, ay), ax);
                    ShapeBounds.createPaintForPath(label.fill, pathForFill);
                    BorderStyle borderStyle = label.border;
                    Brush strokeStyle = ShapeBounds.createStrokeStyle(borderStyle);
                    // Only strokes are drawn for this kind, one per subpath, and none at all when
                    // the border is empty.
                    for (int i = 0; i < numPaths; i++) {
                        if (!borderStyle.isEmpty()) {
                            canvas.strokePath(strokeStyle, subpaths[i]);
                        }
                    }
                    super.drawLabel();
                    canvas.restoreState();
                }
                return;
            }
            // Kind 4 strokes the outline from buildCurvePath over the rectangle at the anchor, in
            // the same way as kind 3 but without moving the origin.
            case 4: {
                float w = label.getSize().width;
                float h = label.getSize().height;
                // Unlike case 3, the anchor is used as it stands.
                Rect2 bounds = new Rect2(ax, ay, w, h);
                Path2[] paths = buildCurvePath(label, bounds);
                int count = paths.length;
                if (count > 0) {
                    canvas.saveState();
                    Path2 pathForFill = new Path2();
                    pathForFill.addRect(bounds);
                    ShapeBounds.createPaintForPath(label.fill, pathForFill);
                    BorderStyle borderStyle = label.border;
                    Brush strokeStyle = ShapeBounds.createStrokeStyle(borderStyle);
                    for (int i = 0; i < count; i++) {
                        if (!borderStyle.isEmpty()) {
                            canvas.strokePath(strokeStyle, paths[i]);
                        }
                    }
                    super.drawLabel();
                    canvas.restoreState();
                }
                return;
            }
            // Kind 5 is the block arrow. Unlike the other kinds it is placed at the x and y fields
            // rather than the anchor.
            case 5: {
                Rect2 bounds = new Rect2(x, y, label.getSize().width, label.getSize().height);
                canvas.saveState();
                CalcState fill = label.fill;
                if (!fill.isEmpty()) {
                    // The fill path is built with forFill true, so it is null in the line-only
                    // case and no fill is drawn.
                    Path2 path = buildArrowPath(label, bounds, true);
                    if (path != null) {
                        // A solid gradient that does not rotate with the shape is counter-rotated while filling.
                        boolean adjustAngle = !fill.isEmpty() && fill.getStyle().fontSize == 0
                                && !fill.getStyle().getGradient().rotateWithShape;
                        // The current angle is saved so it can be written back after the fill.
                        float angle = fill.getStyle().getGradient().angle;
                        // The gradient angle is lowered by the label rotation only for the fill
                        // call. For an angle of 90 and a rotation of 30, the fill uses 60.
                        if (transformApplied && adjustAngle) {
                            fill.getStyle().getGradient().angle = fill.getStyle().getGradient().angle - label.rotation;
                        }
                        canvas.drawPath(null, ShapeBounds.createPaintForPath(fill, path), path);
                        if (transformApplied && adjustAngle) {
                            // Writing the saved angle back leaves the label's gradient as it was
                            // before this render.
                            fill.getStyle().getGradient().angle = angle;
                        }
                    }
                }
                BorderStyle border = label.border;
                if (!border.isEmpty()) {
                    // The border uses forFill false, so the line-only T shape is still stroked
                    // even though no fill was drawn.
                    Path2 path = buildArrowPath(label, bounds, false);
                    canvas.strokePath(ShapeBounds.createStrokeStyle(border), path);
                }
                drawLabel();
                canvas.restoreState();
                return;
            }
            // Kind 6 fills and strokes every path of the evaluator's built-in preset 76, and reads
            // no value list.
            case 6: {
                GeometryEvaluator renderer = new GeometryEvaluator();
                // The no-argument evaluator is used with select(76) in place of adjustment values.
                renderer.select(76);
                float w = label.getSize().width;
                float h = label.getSize().height;
                canvas.saveState();
                BorderStyle border = label.border;
                Brush stroke = ShapeBounds.createStrokeStyle(border);
                // Each path is filled before it is stroked, so the border of a path stays on top
                // of its own fill.
                Path2[] paths = renderer.buildPaths(ax, ay, w, h);
                int count = paths.length;
                // When the preset yields no paths, the label is not drawn, but the saved state is
                // still restored below.
                if (count != 0) {
                    for (int i = 0; i < count; i++) {
                        CalcState fill = label.fill;
                        if (!fill.isEmpty()) {
                            canvas.drawPath(null, ShapeBounds.createPaintForPath(fill, paths[i]), paths[i]);
                        }
                        if (!border.isEmpty()) {
                            canvas.strokePath(stroke, paths[i]);
                        }
                    }
                    super.drawLabel();
                }
                canvas.restoreState();
                return;
            }
            // Kind 7 is a polygon with two small arcs near the centre, plus a fold region filled
            // with a darkened copy of the main fill. For x = y = 0 and w = h = 100, bodyHeight is
            // 84, step 16.8, armLength 50.4, gap 6 and halfBody 42.
            case 7: {
                float w = label.getSize().width;
                float h = label.getSize().height;
                float centerX = w / 2.0F + x;
                // The outline is laid out in fractions of the size: 84 percent of the height for
                // each body, one fifth of that as a step, three fifths as an arm, and 6 percent of
                // the width as the gap between the arcs.
                float bodyHeight = 0.84F * h;
                float step = 0.2F * bodyHeight;
                float armLength = 0.6F * bodyHeight;
                float gap = 0.06F * w;
                float halfBody = bodyHeight / 2.0F;
                // In the 100 by 100 example, p0 is (0, 42), p1 is (50.4, 0), p2 is (50.4, 16.8)
                // and p3 is (50, 16.8).
                Point2 p0 = new Point2(x, y + halfBody);
                float armX = x + armLength;
                Point2 p1 = new Point2(armX, y);
                float stepY = y + step;
                Point2 p2 = new Point2(armX, stepY);
                Point2 p3 = new Point2(centerX, stepY);
                float halfGap = gap / 2.0F;
                float gapRight = centerX + halfGap;
                Point2 p4 = new Point2(gapRight, 1.25F * step + y);
                float twoStepY = 2.0F * step + y;
                Point2 p5 = new Point2(gapRight, twoStepY);
                float right = x + w;
                float rightArmX = right - armLength;
                Point2 p6 = new Point2(rightArmX, twoStepY);
                float bottom = h + y;
                // In the example, p7 is (49.6, 16), p8 is (100, 58) and p9 is (49.6, 100), which
                // makes the right side a mirror of the left, shifted down.
                Point2 p7 = new Point2(rightArmX, bottom - bodyHeight);
                Point2 p8 = new Point2(right, bottom - halfBody);
                Point2 p9 = new Point2(rightArmX, bottom);
                float bottomStepY = bottom - step;
                Point2 p10 = new Point2(rightArmX, bottomStepY);
                Point2 p11 = new Point2(centerX, bottomStepY);
                float gapLeft = centerX - halfGap;
                float lowerArcY = bottom - 1.5F * step;
                Point2 p12 = new Point2(gapLeft, lowerArcY);
                float bodyBottom = y + bodyHeight;
                float innerY = bodyBottom - step;
                Point2 p13 = new Point2(gapLeft, innerY);
                Point2 p14 = new Point2(armX, innerY);
                Point2 p15 = new Point2(armX, bodyBottom);
                float arcHeight = step / 2.0F;
                canvas.saveState();

                // Points and arcs are appended in drawing order and closed. The order of the
                // addPoints and addArc calls is what makes the outline continuous, so it must not
                // be rearranged.
                Path2 pathForDraw = new Path2();
                pathForDraw.addPoints(new Point2[]{p0, p1, p2, p3});
                // The upper arc sits in a box at (47, 16.8) that is 6 wide and 8.4 tall in the
                // example, starting at -90 degrees and sweeping 90.
                pathForDraw.addArc(gapLeft, stepY, gap, arcHeight, -90.0F, 90.0F);
                pathForDraw.addPoints(new Point2[]{p4, p5, p6, p7, p8, p9, p10, p11});
                // The lower arc uses a box of the same size at (47, 74.8), starting at 90 degrees
                // and sweeping 90.
                pathForDraw.addArc(gapLeft, lowerArcY, gap, arcHeight, 90.0F, 90.0F);
                pathForDraw.addPoints(new Point2[]{p12, p13, p14, p15});
                pathForDraw.close();
                Paint2 paint = ShapeBounds.createPaintForPath(label.fill, pathForDraw);
                canvas.drawPath(null, paint, pathForDraw);

                // The fold between the two arcs is filled with a darkened copy of the fill.
                Path2 pathForBetween = new Path2();
                // The fold is made of two quarter and half arcs stacked one arcHeight apart,
                // closed by a horizontal line at p5's y from the centre out to p5.
                pathForBetween.addArc(gapLeft, stepY, gap, arcHeight, 0.0F, 90.0F);
                pathForBetween.addArc(gapLeft, stepY + arcHeight, gap, arcHeight, -90.0F, -180.0F);
                float lineY = p5.y;
                pathForBetween.addLineCoords(centerX, lineY, p5.x, lineY);
                pathForBetween.close();

                // Both bounding boxes are taken from the finished paths. The main bounds size the
                // raster, and the fold bounds size the copied patch.
                Rect2 boundsPath = FontTypes.getBounds(pathForDraw);
                Rect2 boundsArc = FontTypes.getBounds(pathForBetween);
                // The raster reaches from the origin to the far corner of the main outline,
                // rounded to the nearest pixel. For bounds ending at 100.4 it is 100 pixels wide.
                Bitmap2 bitmap = new Bitmap2((int) (boundsPath.x + boundsPath.width + 0.5), (int) (boundsPath.y + boundsPath.height + 0.5));
                Bitmap2 newBitmap = new Bitmap2((int) (boundsArc.width + 0.5), (int) (boundsArc.height + 0.5));
                // The raster context is closed in finally, so it is released even when painting
                // throws.
                RasterContext context = RasterContext.create(bitmap);
                try {
                    // A ContentProvider paint is unwrapped to the paint it holds, and that paint's
                    // transform is used to fill the main outline's bounding rectangle on the
                    // raster.
                    ContentProvider proxy = paint instanceof ContentProvider ? (ContentProvider) paint : null;
                    Paint2 source = proxy != null ? proxy.getContent() : paint;
                    float x1 = boundsPath.x;
                    float y1 = boundsPath.y;
                    float width1 = boundsPath.width;
                    float height1 = boundsPath.height;
                    Transform transform = source.getTransform();
                    AbstractGraphics2D graphics = context.graphics;
                    graphics.setPaint(transform);
                    graphics.fill2(new app.geometry.Rect2D.OfFloat(x1, y1, width1, height1));
                } finally {
                    context.close();
                }
                // The fold's top-left corner is rounded to whole pixels; it becomes the origin of
                // the patch copied into newBitmap.
                int offsetX = (int) (boundsArc.x + 0.5);
                int offsetY = (int) (boundsArc.y + 0.5);
                // Each pixel of the fold box is read from the full raster and written to the patch
                // at the same offset from the fold corner.
                for (int px = offsetX; px < newBitmap.getWidth() + offsetX; px++) {
                    for (int py = offsetY; py < newBitmap.getHeight() + offsetY; py++) {
                        Color2 color = bitmap.getPixel(px, py);
                        // Red, green and the low byte of the packed value are scaled by 0.85 and
                        // truncated, while alpha is kept. A red of 200 becomes 170, and 255
                        // becomes 216.
                        Color2 darker = Color2.fromArgb(color.getAlpha() & 0xFF,
                                (int) ((color.getRed() & 0xFF) * 0.85),
                                (int) ((color.getGreen() & 0xFF) * 0.85),
                                (int) (((byte) (color.argb & 0xFF) & 0xFF) * 0.85));
                        newBitmap.pixels.setArgb(px - offsetX, py - offsetY, darker.argb);
                    }
                }
                // The darkened patch is painted as a bitmap shape inside the fold path, over the
                // main fill.
                canvas.drawPath(null, new BitmapShape(newBitmap), pathForBetween);

                // With a border, both outlines are stroked, plus a short vertical line at the
                // gap's left edge.
                BorderStyle borderStyle = label.border;
                if (!borderStyle.isEmpty()) {
                    Brush strokeStyle = ShapeBounds.createStrokeStyle(borderStyle);
                    canvas.strokePath(strokeStyle, pathForDraw);
                    canvas.strokePath(strokeStyle, pathForBetween);
                    AbstractCanvas canvas1 = this.canvas;
                    float lineX = p13.x;
                    // In the example this line runs at x = 47 from 33.6 - 4.2 = 29.4 down to 67.2.
                    canvas1.drawLine(strokeStyle, lineX, p5.y - step / 4.0F, lineX, p13.y);
                }
                canvas.restoreState();
                return;
            }
            // Kinds above 7 have no drawing of their own here.
            default:
                super.render();
                return;
        }
    }

    /**
     * Returns the outline for kinds 8 and 9 over the given bounds, and an empty path for any other
     * kind.
     */
    @Override
    public final Path2 createDrawable(Rect2 bounds) {
        int kind = this.kind;
        ChartContext label = this.label;
        switch (kind) {
            // Kind 8 is a notched arrow. For a 200 by 100 box with defaults, the shaft is 50 tall,
            // the head 50 long and the notch 25 deep.
            case 8: {
                float bx = bounds.x;
                float by = bounds.y;
                float w = bounds.width;
                float h = bounds.height;
                float min = Math.min(w, h);
                ValueList values = label.values;
                float shaftHeight;
                float headLength;
                if (values != null) {
                    if (values.items.size() > 0) {
                        // The shaft height comes from item 0. For a box taller than wide, the raw
                        // item is divided by width * 100000 / height; otherwise fractionAt is
                        // used. Either result is multiplied by the shorter side. The head length
                        // comes from item 1 through scaleValueAt.
                        shaftHeight = (h > w ? CommonUtils.toFloat(label.values.items.get(0)) / (w * 100000.0F / h)
                                : androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 0, 100000.0F))
                                * min;
                        headLength = androidx.activity.d0_2.scaleValueAt(label.values.items, 1, min, 100000.0F);
                    } else {
                        if (!(h > w)) {
                            shaftHeight = min * 0.5F;
                        } else {
                            // For a box taller than wide the default grows with the height. For
                            // 100 by 200, this is 50000 / 50000 * 100 = 100, half the height.
                            shaftHeight = 50000.0F / (100000.0F * w / h) * min;
                        }
                        headLength = 0.5F * min;
                    }
                } else {
                    if (!(h > w)) {
                        shaftHeight = min * 0.5F;
                    } else {
                        shaftHeight = 50000.0F / (100000.0F * w / h) * min;
                    }
                    headLength = 0.5F * min;
                }
                Path2 path = new Path2();
                // inset is the gap above and below the shaft, and inset + halfShaft is half the
                // height, so notch works out to headLength * shaftHeight / h. This gives the tail
                // notch the same slope as the head. In the example, 50 * 50 / 100 = 25.
                float inset = (h - shaftHeight) / 2.0F;
                float halfShaft = shaftHeight / 2.0F;
                float notch = halfShaft / (inset + halfShaft) * headLength;
                Point2[] points = new Point2[8];
                int orientation = label.orientation;
                // Orientations 3 and 4 point the head left, with the notch cut into the right-hand
                // tail.
                if (orientation != 1 && orientation != 2) {
                    if (orientation == 3 || orientation == 4) {
                        float right = w + bx;
                        float shaftTop = by + inset;
                        points[0] = new Point2(right, shaftTop);
                        float headX = headLength + bx;
                        points[1] = new Point2(headX, shaftTop);
                        points[2] = new Point2(headX, by);
                        points[3] = new Point2(bx, h / 2.0F + by);
                        float bottom = by + h;
                        points[4] = new Point2(headX, bottom);
                        float shaftBottom = bottom - inset;
                        points[5] = new Point2(headX, shaftBottom);
                        points[6] = new Point2(right, shaftBottom);
                        points[7] = new Point2(right - notch, shaftTop + halfShaft);
                    }
                } else {
                    // Orientations 1 and 2 point right. The 200 by 100 example gives (0,25),
                    // (150,25), (150,0), (200,50), (150,100), (150,75), (0,75), with the notch at
                    // (25,50).
                    float shaftTop = by + inset;
                    points[0] = new Point2(bx, shaftTop);
                    float right = w + bx;
                    float headX = right - headLength;
                    points[1] = new Point2(headX, shaftTop);
                    points[2] = new Point2(headX, by);
                    points[3] = new Point2(right, h / 2.0F + by);
                    float bottom = by + h;
                    points[4] = new Point2(headX, bottom);
                    float shaftBottom = bottom - inset;
                    points[5] = new Point2(headX, shaftBottom);
                    points[6] = new Point2(bx, shaftBottom);
                    points[7] = new Point2(bx + notch, shaftTop + halfShaft);
                }
                // The eight points form one polygon; the last point is the notch, which joins back
                // to the first.
                path.addPolygon(points);
                return path;
            }
            // Kind 9 is a rectangle with two or four corners cut off diagonally. Which corners are
            // cut follows from which snip values are non-zero and from the orientation.
            case 9: {
                Point2[] points = new Point2[6];
                Point2[] points8 = new Point2[8];
                Path2 path = new Path2();
                ValueList values = label.values;
                if (values != null) {
                    float snip1;
                    float snip2;
                    // Both snips are scaled against the shorter side of the bounds, from items 0
                    // and 1.
                    if (values.items.size() > 0) {
                        float min = Math.min(bounds.width, bounds.height);
                        snip1 = androidx.activity.d0_2.scaleValueAt(label.values.items, 0, min, 100000.0F);
                        float min1 = Math.min(bounds.width, bounds.height);
                        snip2 = androidx.activity.d0_2.scaleValueAt(label.values.items, 1, min1, 100000.0F);
                    } else {
                        // An empty list sets both snips to zero, which gives a plain rectangle. A
                        // null list instead takes the 0.16 default further down.
                        snip2 = 0.0F;
                        snip1 = 0.0F;
                    }
                    // When only snip1 is set, two corners on one side are cut by snip1.
                    if (snip1 != 0.0F && snip2 == 0.0F) {
                        int orientation = label.orientation;
                        // Orientations 1 and 4 cut the two top corners, each by snip1 along both
                        // edges.
                        if (orientation == 1 || orientation == 4) {
                            float bx = bounds.x;
                            float by = bounds.y;
                            points[0] = new Point2(snip1 + bx, by);
                            float right = bounds.width + bx;
                            points[1] = new Point2(right - snip1, by);
                            float snipY = snip1 + by;
                            points[2] = new Point2(right, snipY);
                            float bottom = by + bounds.height;
                            points[3] = new Point2(right, bottom);
                            points[4] = new Point2(bx, bottom);
                            points[5] = new Point2(bx, snipY);
                        } else if (orientation == 2 || orientation == 3) {
                            float bx = bounds.x;
                            float by = bounds.y;
                            points[0] = new Point2(bx, by);
                            float right = bounds.width + bx;
                            points[1] = new Point2(right, by);
                            float bottom = by + bounds.height;
                            float snipY = bottom - snip1;
                            points[2] = new Point2(right, snipY);
                            points[3] = new Point2(right - snip1, bottom);
                            points[4] = new Point2(snip1 + bx, bottom);
                            points[5] = new Point2(bx, snipY);
                        }
                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[4]);
                        path.addLine(points[4], points[5]);
                        path.addLine(points[5], points[0]);
                    } else if (snip1 == 0.0F && snip2 != 0.0F) {
                        int orientation = label.orientation;
                        if (orientation == 1 || orientation == 4) {
                            float bx = bounds.x;
                            float by = bounds.y;
                            points[0] = new Point2(bx, by);
                            float right = bounds.width + bx;
                            points[1] = new Point2(right, by);
                            float bottom = by + bounds.height;
                            float snipY = bottom - snip2;
                            points[2] = new Point2(right, snipY);
                            points[3] = new Point2(right - snip2, bottom);
                            points[4] = new Point2(snip2 + bx, bottom);
                            points[5] = new Point2(bx, snipY);
                        } else if (orientation == 2 || orientation == 3) {
                            float bx = bounds.x;
                            float by = bounds.y;
                            points[0] = new Point2(snip2 + bx, by);
                            float right = bounds.width + bx;
                            points[1] = new Point2(right - snip2, by);
                            float snipY = snip2 + by;
                            points[2] = new Point2(right, snipY);
                            float bottom = by + bounds.height;
                            points[3] = new Point2(right, bottom);
                            points[4] = new Point2(bx, bottom);
                            points[5] = new Point2(bx, snipY);
                        }
                        path.addLine(points[0], points[1]);
                        path.addLine(points[1], points[2]);
                        path.addLine(points[2], points[3]);
                        path.addLine(points[3], points[4]);
                        path.addLine(points[4], points[5]);
                        path.addLine(points[5], points[0]);
                    } else if (snip1 == 0.0F || snip2 == 0.0F) {
                        path.addRect(bounds);
                    } else {
                        // With both snips set, all four corners are cut. Orientations 1 and 4 use
                        // snip1 at the top and snip2 at the bottom, and orientations 2 and 3 swap
                        // them.
                        int orientation = label.orientation;
                        float topSnip = 0.0F;
                        float bottomSnip = 0.0F;
                        boolean known = true;
                        if (orientation == 1 || orientation == 4) {
                            topSnip = snip1;
                            bottomSnip = snip2;
                        } else if (orientation == 2 || orientation == 3) {
                            topSnip = snip2;
                            bottomSnip = snip1;
                        } else {
                            known = false;
                        }
                        if (known) {
                            float bx = bounds.x;
                            float by = bounds.y;
                            points8[0] = new Point2(topSnip + bx, by);
                            float right = bounds.width + bx;
                            points8[1] = new Point2(right - topSnip, by);
                            float topSnipY = topSnip + by;
                            points8[2] = new Point2(right, topSnipY);
                            float bottom = by + bounds.height;
                            float bottomSnipY = bottom - bottomSnip;
                            points8[3] = new Point2(right, bottomSnipY);
                            points8[4] = new Point2(right - bottomSnip, bottom);
                            points8[5] = new Point2(bottomSnip + bx, bottom);
                            points8[6] = new Point2(bx, bottomSnipY);
                            points8[7] = new Point2(bx, topSnipY);
                        }
                        // The eight edges run clockwise from the top edge round to the upper-left
                        // cut.
                        path.addLine(points8[0], points8[1]);
                        path.addLine(points8[1], points8[2]);
                        path.addLine(points8[2], points8[3]);
                        path.addLine(points8[3], points8[4]);
                        path.addLine(points8[4], points8[5]);
                        path.addLine(points8[5], points8[6]);
                        path.addLine(points8[6], points8[7]);
                        path.addLine(points8[7], points8[0]);
                    }
                } else {
                    // Without a value list, one snip of 16 percent of the shorter side is cut from
                    // two corners. A 100 by 50 box gives 8, taken from the top corners for
                    // orientations 1 and 4 or the bottom corners for 2 and 3.
                    float snip = Math.min(bounds.width, bounds.height) * 0.16F;
                    int orientation = label.orientation;
                    if (orientation == 1 || orientation == 4) {
                        float bx = bounds.x;
                        float by = bounds.y;
                        points[0] = new Point2(snip + bx, by);
                        float right = bounds.width + bx;
                        points[1] = new Point2(right - snip, by);
                        float snipY = snip + by;
                        points[2] = new Point2(right, snipY);
                        float bottom = by + bounds.height;
                        points[3] = new Point2(right, bottom);
                        points[4] = new Point2(bx, bottom);
                        points[5] = new Point2(bx, snipY);
                    } else if (orientation == 2 || orientation == 3) {
                        float bx = bounds.x;
                        float by = bounds.y;
                        points[0] = new Point2(bx, by);
                        float right = bounds.width + bx;
                        points[1] = new Point2(right, by);
                        float bottom = by + bounds.height;
                        float snipY = bottom - snip;
                        points[2] = new Point2(right, snipY);
                        points[3] = new Point2(right - snip, bottom);
                        points[4] = new Point2(snip + bx, bottom);
                        points[5] = new Point2(bx, snipY);
                    }
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    path.addLine(points[2], points[3]);
                    path.addLine(points[3], points[4]);
                    path.addLine(points[4], points[5]);
                    path.addLine(points[5], points[0]);
                }
                // Every kind 9 branch ends here, so each outline is closed before it is returned.
                path.close();
                return path;
            }
            // Kinds other than 8 and 9 get an empty path.
            default:
                return new Path2();
        }
    }

    /**
     * Returns the text rectangle. For kind 0 this is the band between the inner rules; for other
     * kinds it is the bounds shrunk away from the snipped corners. A new Rect2 is returned in
     * place of the argument whenever it is shrunk.
     */
    public final Rect2 inset(Rect2 bounds) {
        switch (kind) {
            case 0: {
                float bx = bounds.x;
                float w = bounds.width;
                float by = bounds.y;
                // For a box 80 wide this gives x + 10 and a width of 60, the space between the
                // rules that render draws at one eighth and seven eighths.
                return new Rect2(w / 8.0F + bx, by, w * 3.0F / 4.0F, bounds.height);
            }
            default: {
                ChartContext label = this.label;
                ValueList values = label.values;
                float snip1;
                float snip2;
                if (values != null) {
                    if (values.items.size() > 0) {
                        float min = Math.min(bounds.width, bounds.height);
                        snip1 = androidx.activity.d0_2.scaleValueAt(label.values.items, 0, min, 100000.0F);
                        float min1 = Math.min(bounds.width, bounds.height);
                        snip2 = androidx.activity.d0_2.scaleValueAt(label.values.items, 1, min1, 100000.0F);
                    } else {
                        snip1 = 0.0F;
                        snip2 = 0.0F;
                    }
                } else {
                    // A null list uses a snip2 of 16 percent of the shorter side with snip1 at
                    // zero. This differs from createDrawable, which uses the 16 percent snip in
                    // its own branch.
                    snip2 = 0.16F * Math.min(bounds.width, bounds.height);
                    snip1 = 0.0F;
                }
                // The rectangle is shrunk when either snip is positive; when both are zero or
                // less, the bounds come back unchanged.
                if (!(snip1 <= 0.0F) || !(snip2 <= 0.0F)) {
                    Rect2 inner = new Rect2(bounds.x, bounds.y, bounds.width, bounds.height);
                    // Each side moves in by half the snip that touches it. The left and right
                    // sides take the larger half so that neither cut reaches into the text.
                    float insetRight = snip1 / 2.0F;
                    float insetTop = snip2 / 2.0F;
                    int orientation = label.orientation;
                    float insetLeft;
                    float insetBottom;
                    // For orientations other than 1 and 4: left and right take the larger half,
                    // bottom takes snip1 / 2 and top keeps snip2 / 2, matching createDrawable's
                    // snip2-on-top layout for orientations 2 and 3.
                    if (orientation != 1 && orientation != 4) {
                        if (insetRight > insetTop) {
                            insetLeft = insetRight;
                        } else {
                            insetLeft = insetTop;
                        }
                        insetBottom = insetRight;
                        insetRight = insetRight > insetTop ? insetRight : insetTop;
                    } else {
                        if (insetRight > insetTop) {
                            insetLeft = insetRight;
                        } else {
                            insetLeft = insetTop;
                        }
                        if (insetRight > insetTop) {
                            insetBottom = insetTop;
                            insetTop = insetRight;
                        } else {
                            insetBottom = insetTop;
                            insetTop = insetRight;
                            insetRight = insetBottom;
                        }
                    }
                    // The insets are applied to the copy only, so the caller's rectangle is never
                    // changed.
                    inner.x += insetLeft;
                    inner.width = inner.width - insetLeft - insetRight;
                    inner.y += insetTop;
                    inner.height = inner.height - insetTop - insetBottom;
                    bounds = inner;
                }
                return bounds;
            }
        }
    }

    /**
     * Kind 1 lays the text over the shifted callout box, kind 9 over the inset rectangle, and all
     * other kinds use the base behaviour.
     */
    @Override
    public final void drawLabel() {
        int kind = this.kind;
        ChartContext label = this.label;
        switch (kind) {
            case 1: {
                float left = label.left;
                float top = label.top;
                float width = label.width;
                float height = label.height;
                ValueList values = label.values;
                float lineX1;
                float lineY1;
                float lineX3;
                float lineY3;
                float lineX2;
                float lineY2;
                // The leader points and defaults repeat render's kind 1 branch, so the text
                // follows the same box position.
                if (values != null && values.items.size() > 0) {
                    lineX1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(values.items, 5, 100000.0F) * label.width;
                    lineY1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 4, 100000.0F) * label.height;
                    lineX3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 1, 100000.0F) * label.width;
                    lineY3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 0, 100000.0F) * label.height;
                    lineX2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 3, 100000.0F) * label.width;
                    lineY2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.items, 2, 100000.0F) * label.height;
                } else {
                    lineX1 = -0.46667F * width;
                    lineY1 = 1.125F * height;
                    lineX3 = width * -0.08333F;
                    lineY3 = height * 0.1875F;
                    lineX2 = width * -0.16667F;
                    lineY2 = lineY3;
                }
                float minX = lineX2 > (lineX1 > lineX3 ? lineX3 : lineX1) ? (lineX1 > lineX3 ? lineX3 : lineX1) : lineX2;
                float maxX = lineX2 < (lineX1 < lineX3 ? lineX3 : lineX1) ? (lineX1 < lineX3 ? lineX3 : lineX1) : lineX2;
                float minY = lineY2 > (lineY1 > lineY3 ? lineY3 : lineY1) ? (lineY1 > lineY3 ? lineY3 : lineY1) : lineY2;
                float maxY = lineY2 < (lineY1 < lineY3 ? lineY3 : lineY1) ? (lineY1 < lineY3 ? lineY3 : lineY1) : lineY2;
                float pathMinX = minX < 0.0F ? -minX : 0.0F;
                float pathMinY = minY < 0.0F ? -minY : 0.0F;
                float pathMaxX = maxX > width ? maxX - width : 0.0F;
                float pathMaxY = maxY > height ? maxY - height : 0.0F;
                // This selection gives the same shift as render. A horizontal flip uses the
                // right-hand overhang and a vertical flip the bottom overhang. In the default 120
                // by 80 example with no flips, the offset is (56, 0).
                float offsetX = label.flipH ? pathMaxX : pathMinX;
                float offsetY = label.flipV ? pathMaxY : pathMinY;
                Rect2 rcText = new Rect2(left + offsetX, top + offsetY, width, height);
                BorderStyle border = label.border;
                if (!border.isEmpty()) {
                    // Inflating by minus half the border width pulls each side in. A border 4 wide
                    // shrinks the rectangle by 2 on every side.
                    float inset = -(border.width / 2.0F);
                    rcText.inflate(inset, inset);
                }
                // Alignments 7 and 9 move the text right by one font size unit. Alignments 0 and 8
                // instead narrow the rectangle by that amount, and other alignments leave it as it
                // is.
                float adjustX = ShapeBounds.getFontSizeUnit(label.font);
                int alignment = label.alignment;
                if (alignment != 7 && alignment != 9) {
                    if (alignment == 0 || alignment == 8) {
                        rcText.width -= adjustX;
                    }
                } else {
                    rcText.x += adjustX;
                }
                // A label whose text is a single newline draws no text block.
                if (!label.text.equals("\n")) {
                    ShapeBounds.drawTextBlock(canvas, label, rcText, label.text, label.lines, label.font, label.textColor, label.alignment, label.indentX, label.indentY);
                }
                return;
            }
            // Kind 9 calls the base drawText directly with the snip-aware rectangle from inset.
            case 9:
                super.drawText(inset(label.getSize()));
                return;
            default:
                super.drawLabel();
                return;
        }
    }

    /**
     * Only kind 0 narrows the rectangle, to the band between its rules. Every other kind passes
     * the bounds through unchanged.
     */
    @Override
    public final void drawText(Rect2 bounds) {
        switch (kind) {
            case 0:
                super.drawText(inset(bounds));
                return;
            default:
                super.drawText(bounds);
                return;
        }
    }

    /**
     * Kind 5 fits the text rectangle to the arrow's shaft. Kind 6 pulls the rectangle in from
     * every side before the base adjustment, and other kinds use the base adjustment only.
     */
    @Override
    public final Rect2 adjustBounds(Rect2 bounds) {
        switch (kind) {
            // The shaft width and length are derived as in buildArrowPath, but from the label
            // size.
            case 5: {
                ChartContext label = this.label;
                float w = label.getSize().width;
                float h = label.getSize().height;
                new Path2();
                ValueList values = label.values;
                float shaftWidth;
                float headRatio;
                float ratio;
                if (values != null) {
                    if (values.items.size() > 0) {
                        shaftWidth = androidx.activity.d0_2.scaleValueAt(label.values.items, 0, w, 100000.0F);
                        float rate = h > w ? h / w : 1.0F;
                        headRatio = 1.0F - CommonUtils.toFloat(label.values.items.get(1)) / (rate * 100000.0F);
                    } else {
                        shaftWidth = 0.5F * w;
                        if (!(h > w)) {
                            ratio = 1.0F;
                        } else {
                            ratio = h / w;
                        }
                        headRatio = 1.0F - 50000.0F / (ratio * 100000.0F);
                    }
                } else {
                    shaftWidth = 0.5F * w;
                    if (!(h > w)) {
                        ratio = 1.0F;
                    } else {
                        ratio = h / w;
                    }
                    headRatio = 1.0F - 50000.0F / (ratio * 100000.0F);
                }
                float shaftHeight = headRatio * h;
                // The line-only and triangle-only cases have no shaft to hold text, so an empty
                // rectangle is returned.
                if (shaftWidth <= 0.0F && shaftHeight == h || shaftWidth <= 0.0F && shaftHeight <= 0.0F) {
                    bounds = Rect2.empty();
                } else if (label.orientation == 1) {
                    float inset = (w - shaftWidth) / 2.0F;
                    float x = this.x;
                    float left = inset + x;
                    float y = this.y;
                    float shaftBottom = shaftHeight + y;
                    bounds.x = left;
                    bounds.y = y;
                    bounds.width = inset + shaftWidth + x - left;
                    bounds.height = shaftBottom - y + (h + y - shaftBottom) * (left - x) / (w / 2.0F + x - x);
                }
                return bounds;
            }
            // The rectangle is trimmed by 20 percent of the width on the left and right and 25
            // percent of the height at the top and bottom. For 100 by 80 this gives x + 20, y +
            // 20, a width of 60 and a height of 40, modified in place before super is called.
            case 6: {
                float w = bounds.width;
                float deltaX = 0.2F * w;
                float h = bounds.height;
                float deltaY = 0.25F * h;
                bounds.x += deltaX;
                bounds.y += deltaY;
                bounds.width = w - deltaX * 2.0F;
                bounds.height = h - deltaY * 2.0F;
                return super.adjustBounds(bounds);
            }
            default:
                return super.adjustBounds(bounds);
        }
    }

    /**
     * Draws kind 2 from five adjustment values using a long fixed list of evaluator operations. It
     * fills and strokes every resulting path under a mirrored, rotated canvas, then draws the
     * label.
     */
    private void drawCurvePattern() {
        ChartContext label = this.label;
        long value1;
        long value2;
        long value3;
        long value4;
        long value5;
        // A non-empty list must hold at least five items, since items 0 to 4 are all read.
        if (label.getValueList() != null && label.getValueList().items.size() > 0) {
            value1 = CommonUtils.toLong(label.getValueList().items.get(0));
            value2 = CommonUtils.toLong(label.getValueList().items.get(1));
            value3 = CommonUtils.toLong(label.getValueList().items.get(2));
            value4 = CommonUtils.toLong(label.getValueList().items.get(3));
            value5 = CommonUtils.toLong(label.getValueList().items.get(4));
        } else {
            // Defaults used when the list is null or empty.
            value4 = 10800000L;
            value3 = 20457681L;
            value2 = 1142319L;
            value1 = 12500L;
            value5 = 12500L;
        }
        // The third and fourth values are passed as their difference from 21600000. The defaults
        // give 1142319 and 10800000.
        long invertedValue3 = 21600000L - value3;
        long invertedValue4 = 21600000L - value4;
        GeometryEvaluator pr2 = new GeometryEvaluator(new PathPoint[]{new PathPoint("", value1), new PathPoint("", value2),
                new PathPoint("", invertedValue3), new PathPoint("", invertedValue4),
                new PathPoint("", value5)},
                new PathOp[]{new PathOp((byte) 11, 0L, 27273042316905L, 25000L),
                        new PathOp((byte) 0, -27273042329612L, 2L, 1L),
                        new PathOp((byte) 11, 0L, 27273042316901L, -27273042329613L),
                        new PathOp((byte) 11, 1L, 27273042316903L, 21599999L),
                        new PathOp((byte) 11, 0L, 27273042316904L, 21599999L),
                        new PathOp((byte) 0, -27273042329604L, -27273042329614L, 100000L),
                        new PathOp((byte) 0, -27273042329604L, -27273042329612L, 100000L),
                        new PathOp((byte) 0, -27273042329617L, 1L, 2L),
                        new PathOp((byte) 1, -27273042329804L, -27273042329619L, -27273042329618L),
                        new PathOp((byte) 1, -27273042329805L, -27273042329619L, -27273042329618L),
                        new PathOp((byte) 1, -27273042329620L, 0L, -27273042329617L),
                        new PathOp((byte) 1, -27273042329621L, 0L, -27273042329617L),
                        new PathOp((byte) 1, -27273042329622L, -27273042329619L, 0L),
                        new PathOp((byte) 1, -27273042329623L, -27273042329619L, 0L),
                        new PathOp((byte) 13, -27273042329624L, -27273042329615L, 0L),
                        new PathOp((byte) 7, -27273042329625L, -27273042329615L, 0L),
                        new PathOp((byte) 6, -27273042329624L, -27273042329627L, -27273042329626L),
                        new PathOp((byte) 12, -27273042329625L, -27273042329627L, -27273042329626L),
                        new PathOp((byte) 1, -27273042329606L, -27273042329628L, 0L),
                        new PathOp((byte) 1, -27273042329607L, -27273042329629L, 0L),
                        new PathOp((byte) 9, -27273042329622L, -27273042329623L, 0L),
                        new PathOp((byte) 0, -27273042329628L, -27273042329628L, 1L),
                        new PathOp((byte) 0, -27273042329629L, -27273042329629L, 1L),
                        new PathOp((byte) 0, -27273042329632L, -27273042329632L, 1L),
                        new PathOp((byte) 1, -27273042329633L, 0L, -27273042329635L),
                        new PathOp((byte) 1, -27273042329634L, 0L, -27273042329635L),
                        new PathOp((byte) 0, -27273042329636L, -27273042329637L, -27273042329633L),
                        new PathOp((byte) 0, -27273042329638L, 1L, -27273042329634L),
                        new PathOp((byte) 1, 1L, 0L, -27273042329639L), new PathOp((byte) 14, -27273042329640L, 0L, 0L),
                        new PathOp((byte) 0, -27273042329636L, 1L, -27273042329628L),
                        new PathOp((byte) 0, -27273042329642L, 1L, -27273042329629L),
                        new PathOp((byte) 2, 1L, -27273042329641L, -27273042329643L),
                        new PathOp((byte) 5, 1L, -27273042329644L, 0L), new PathOp((byte) 1, -27273042329645L, 21600000L, 0L),
                        new PathOp((byte) 3, -27273042329645L, -27273042329645L, -27273042329646L),
                        new PathOp((byte) 1, -27273042329647L, 0L, -27273042329615L),
                        new PathOp((byte) 1, -27273042329648L, 21600000L, 0L),
                        new PathOp((byte) 3, -27273042329648L, -27273042329648L, -27273042329649L),
                        new PathOp((byte) 1, -27273042329650L, 0L, -27273042329806L),
                        new PathOp((byte) 1, -27273042329650L, 0L, 21600000L),
                        new PathOp((byte) 3, -27273042329651L, -27273042329652L, -27273042329650L),
                        new PathOp((byte) 4, -27273042329653L, 0L, 0L),
                        new PathOp((byte) 11, 0L, 27273042316902L, -27273042329654L),
                        new PathOp((byte) 1, -27273042329615L, -27273042329655L, 0L),
                        new PathOp((byte) 13, -27273042329624L, -27273042329656L, 0L),
                        new PathOp((byte) 7, -27273042329625L, -27273042329656L, 0L),
                        new PathOp((byte) 6, -27273042329624L, -27273042329658L, -27273042329657L),
                        new PathOp((byte) 12, -27273042329625L, -27273042329658L, -27273042329657L),
                        new PathOp((byte) 1, -27273042329606L, -27273042329659L, 0L),
                        new PathOp((byte) 1, -27273042329607L, -27273042329660L, 0L),
                        new PathOp((byte) 13, -27273042329620L, -27273042329616L, 0L),
                        new PathOp((byte) 7, -27273042329621L, -27273042329616L, 0L),
                        new PathOp((byte) 6, -27273042329620L, -27273042329664L, -27273042329663L),
                        new PathOp((byte) 12, -27273042329621L, -27273042329664L, -27273042329663L),
                        new PathOp((byte) 1, -27273042329606L, -27273042329665L, 0L),
                        new PathOp((byte) 1, -27273042329607L, -27273042329666L, 0L),
                        new PathOp((byte) 7, -27273042329618L, -27273042329656L, 0L),
                        new PathOp((byte) 13, -27273042329618L, -27273042329656L, 0L),
                        new PathOp((byte) 1, -27273042329630L, -27273042329669L, 0L),
                        new PathOp((byte) 1, -27273042329631L, -27273042329670L, 0L),
                        new PathOp((byte) 7, -27273042329618L, -27273042329656L, 0L),
                        new PathOp((byte) 13, -27273042329618L, -27273042329656L, 0L),
                        new PathOp((byte) 1, -27273042329630L, 0L, -27273042329673L),
                        new PathOp((byte) 1, -27273042329631L, 0L, -27273042329674L),
                        new PathOp((byte) 1, -27273042329675L, 0L, -27273042329606L),
                        new PathOp((byte) 1, -27273042329676L, 0L, -27273042329607L),
                        new PathOp((byte) 1, -27273042329671L, 0L, -27273042329606L),
                        new PathOp((byte) 1, -27273042329672L, 0L, -27273042329607L),
                        new PathOp((byte) 9, -27273042329620L, -27273042329621L, 0L),
                        new PathOp((byte) 0, -27273042329677L, -27273042329681L, -27273042329620L),
                        new PathOp((byte) 0, -27273042329678L, -27273042329681L, -27273042329621L),
                        new PathOp((byte) 0, -27273042329679L, -27273042329681L, -27273042329620L),
                        new PathOp((byte) 0, -27273042329680L, -27273042329681L, -27273042329621L),
                        new PathOp((byte) 1, -27273042329684L, 0L, -27273042329682L),
                        new PathOp((byte) 1, -27273042329685L, 0L, -27273042329683L),
                        new PathOp((byte) 10, -27273042329686L, -27273042329687L, 0L),
                        new PathOp((byte) 0, -27273042329682L, -27273042329685L, 1L),
                        new PathOp((byte) 0, -27273042329684L, -27273042329683L, 1L),
                        new PathOp((byte) 1, -27273042329689L, 0L, -27273042329690L),
                        new PathOp((byte) 0, -27273042329681L, -27273042329681L, 1L),
                        new PathOp((byte) 0, -27273042329688L, -27273042329688L, 1L),
                        new PathOp((byte) 0, -27273042329692L, -27273042329693L, 1L),
                        new PathOp((byte) 0, -27273042329691L, -27273042329691L, 1L),
                        new PathOp((byte) 1, -27273042329694L, 0L, -27273042329695L),
                        new PathOp((byte) 8, -27273042329696L, 0L, 0L), new PathOp((byte) 14, -27273042329697L, 0L, 0L),
                        new PathOp((byte) 0, -27273042329687L, -1L, 1L), new PathOp((byte) 3, -27273042329699L, -1L, 1L),
                        new PathOp((byte) 0, -27273042329700L, -27273042329686L, 1L),
                        new PathOp((byte) 0, -27273042329701L, -27273042329698L, 1L),
                        new PathOp((byte) 0, -27273042329691L, -27273042329687L, 1L),
                        new PathOp((byte) 2, -27273042329703L, -27273042329702L, -27273042329693L),
                        new PathOp((byte) 1, -27273042329703L, 0L, -27273042329702L),
                        new PathOp((byte) 0, -27273042329705L, 1L, -27273042329693L),
                        new PathOp((byte) 4, -27273042329687L, 0L, 0L),
                        new PathOp((byte) 0, -27273042329707L, -27273042329698L, 1L),
                        new PathOp((byte) 0, -27273042329691L, -27273042329686L, -1L),
                        new PathOp((byte) 2, -27273042329709L, -27273042329708L, -27273042329693L),
                        new PathOp((byte) 1, -27273042329709L, 0L, -27273042329708L),
                        new PathOp((byte) 0, -27273042329711L, 1L, -27273042329693L),
                        new PathOp((byte) 1, -27273042329684L, 0L, -27273042329704L),
                        new PathOp((byte) 1, -27273042329684L, 0L, -27273042329706L),
                        new PathOp((byte) 1, -27273042329685L, 0L, -27273042329710L),
                        new PathOp((byte) 1, -27273042329685L, 0L, -27273042329712L),
                        new PathOp((byte) 10, -27273042329713L, -27273042329715L, 0L),
                        new PathOp((byte) 10, -27273042329714L, -27273042329716L, 0L),
                        new PathOp((byte) 1, -27273042329718L, 0L, -27273042329717L),
                        new PathOp((byte) 3, -27273042329719L, -27273042329704L, -27273042329706L),
                        new PathOp((byte) 3, -27273042329719L, -27273042329710L, -27273042329712L),
                        new PathOp((byte) 0, -27273042329720L, -27273042329620L, -27273042329681L),
                        new PathOp((byte) 0, -27273042329721L, -27273042329621L, -27273042329681L),
                        new PathOp((byte) 1, -27273042329606L, -27273042329722L, 0L),
                        new PathOp((byte) 1, -27273042329607L, -27273042329723L, 0L),
                        new PathOp((byte) 0, -27273042329677L, -27273042329632L, -27273042329622L),
                        new PathOp((byte) 0, -27273042329678L, -27273042329632L, -27273042329623L),
                        new PathOp((byte) 0, -27273042329679L, -27273042329632L, -27273042329622L),
                        new PathOp((byte) 0, -27273042329680L, -27273042329632L, -27273042329623L),
                        new PathOp((byte) 1, -27273042329728L, 0L, -27273042329726L),
                        new PathOp((byte) 1, -27273042329729L, 0L, -27273042329727L),
                        new PathOp((byte) 10, -27273042329730L, -27273042329731L, 0L),
                        new PathOp((byte) 0, -27273042329726L, -27273042329729L, 1L),
                        new PathOp((byte) 0, -27273042329728L, -27273042329727L, 1L),
                        new PathOp((byte) 1, -27273042329733L, 0L, -27273042329734L),
                        new PathOp((byte) 0, -27273042329632L, -27273042329632L, 1L),
                        new PathOp((byte) 0, -27273042329732L, -27273042329732L, 1L),
                        new PathOp((byte) 0, -27273042329736L, -27273042329737L, 1L),
                        new PathOp((byte) 0, -27273042329735L, -27273042329735L, 1L),
                        new PathOp((byte) 1, -27273042329738L, 0L, -27273042329739L),
                        new PathOp((byte) 8, -27273042329740L, 0L, 0L), new PathOp((byte) 14, -27273042329741L, 0L, 0L),
                        new PathOp((byte) 0, -27273042329700L, -27273042329730L, 1L),
                        new PathOp((byte) 0, -27273042329743L, -27273042329742L, 1L),
                        new PathOp((byte) 0, -27273042329735L, -27273042329731L, 1L),
                        new PathOp((byte) 2, -27273042329745L, -27273042329744L, -27273042329737L),
                        new PathOp((byte) 1, -27273042329745L, 0L, -27273042329744L),
                        new PathOp((byte) 0, -27273042329747L, 1L, -27273042329737L),
                        new PathOp((byte) 4, -27273042329731L, 0L, 0L),
                        new PathOp((byte) 0, -27273042329749L, -27273042329742L, 1L),
                        new PathOp((byte) 0, -27273042329735L, -27273042329730L, -1L),
                        new PathOp((byte) 2, -27273042329751L, -27273042329750L, -27273042329737L),
                        new PathOp((byte) 1, -27273042329751L, 0L, -27273042329750L),
                        new PathOp((byte) 0, -27273042329753L, 1L, -27273042329737L),
                        new PathOp((byte) 1, -27273042329726L, 0L, -27273042329746L),
                        new PathOp((byte) 1, -27273042329726L, 0L, -27273042329748L),
                        new PathOp((byte) 1, -27273042329727L, 0L, -27273042329752L),
                        new PathOp((byte) 1, -27273042329727L, 0L, -27273042329754L),
                        new PathOp((byte) 10, -27273042329755L, -27273042329757L, 0L),
                        new PathOp((byte) 10, -27273042329756L, -27273042329758L, 0L),
                        new PathOp((byte) 1, -27273042329760L, 0L, -27273042329759L),
                        new PathOp((byte) 3, -27273042329761L, -27273042329746L, -27273042329748L),
                        new PathOp((byte) 3, -27273042329761L, -27273042329752L, -27273042329754L),
                        new PathOp((byte) 0, -27273042329762L, -27273042329622L, -27273042329632L),
                        new PathOp((byte) 0, -27273042329763L, -27273042329623L, -27273042329632L),
                        new PathOp((byte) 1, -27273042329606L, -27273042329764L, 0L),
                        new PathOp((byte) 1, -27273042329607L, -27273042329765L, 0L),
                        new PathOp((byte) 5, -27273042329764L, -27273042329765L, 0L),
                        new PathOp((byte) 1, -27273042329768L, 21600000L, 0L),
                        new PathOp((byte) 3, -27273042329768L, -27273042329768L, -27273042329769L),
                        new PathOp((byte) 1, -27273042329616L, 0L, -27273042329770L),
                        new PathOp((byte) 1, -27273042329771L, 0L, 21600000L),
                        new PathOp((byte) 3, -27273042329771L, -27273042329772L, -27273042329771L),
                        new PathOp((byte) 1, -27273042329724L, 0L, -27273042329766L),
                        new PathOp((byte) 1, -27273042329725L, 0L, -27273042329767L),
                        new PathOp((byte) 10, -27273042329774L, -27273042329775L, 0L),
                        new PathOp((byte) 0, -27273042329776L, 1L, 2L),
                        new PathOp((byte) 1, -27273042329777L, 0L, -27273042329618L),
                        new PathOp((byte) 3, -27273042329778L, -27273042329724L, -27273042329671L),
                        new PathOp((byte) 3, -27273042329778L, -27273042329725L, -27273042329672L),
                        new PathOp((byte) 3, -27273042329778L, -27273042329766L, -27273042329675L),
                        new PathOp((byte) 3, -27273042329778L, -27273042329767L, -27273042329676L),
                        new PathOp((byte) 5, -27273042329722L, -27273042329723L, 0L),
                        new PathOp((byte) 1, -27273042329783L, 21600000L, 0L),
                        new PathOp((byte) 3, -27273042329783L, -27273042329783L, -27273042329784L),
                        new PathOp((byte) 1, -27273042329785L, 0L, -27273042329616L),
                        new PathOp((byte) 1, -27273042329786L, 21600000L, 0L),
                        new PathOp((byte) 3, -27273042329786L, -27273042329786L, -27273042329787L),
                        new PathOp((byte) 13, -27273042329624L, -27273042329616L, 0L),
                        new PathOp((byte) 7, -27273042329625L, -27273042329616L, 0L),
                        new PathOp((byte) 6, -27273042329624L, -27273042329790L, -27273042329789L),
                        new PathOp((byte) 12, -27273042329625L, -27273042329790L, -27273042329789L),
                        new PathOp((byte) 1, -27273042329606L, -27273042329730L, 0L),
                        new PathOp((byte) 1, -27273042329607L, -27273042329731L, 0L),
                        new PathOp((byte) 1, -27273042329616L, 0L, -27273042329807L),
                        new PathOp((byte) 1, -27273042329656L, -27273042329807L, 0L),
                        new PathOp((byte) 1, -27273042329656L, -27273042329806L, 0L),
                        new PathOp((byte) 7, -27273042329620L, 2700000L, 0L), new PathOp((byte) 13, -27273042329621L, 2700000L, 0L),
                        new PathOp((byte) 1, -27273042329606L, 0L, -27273042329798L),
                        new PathOp((byte) 1, -27273042329606L, -27273042329798L, 0L),
                        new PathOp((byte) 1, -27273042329607L, 0L, -27273042329799L),
                        new PathOp((byte) 1, -27273042329607L, -27273042329799L, 0L),
                        new PathOp((byte) 0, -27273042329602L, 1L, 2L), new PathOp((byte) 0, -27273042329603L, 1L, 2L),
                        new PathOp((byte) 0, -27273042329601L, 1L, 2L), new PathOp((byte) 0, -27273042329601L, 1L, 4L)},
                new PathPattern[]{}, new androidx.activity.e0(),
                new androidx.activity.e0());
        int i = 0;
        // As in the other evaluator uses, select(0) comes before buildPaths.
        pr2.select(0);
        float w = label.getSize().getWidth();
        float h = label.getSize().getHeight();
        AbstractCanvas canvas = this.canvas;
        canvas.saveState();
        // Unlike the other kinds, the border style here comes from createLineStyle rather than
        // createStrokeStyle.
        Brush strokeStyle = ShapeBounds.createLineStyle(label.getBorder());
        float ax = anchorX;
        float ay = anchorY;
        Path2[] subpaths = pr2.buildPaths(ax, ay, w, h);
        int numPaths = subpaths.length;
        // The state was already saved, so the empty case must restore it before leaving.
        if (numPaths == 0) {
            canvas.restoreState();
            return;
        }
        // Mirror horizontally, then turn half way round.
        canvas.transform(new Matrix2(-1.0F, 0.0F, 0.0F, 1.0F, 0.0F, ay * 2.0F + h));
        // The transform and rotation are applied after the paths are built and before any of them
        // is drawn; the closing restoreState removes both.
        canvas.rotate(180.0F);
        // Each path is filled before it is stroked, and the fill and border are checked again for
        // every path.
        for (; i < numPaths; i++) {
            if (!label.getFill().isEmpty()) {
                canvas.fillPath(ShapeBounds.createPaintForPath(label.getFill(), subpaths[i]), subpaths[i]);
            }
            if (!label.getBorder().isEmpty()) {
                canvas.strokePath(strokeStyle, subpaths[i]);
            }
        }
        super.drawLabel();
        canvas.restoreState();
    }

    /** The outline ShapeBounds measures: the same path as buildArrowPath. */
    public static Path2 buildPath(ChartContext label, app.graphics.Rect3 bounds, boolean fill) {
        // The Rect3 is converted with fromRect3, and the fill flag is passed through, so a fill
        // request can still return null in the line-only case.
        return buildArrowPath(label, Rect2.fromRect3(bounds), fill);
    }
}
