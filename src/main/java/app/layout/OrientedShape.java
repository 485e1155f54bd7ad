/*
 * Builds and draws shapes whose geometry depends on an integer kind and on the orientation code
 * label.shapeType. Kinds 0 and 1 are a box with one leader line plus a vertical rule, or with a
 * three-segment polyline. Kind 4 is a single eleven-point outline with a shaft and a pointed head,
 * kind 5 is a rectangle with cut corners, and kinds 2 and 3 take their strokes from
 * GeometryEvaluator patterns. The five-argument constructor mirrors the canvas for shapeType 2, 3
 * or 4; render draws kinds 2 and 3 and leaves every other kind to the base class. createDrawable
 * returns outline paths for kinds 0, 1, 4 and 5, and drawLabel places text for kinds 0, 1 and 5
 * using the same shift or inset as the outline. All of them read the shared label and the
 * inherited canvas and anchor; a null or empty adjustment list selects built-in defaults, except
 * that kind 5 treats an empty list as zero cuts.
 */
package app.layout;

import app.chart3.CommonUtils;
import app.drawing.PathBuilder;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.graphics.Point3;
import app.graphics.Rect3;
import app.pdf.render.Brush;
import java.util.ArrayList;

/**
 * Declares no state besides kind; every size, offset, flip and style comes from the inherited
 * label, canvas, anchorX and anchorY, so results follow whatever those hold at call time.
 */
public final class OrientedShape extends BaseShape2 {
    /**
     * Selects the variant: render handles 2 and 3, createDrawable handles 0, 1, 4 and 5, and
     * drawLabel handles 0, 1 and 5. Any other value goes to the base class, or in createDrawable
     * to an empty path. It is final and set once by each constructor.
     */
    public final int kind;

    /**
     * The base constructor runs first, so this.label and this.canvas are already set when the
     * orientation switch below reads them.
     */
    public OrientedShape(AbstractCanvas abstractCanvas, float x, float y, ChartContext shapeStyle, int kind) {
        super(abstractCanvas, x, y, shapeStyle);
        this.kind = kind;
        ChartContext label = this.label;
        // shapeType chooses the mirroring. A value of 1, or anything other than 2, 3 or 4, returns
        // early and leaves the canvas untransformed.
        int shapeType = label.shapeType;
        // Mirror the canvas so the shape is drawn in its orientation.
        Matrix2 matrix;
        // For shapeType 2 the fourth coefficient is -1 and the last argument is the extent height.
        // For 3 both the first and fourth are -1, with width and height as the offsets. For 4 only
        // the first is -1, with the width. Each negated coefficient is paired with the extent of
        // the same axis.
        if (shapeType != 2) {
            if (shapeType != 3) {
                if (shapeType != 4) {
                    return;
                }
                matrix = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, label.getExtent().width, 0.0f);
            } else {
                matrix = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, label.getExtent().width, label.getExtent().height);
            }
        } else {
            matrix = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, label.getExtent().height);
        }
        // The transform is applied once, here at construction, not inside render; the six-argument
        // constructor below does not apply any.
        this.canvas.applyTransform(matrix);
    }

    /**
     * Builds a fresh evaluator on every call from fixed tables: no points, two ops and one
     * pattern. It then produces the stroke paths for the given rect. render uses it for kind 3
     * with a rect at the anchor and the label size.
     */
    public static GraphicsPath[] buildSegments(Rect3 rect) {
        GeometryEvaluator geometryEvaluator = new GeometryEvaluator(new PathPoint[0],
                new PathOp[]{new PathOp((byte) 0, -27273042329602L, 1L, 2L), new PathOp((byte) 0, -27273042329603L, 1L, 2L)},
                new PathPattern[]{new PathPattern(new byte[]{1, 5},
                new long[]{-27273042329608L, -27273042329609L, -27273042329612L, -27273042329609L, -27273042329610L,
                -27273042329613L, -27273042329610L, -27273042329611L}, 0L, 0L)}, new androidx.activity.e0(),
                new androidx.activity.e0());
        // Index 0 is the only entry in the pattern table; both uses in this file call select
        // before buildPaths.
        geometryEvaluator.select(0);
        return geometryEvaluator.buildPaths(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * Draws kinds 2 and 3 directly. Each draws a filled region and then strokes the evaluator
     * paths inside a saved canvas state, followed by the text.
     */
    @Override
    public final void render() {
        AbstractCanvas canvas = this.canvas;
        float originX = this.anchorX;
        float originY = this.anchorY;
        ChartContext label = this.label;
        // Kinds 2 and 3 are handled here. Every other kind, including the ones createDrawable
        // builds, goes to the base render.
        switch (this.kind) {
            case 2: {
                // The table holds a single pattern with three op bytes and no ops, so select(0)
                // below is the only valid choice.
                GeometryEvaluator geometryEvaluator = new GeometryEvaluator(new PathPoint[0], new PathOp[0],
                        new PathPattern[]{new PathPattern(new byte[]{1, 2, 2},
                        new long[]{-27273042329608L, -27273042329609L, -27273042329610L, -27273042329609L,
                        -27273042329610L, -27273042329611L}, 0L, 0L)}, new androidx.activity.e0(),
                        new androidx.activity.e0());
                geometryEvaluator.select(0);
                float pathX;
                float pathY;
                // When neither axis is reversed, the origin is minus bounds.x and minus bounds.y;
                // otherwise the anchor is used. For example, bounds at (30, 12) give a path origin
                // of (-30, -12).
                if (!label.reversedX && !label.reversedY) {
                    Rect3 bounds = label.bounds;
                    pathX = -bounds.x;
                    pathY = -bounds.y;
                } else {
                    pathX = originX;
                    pathY = originY;
                }
                // The size comes from label.getSize(), not from the bounds, so only the origin
                // depends on the reversed flags.
                GraphicsPath[] buildPaths = geometryEvaluator.buildPaths(pathX, pathY, label.getSize().width, label.getSize().height);
                int length = buildPaths.length;
                // An empty evaluator result skips everything, including the fill, the border and
                // the text.
                if (length > 0) {
                    // saveState and restoreState bracket the fill, the strokes and the text, so
                    // any state they change does not leak past this call.
                    canvas.saveState();
                    // This repeats the origin choice from above, so the filled box and the stroked
                    // patterns share the same origin. In the reversed case originX and originY
                    // keep the anchor.
                    if (!label.reversedX && !label.reversedY) {
                        Rect3 bounds = label.bounds;
                        originX = -bounds.x;
                        originY = -bounds.y;
                    }
                    float width = label.getSize().width;
                    float height = label.getSize().height;
                    GraphicsPath graphicsPath = new GraphicsPath();
                    PathBuilder contour = graphicsPath.contour;
                    // The box outline is started through startBoxOutline and closed through
                    // closeBoxOutline, with the same origin and label size as the evaluator paths.
                    com.google.android.gms.internal.ads.ll.closeBoxOutline(originY, height, contour,
                            androidx.datastore.preferences.protobuf.i_2.startBoxOutline(contour, originX, originY, width, originX, originY), originX);
                    // The paint for the region comes from label.paint applied to the box just
                    // built, not to the evaluator paths.
                    ShapeBounds.createPaintForPath(label.paint, graphicsPath);
                    BorderStyle border = label.border;
                    Brush createStrokeStyle = ShapeBounds.createStrokeStyle(border);
                    // Every evaluator path is stroked with the same brush, and only while the
                    // border reports visible. The visibility check runs on each pass, but a hidden
                    // border never draws any of them.
                    for (int i = 0; i < length; i++) {
                        if (border.isVisible()) {
                            canvas.drawSmoothCurve(createStrokeStyle, buildPaths[i]);
                        }
                    }
                    // This calls the base drawLabel directly. For kinds 2 and 3 this class's
                    // drawLabel would also fall through to the base version, so the text placement
                    // is the same either way.
                    super.drawLabel();
                    canvas.restoreState();
                }
                return;
            }
            case 3: {
                // Unlike kind 2, kind 3 always starts at the anchor and never consults the
                // reversed flags or bounds.
                float width = label.getSize().width;
                float height = label.getSize().height;
                Rect3 rect = new Rect3(originX, originY, width, height);
                // The same rect is used both for the evaluator paths and, below, for the filled
                // region, so the two line up.
                GraphicsPath[] buildSegments = buildSegments(rect);
                int length = buildSegments.length;
                if (length > 0) {
                    canvas.saveState();
                    GraphicsPath graphicsPath2 = new GraphicsPath();
                    // The fill region is the plain rectangle, with no outline helper involved.
                    graphicsPath2.addRect(rect);
                    ShapeBounds.createPaintForPath(label.paint, graphicsPath2);
                    BorderStyle border = label.border;
                    Brush createStrokeStyle2 = ShapeBounds.createStrokeStyle(border);
                    for (int i2 = 0; i2 < length; i2++) {
                        if (border.isVisible()) {
                            canvas.drawSmoothCurve(createStrokeStyle2, buildSegments[i2]);
                        }
                    }
                    super.drawLabel();
                    canvas.restoreState();
                }
                return;
            }
            default:
                // This also covers kinds 0, 1, 4 and 5, whose outlines come from createDrawable,
                // an override of the base method.
                super.render();
                return;
        }
    }

    @Override
    public final GraphicsPath createDrawable(Rect3 rect) {
        ChartContext label = this.label;
        switch (this.kind) {
            // A box plus two extra figures: a segment from (x1, y1) to (x2, y2), and a vertical
            // line at x1 spanning the box height. Coordinates are relative to the box, and the box
            // is pushed right or down when the segment would leave it.
            case 0: {
                GraphicsPath path = new GraphicsPath();
                float left = rect.x;
                float top = rect.y;
                float width = rect.width;
                float height = rect.height;
                ValueList values = label.values;
                float x1;
                float y1;
                float y2Value;
                float y2Scale;
                float x2;
                // Odd indices 1 and 3 give x offsets scaled by scaleX; even indices 0 and 2 give y
                // offsets scaled by scaleY. Each is read through fractionAt with 100000.
                if (values != null && values.entries.size() > 0) {
                    x1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 1, 100000.0f) * label.scaleX;
                    x2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 3, 100000.0f) * label.scaleX;
                    y1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 0, 100000.0f) * label.scaleY;
                    y2Value = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 2, 100000.0f);
                    y2Scale = label.scaleY;
                } else {
                    float scaleX = label.scaleX;
                    x1 = -0.08333f * scaleX;
                    x2 = -0.38333f * scaleX;
                    y2Value = label.scaleY;
                    y1 = 0.1875f * y2Value;
                    y2Scale = 1.125f;
                }
                // The product folds both branches together: in the values branch the read value is
                // multiplied by scaleY, and in the defaults branch scaleY is multiplied by 1.125.
                float y2 = y2Value * y2Scale;
                // Min and max are taken per axis because either endpoint may be the extreme. For
                // the default numbers, minX = -46, maxX = -10, minY = 15 and maxY = 90.
                float minX;
                if (x1 > x2) {
                    minX = x2;
                } else {
                    minX = x1;
                }
                float maxX;
                if (x1 < x2) {
                    maxX = x2;
                } else {
                    maxX = x1;
                }
                float minY;
                if (y1 > y2) {
                    minY = y2;
                } else {
                    minY = y1;
                }
                float maxY;
                if (y1 < y2) {
                    maxY = y2;
                } else {
                    maxY = y1;
                }
                // Overflow past each edge of the box. For the defaults with a 120×80 rect, the
                // left overflow is 46, the right is 0, the bottom is 10 and the top is 0.
                float leftOverflow = minX < 0.0f ? -minX : 0.0f;
                float shiftX = maxX > width ? maxX - width : 0.0f;
                float shiftY;
                if (maxY > height) {
                    shiftY = maxY - height;
                } else {
                    shiftY = 0.0f;
                }
                float topOverflow = minY < 0.0f ? -minY : 0.0f;
                // With flipX the x offsets are mirrored about the width, and shiftX keeps the
                // right-edge overflow. Without it, shiftX is the left overflow, which is 46 in the
                // example.
                if (label.flipX) {
                    x1 = -x1 + width;
                    x2 = -x2 + width;
                } else {
                    shiftX = leftOverflow;
                }
                // The y axis follows the same pattern: mirrored and keeping the bottom overflow
                // under flipY, otherwise using the top overflow, which is 0 in the example.
                if (label.flipY) {
                    y1 = -y1 + height;
                    y2 = -y2 + height;
                } else {
                    shiftY = topOverflow;
                }
                // The box moves by the shift so the segment fits beside it. In the example the box
                // starts at left + 46 and top + 0.
                float boxX = left + shiftX;
                float boxY = top + shiftY;
                PathBuilder contour = path.contour;
                // The value returned by startBoxOutline becomes the x of the first bottom point,
                // and the two lineTo calls plus close finish the box as one closed contour.
                float h = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(contour, boxX, boxY, width, boxX, boxY);
                float boxBottom = boxY + height;
                contour.lineTo(h, boxBottom);
                contour.lineTo(boxX, boxBottom);
                contour.close();
                // The segment and the vertical line get the same shift as the box. In the example
                // the segment runs from (left+36, top+15) to (left+0, top+90), and the vertical
                // line sits at x = left+36.
                float lineX = x1 + left + shiftX;
                path.addSegment(lineX, y1 + top + shiftY, left + x2 + shiftX, y2 + top + shiftY);
                // newFigure separates the segment from the vertical line, so the path holds the
                // box and two separate figures.
                path.newFigure();
                path.addSegment(lineX, top + shiftY, lineX, top + height + shiftY);
                return path;
            }
            // Like kind 0 but with four points joined by three segments, each its own figure; the
            // shifts are computed from the extremes of all four points.
            case 1: {
                GraphicsPath path2 = new GraphicsPath();
                float left = rect.x;
                float top = rect.y;
                float width = rect.width;
                float height = rect.height;
                ValueList values = label.values;
                float x1;
                float y1;
                float x2;
                float y2;
                float x3;
                float x4;
                float y3;
                float y4;
                // Indices 1, 3, 5 and 7 are x offsets times scaleX; indices 0, 2, 4 and 6 are y
                // offsets times scaleY.
                if (values != null && values.entries.size() > 0) {
                    x1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 1, 100000.0f) * label.scaleX;
                    y1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 0, 100000.0f) * label.scaleY;
                    x2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 3, 100000.0f) * label.scaleX;
                    y2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 2, 100000.0f) * label.scaleY;
                    x3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 5, 100000.0f) * label.scaleX;
                    y3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 4, 100000.0f) * label.scaleY;
                    x4 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 7, 100000.0f) * label.scaleX;
                    y4 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 6, 100000.0f) * label.scaleY;
                } else {
                    float scaleX = label.scaleX;
                    float scaleY = label.scaleY;
                    y3 = scaleY * 1.0f;
                    y1 = 0.1875f * scaleY;
                    x3 = -0.16667f * scaleX;
                    x2 = x3;
                    y2 = y1;
                    x4 = scaleX * -0.08333f;
                    y4 = 1.12963f * scaleY;
                    x1 = scaleX * -0.08333f;
                }
                // Nested comparisons give the minimum of x1, x2 and x3, and x4 then replaces it if
                // it is not larger. For the defaults, minX ≈ -20 and maxX ≈ -10.
                float minX;
                if (x3 > (x1 > x2 ? x2 : x1)) {
                    if (x1 > x2) {
                        minX = x2;
                    } else {
                        minX = x1;
                    }
                } else {
                    minX = x3;
                }
                if (!(x4 > minX)) {
                    minX = x4;
                }
                float maxX;
                if (x3 < (x1 < x2 ? x2 : x1)) {
                    if (x1 < x2) {
                        maxX = x2;
                    } else {
                        maxX = x1;
                    }
                } else {
                    maxX = x3;
                }
                if (!(x4 < maxX)) {
                    maxX = x4;
                }
                float minY;
                if (y3 > (y1 > y2 ? y2 : y1)) {
                    if (y1 > y2) {
                        minY = y2;
                    } else {
                        minY = y1;
                    }
                } else {
                    minY = y3;
                }
                if (!(y4 > minY)) {
                    minY = y4;
                }
                float maxY;
                if (y3 < (y1 < y2 ? y2 : y1)) {
                    if (y1 < y2) {
                        maxY = y2;
                    } else {
                        maxY = y1;
                    }
                } else {
                    maxY = y3;
                }
                if (!(y4 < maxY)) {
                    maxY = y4;
                }
                // For the default example, the left overflow is 20 and the top overflow 0. The
                // bottom overflow of about 14 is used only under the flip.
                float leftOverflow = minX < 0.0f ? -minX : 0.0f;
                float shiftX = maxX > width ? maxX - width : 0.0f;
                float shiftY = maxY > height ? maxY - height : 0.0f;
                float topOverflow = minY < 0.0f ? -minY : 0.0f;
                // This one flag drives both the x mirroring and the y mirroring in this kind.
                boolean flipY = label.flipY;
                if (flipY) {
                    x1 = -x1 + width;
                    x2 = -x2 + width;
                    x3 = -x3 + width;
                    x4 = -x4 + width;
                } else {
                    shiftX = leftOverflow;
                }
                if (flipY) {
                    y1 = -y1 + height;
                    y2 = -y2 + height;
                    y4 = -y4 + height;
                    y3 = -y3 + height;
                } else {
                    shiftY = topOverflow;
                }
                // In the default example the box starts at left + 20 and top + 0.
                float boxX = left + shiftX;
                float boxY = top + shiftY;
                PathBuilder contour = path2.contour;
                float h = androidx.datastore.preferences.protobuf.i_2.startBoxOutline(contour, boxX, boxY, width, boxX, boxY);
                float boxBottom = boxY + height;
                contour.lineTo(h, boxBottom);
                contour.lineTo(boxX, boxBottom);
                contour.close();
                // Each segment starts where the previous one ended, so the figures form a chain.
                // For the defaults this is (10, 20.25) → (0, 20.25) → (0, 108) → (10, 122)
                // relative to left and top.
                float secondX = x2 + left + shiftX;
                float secondY = y2 + top + shiftY;
                path2.addSegment(x1 + left + shiftX, y1 + top + shiftY, secondX, secondY);
                path2.newFigure();
                float thirdX = x3 + left + shiftX;
                float thirdY = y3 + top + shiftY;
                path2.addSegment(secondX, secondY, thirdX, thirdY);
                path2.newFigure();
                path2.addSegment(thirdX, thirdY, left + x4 + shiftX, top + y4 + shiftY);
                return path2;
            }
            // Builds one closed eleven-point outline: a rectangle body, a centered shaft and a
            // pointed head. It is positioned at anchorX and anchorY and sized from
            // label.getSize(), so the rect argument is not used.
            case 4: {
                float width = label.getSize().width;
                float height = label.getSize().height;
                float min = Math.min(width, height);
                ValueList values = label.values;
                float shaftWidth;
                float headWidth;
                float headLength;
                float bodyLength;
                // Values 0 to 2 are scaled against the shorter side and value 3 against the
                // height; index 0 uses CommonUtils.toFloat with an explicit division by 100000.
                if (values != null && values.entries.size() > 0) {
                    shaftWidth = CommonUtils.toFloat(label.values.entries.get(0)) / 100000.0f * min;
                    headWidth = androidx.activity.d0_2.scaleValueAt(label.values.entries, 1, min, 100000.0f);
                    headLength = androidx.activity.d0_2.scaleValueAt(label.values.entries, 2, min, 100000.0f);
                    bodyLength = androidx.activity.d0_2.scaleValueAt(label.values.entries, 3, height, 100000.0f);
                } else {
                    shaftWidth = 0.25f * min;
                    bodyLength = height * 0.66019f;
                    headLength = shaftWidth;
                    headWidth = headLength;
                }
                // For a 100×200 default, min = 100, shaftWidth = headWidth = headLength = 25,
                // bodyLength ≈ 132.04, headStart = 175, centerX = 50, headInset = 25 and
                // shaftInset = 37.5.
                float headStart = height - headLength;
                float centerX = width / 2.0f;
                float headInset = centerX - headWidth;
                float shaftInset = centerX - shaftWidth / 2.0f;
                Point3[] point3Arr = new Point3[11];
                GraphicsPath graphicsPath = new GraphicsPath();
                int shapeType = label.shapeType;
                float originX = this.anchorX;
                float originY = this.anchorY;
                // shapeType 2 or 3 puts the head at the top and returns. shapeType 1 and 4 fall
                // through to the bottom-head points below.
                if (shapeType != 1) {
                    if (shapeType == 2 || shapeType == 3) {
                        // Arrow head at the top edge.
                        float bottom = height + originY;
                        // The body occupies bodyLength up from the bottom edge; the shaft and head
                        // then run up from shaftTop to the tip at the top center.
                        float shaftTop = bottom - bodyLength;
                        point3Arr[0] = new Point3(originX, shaftTop);
                        float leftShaft = originX + shaftInset;
                        point3Arr[1] = new Point3(leftShaft, shaftTop);
                        float headBase = headLength + originY;
                        point3Arr[2] = new Point3(leftShaft, headBase);
                        point3Arr[3] = new Point3(originX + headInset, headBase);
                        point3Arr[4] = new Point3(centerX + originX, originY);
                        float right = width + originX;
                        point3Arr[5] = new Point3(right - headInset, headBase);
                        float rightShaft = right - shaftInset;
                        point3Arr[6] = new Point3(rightShaft, headBase);
                        point3Arr[7] = new Point3(rightShaft, shaftTop);
                        point3Arr[8] = new Point3(right, shaftTop);
                        point3Arr[9] = new Point3(right, bottom);
                        point3Arr[10] = new Point3(originX, bottom);
                        graphicsPath.addPolygon(point3Arr);
                        return graphicsPath;
                    }
                    if (shapeType != 4) {
                        graphicsPath.addPolygon(point3Arr);
                        return graphicsPath;
                    }
                }
                // Arrow head at the bottom edge.
                point3Arr[0] = new Point3(originX, originY);
                // The body spans bodyLength down from the origin. With the 100×200 default at
                // anchor (0, 0) the points are (0,0), (0,132.04), (37.5,132.04), (37.5,175),
                // (25,175), (50,200), (75,175), (62.5,175), (62.5,132.04), (100,132.04) and
                // (100,0).
                float shaftBottom = bodyLength + originY;
                point3Arr[1] = new Point3(originX, shaftBottom);
                float leftShaft = originX + shaftInset;
                point3Arr[2] = new Point3(leftShaft, shaftBottom);
                float headBase = headStart + originY;
                point3Arr[3] = new Point3(leftShaft, headBase);
                point3Arr[4] = new Point3(originX + headInset, headBase);
                point3Arr[5] = new Point3(centerX + originX, height + originY);
                float right = originX + width;
                point3Arr[6] = new Point3(right - headInset, headBase);
                float rightShaft = right - shaftInset;
                point3Arr[7] = new Point3(rightShaft, headBase);
                point3Arr[8] = new Point3(rightShaft, shaftBottom);
                point3Arr[9] = new Point3(right, shaftBottom);
                point3Arr[10] = new Point3(right, originY);
                graphicsPath.addPolygon(point3Arr);
                return graphicsPath;
            }
            // A rectangle with cut corners. firstCut and secondCut are scaled against the shorter
            // side of the rect, and which corners each one cuts depends on shapeType.
            case 5: {
                GraphicsPath path = new GraphicsPath();
                Point3[] point3Arr = new Point3[6];
                Point3[] point3Arr2 = new Point3[8];
                ValueList values = label.values;
                // A null list and an empty list behave differently. Null gives the default 16% cut
                // below, while an empty list leaves both cuts at zero and produces the plain
                // rectangle.
                if (values != null) {
                    float firstCut;
                    float secondCut;
                    if (values.entries.size() > 0) {
                        float min = Math.min(rect.width, rect.height);
                        firstCut = androidx.activity.d0_2.scaleValueAt(label.values.entries, 0, min, 100000.0f);
                        float min2 = Math.min(rect.width, rect.height);
                        secondCut = androidx.activity.d0_2.scaleValueAt(label.values.entries, 1, min2, 100000.0f);
                    } else {
                        secondCut = 0.0f;
                        firstCut = 0.0f;
                    }
                    // Four outcomes: only firstCut gives a hexagon, only secondCut gives the
                    // mirrored hexagon, both zero gives a plain rect, and both nonzero gives an
                    // octagon.
                    if (firstCut != 0.0f && secondCut == 0.0f) {
                        // With only firstCut, shapeType 1 and 3 cut the top-left and bottom-right
                        // corners, while 2 and 4 cut the top-right and bottom-left corners.
                        int shapeType = label.shapeType;
                        if (shapeType != 1) {
                            if (shapeType != 2) {
                                if (shapeType != 3) {
                                    if (shapeType == 4) {
                                        float left = rect.x;
                                        float top = rect.y;
                                        float right = rect.width + left;
                                        float bottom = top + rect.height;
                                        point3Arr[0] = new Point3(left, top);
                                        point3Arr[1] = new Point3(right - firstCut, top);
                                        point3Arr[2] = new Point3(right, firstCut + top);
                                        point3Arr[3] = new Point3(right, bottom);
                                        point3Arr[4] = new Point3(firstCut + left, bottom);
                                        point3Arr[5] = new Point3(left, bottom - firstCut);
                                    }
                                } else {
                                    float left = rect.x;
                                    float top = rect.y;
                                    float right = rect.width + left;
                                    float bottom = rect.height + top;
                                    point3Arr[0] = new Point3(firstCut + left, top);
                                    point3Arr[1] = new Point3(right, top);
                                    point3Arr[2] = new Point3(right, bottom - firstCut);
                                    point3Arr[3] = new Point3(right - firstCut, bottom);
                                    point3Arr[4] = new Point3(left, bottom);
                                    point3Arr[5] = new Point3(left, firstCut + top);
                                }
                            } else {
                                float left = rect.x;
                                float top = rect.y;
                                float right = rect.width + left;
                                float bottom = top + rect.height;
                                point3Arr[0] = new Point3(left, top);
                                point3Arr[1] = new Point3(right - firstCut, top);
                                point3Arr[2] = new Point3(right, firstCut + top);
                                point3Arr[3] = new Point3(right, bottom);
                                point3Arr[4] = new Point3(firstCut + left, bottom);
                                point3Arr[5] = new Point3(left, bottom - firstCut);
                            }
                        } else {
                            float left = rect.x;
                            float top = rect.y;
                            float right = rect.width + left;
                            float bottom = rect.height + top;
                            point3Arr[0] = new Point3(firstCut + left, top);
                            point3Arr[1] = new Point3(right, top);
                            point3Arr[2] = new Point3(right, bottom - firstCut);
                            point3Arr[3] = new Point3(right - firstCut, bottom);
                            point3Arr[4] = new Point3(left, bottom);
                            point3Arr[5] = new Point3(left, firstCut + top);
                        }
                        // The six edges are added in order, and the last one returns to point 0 so
                        // the outline closes.
                        path.addLine(point3Arr[0], point3Arr[1]);
                        path.addLine(point3Arr[1], point3Arr[2]);
                        path.addLine(point3Arr[2], point3Arr[3]);
                        path.addLine(point3Arr[3], point3Arr[4]);
                        path.addLine(point3Arr[4], point3Arr[5]);
                        path.addLine(point3Arr[5], point3Arr[0]);
                    } else if (firstCut == 0.0f && secondCut != 0.0f) {
                        int shapeType = label.shapeType;
                        if (shapeType != 1) {
                            if (shapeType != 2) {
                                if (shapeType != 3) {
                                    if (shapeType == 4) {
                                        float left = rect.x;
                                        float top = rect.y;
                                        float right = rect.width + left;
                                        float bottom = rect.height + top;
                                        point3Arr[0] = new Point3(secondCut + left, top);
                                        point3Arr[1] = new Point3(right, top);
                                        point3Arr[2] = new Point3(right, bottom - secondCut);
                                        point3Arr[3] = new Point3(right - secondCut, bottom);
                                        point3Arr[4] = new Point3(left, bottom);
                                        point3Arr[5] = new Point3(left, secondCut + top);
                                    }
                                } else {
                                    float left = rect.x;
                                    float top = rect.y;
                                    float right = rect.width + left;
                                    float bottom = top + rect.height;
                                    point3Arr[0] = new Point3(left, top);
                                    point3Arr[1] = new Point3(right - secondCut, top);
                                    point3Arr[2] = new Point3(right, secondCut + top);
                                    point3Arr[3] = new Point3(right, bottom);
                                    point3Arr[4] = new Point3(secondCut + left, bottom);
                                    point3Arr[5] = new Point3(left, bottom - secondCut);
                                }
                            } else {
                                float left = rect.x;
                                float top = rect.y;
                                float right = rect.width + left;
                                float bottom = rect.height + top;
                                point3Arr[0] = new Point3(secondCut + left, top);
                                point3Arr[1] = new Point3(right, top);
                                point3Arr[2] = new Point3(right, bottom - secondCut);
                                point3Arr[3] = new Point3(right - secondCut, bottom);
                                point3Arr[4] = new Point3(left, bottom);
                                point3Arr[5] = new Point3(left, secondCut + top);
                            }
                        } else {
                            float left = rect.x;
                            float top = rect.y;
                            float right = rect.width + left;
                            float bottom = top + rect.height;
                            point3Arr[0] = new Point3(left, top);
                            point3Arr[1] = new Point3(right - secondCut, top);
                            point3Arr[2] = new Point3(right, secondCut + top);
                            point3Arr[3] = new Point3(right, bottom);
                            point3Arr[4] = new Point3(secondCut + left, bottom);
                            point3Arr[5] = new Point3(left, bottom - secondCut);
                        }
                        path.addLine(point3Arr[0], point3Arr[1]);
                        path.addLine(point3Arr[1], point3Arr[2]);
                        path.addLine(point3Arr[2], point3Arr[3]);
                        path.addLine(point3Arr[3], point3Arr[4]);
                        path.addLine(point3Arr[4], point3Arr[5]);
                        path.addLine(point3Arr[5], point3Arr[0]);
                    } else if (firstCut == 0.0f || secondCut == 0.0f) {
                        if (firstCut == 0.0f && secondCut == 0.0f) {
                            path.addRect(rect);
                        }
                    } else {
                        // Both cuts nonzero: for shapeType 1 and 3, firstCut trims top-left and
                        // bottom-right while secondCut trims top-right and bottom-left; 2 and 4
                        // swap the roles. For example, a 100×60 rect with cuts 6 and 12 under
                        // shapeType 1 starts at (left+6, top).
                        int shapeType = label.shapeType;
                        if (shapeType != 1) {
                            if (shapeType != 2) {
                                if (shapeType != 3) {
                                    if (shapeType == 4) {
                                        float left = rect.x;
                                        float top = rect.y;
                                        float right = rect.width + left;
                                        float bottom = rect.height + top;
                                        point3Arr2[0] = new Point3(secondCut + left, top);
                                        point3Arr2[1] = new Point3(right - firstCut, top);
                                        point3Arr2[2] = new Point3(right, firstCut + top);
                                        point3Arr2[3] = new Point3(right, bottom - secondCut);
                                        point3Arr2[4] = new Point3(right - secondCut, bottom);
                                        point3Arr2[5] = new Point3(firstCut + left, bottom);
                                        point3Arr2[6] = new Point3(left, bottom - firstCut);
                                        point3Arr2[7] = new Point3(left, secondCut + top);
                                    }
                                } else {
                                    float left = rect.x;
                                    float top = rect.y;
                                    float cornerX = secondCut + left;
                                    float right = rect.width + left;
                                    float bottom = rect.height + top;
                                    point3Arr2[0] = new Point3(firstCut + left, top);
                                    point3Arr2[1] = new Point3(right - secondCut, top);
                                    point3Arr2[2] = new Point3(right, secondCut + top);
                                    point3Arr2[3] = new Point3(right, bottom - firstCut);
                                    point3Arr2[4] = new Point3(right - firstCut, bottom);
                                    point3Arr2[5] = new Point3(cornerX, bottom);
                                    point3Arr2[6] = new Point3(left, bottom - secondCut);
                                    point3Arr2[7] = new Point3(left, firstCut + top);
                                }
                            } else {
                                float left = rect.x;
                                float top = rect.y;
                                float right = rect.width + left;
                                float bottom = rect.height + top;
                                point3Arr2[0] = new Point3(secondCut + left, top);
                                point3Arr2[1] = new Point3(right - firstCut, top);
                                point3Arr2[2] = new Point3(right, firstCut + top);
                                point3Arr2[3] = new Point3(right, bottom - secondCut);
                                point3Arr2[4] = new Point3(right - secondCut, bottom);
                                point3Arr2[5] = new Point3(firstCut + left, bottom);
                                point3Arr2[6] = new Point3(left, bottom - firstCut);
                                point3Arr2[7] = new Point3(left, secondCut + top);
                            }
                        } else {
                            float left = rect.x;
                            float top = rect.y;
                            float right = rect.width + left;
                            float bottom = rect.height + top;
                            point3Arr2[0] = new Point3(firstCut + left, top);
                            point3Arr2[1] = new Point3(right - secondCut, top);
                            point3Arr2[2] = new Point3(right, secondCut + top);
                            point3Arr2[3] = new Point3(right, bottom - firstCut);
                            point3Arr2[4] = new Point3(right - firstCut, bottom);
                            point3Arr2[5] = new Point3(secondCut + left, bottom);
                            point3Arr2[6] = new Point3(left, bottom - secondCut);
                            point3Arr2[7] = new Point3(left, firstCut + top);
                        }
                        // Eight edges close the octagon back at point 0.
                        path.addLine(point3Arr2[0], point3Arr2[1]);
                        path.addLine(point3Arr2[1], point3Arr2[2]);
                        path.addLine(point3Arr2[2], point3Arr2[3]);
                        path.addLine(point3Arr2[3], point3Arr2[4]);
                        path.addLine(point3Arr2[4], point3Arr2[5]);
                        path.addLine(point3Arr2[5], point3Arr2[6]);
                        path.addLine(point3Arr2[6], point3Arr2[7]);
                        path.addLine(point3Arr2[7], point3Arr2[0]);
                    }
                } else {
                    // No adjustment values: cut two corners by 16% of the shorter side.
                    float cut = Math.min(rect.width, rect.height) * 0.16f;
                    // This corner choice matches the secondCut-only branch, and drawLabel likewise
                    // treats a null list as secondCut. For a 100×60 rect the cut is 9.6.
                    int shapeType = label.shapeType;
                    if (shapeType != 1) {
                        if (shapeType != 2) {
                            if (shapeType != 3) {
                                if (shapeType == 4) {
                                    float left = rect.x;
                                    float top = rect.y;
                                    float right = rect.width + left;
                                    float bottom = rect.height + top;
                                    point3Arr[0] = new Point3(cut + left, top);
                                    point3Arr[1] = new Point3(right, top);
                                    point3Arr[2] = new Point3(right, bottom - cut);
                                    point3Arr[3] = new Point3(right - cut, bottom);
                                    point3Arr[4] = new Point3(left, bottom);
                                    point3Arr[5] = new Point3(left, cut + top);
                                }
                            } else {
                                float left = rect.x;
                                float top = rect.y;
                                float right = rect.width + left;
                                float bottom = top + rect.height;
                                point3Arr[0] = new Point3(left, top);
                                point3Arr[1] = new Point3(right - cut, top);
                                point3Arr[2] = new Point3(right, cut + top);
                                point3Arr[3] = new Point3(right, bottom);
                                point3Arr[4] = new Point3(cut + left, bottom);
                                point3Arr[5] = new Point3(left, bottom - cut);
                            }
                        } else {
                            float left = rect.x;
                            float top = rect.y;
                            float right = rect.width + left;
                            float bottom = rect.height + top;
                            point3Arr[0] = new Point3(cut + left, top);
                            point3Arr[1] = new Point3(right, top);
                            point3Arr[2] = new Point3(right, bottom - cut);
                            point3Arr[3] = new Point3(right - cut, bottom);
                            point3Arr[4] = new Point3(left, bottom);
                            point3Arr[5] = new Point3(left, cut + top);
                        }
                    } else {
                        float left = rect.x;
                        float top = rect.y;
                        float right = rect.width + left;
                        float bottom = top + rect.height;
                        point3Arr[0] = new Point3(left, top);
                        point3Arr[1] = new Point3(right - cut, top);
                        point3Arr[2] = new Point3(right, cut + top);
                        point3Arr[3] = new Point3(right, bottom);
                        point3Arr[4] = new Point3(cut + left, bottom);
                        point3Arr[5] = new Point3(left, bottom - cut);
                    }
                    path.addLine(point3Arr[0], point3Arr[1]);
                    path.addLine(point3Arr[1], point3Arr[2]);
                    path.addLine(point3Arr[2], point3Arr[3]);
                    path.addLine(point3Arr[3], point3Arr[4]);
                    path.addLine(point3Arr[4], point3Arr[5]);
                    path.addLine(point3Arr[5], point3Arr[0]);
                }
                // Every kind-5 branch, including the plain rectangle, ends with finish before
                // returning.
                path.finish();
                return path;
            }
            default:
                // Kinds 2 and 3 draw through render instead, so they get an empty outline here.
                return new GraphicsPath();
        }
    }

    /**
     * Positions the text rect for kinds 0, 1 and 5 so the text follows the same shift or corner
     * inset as the outline; other kinds use the base placement.
     */
    @Override
    public final void drawLabel() {
        ChartContext label = this.label;
        switch (this.kind) {
            // Recomputes kind 0's endpoints and overflow so the text rect gets the same shift as
            // the box in createDrawable whenever rect.width equals scaleX and rect.height equals
            // scaleY.
            case 0: {
                float offsetX = label.offsetX;
                float offsetY = label.offsetY;
                // The text area is sized by the scales, not by label.getSize().
                float width = label.scaleX;
                float height = label.scaleY;
                ValueList values = label.values;
                float x1;
                float x2;
                float y1;
                float y2;
                // A null or empty list selects the defaults, and the defaults match those of
                // createDrawable.
                if (values != null && values.entries.size() > 0) {
                    x1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(values.entries, 1, 100000.0f) * label.scaleX;
                    x2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 3, 100000.0f) * label.scaleX;
                    y1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 0, 100000.0f) * label.scaleY;
                    y2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 2, 100000.0f) * label.scaleY;
                } else {
                    x2 = -0.38333f * width;
                    y1 = height * 0.1875f;
                    x1 = width * -0.08333f;
                    y2 = 1.125f * height;
                }
                float minX;
                if (x1 > x2) {
                    minX = x2;
                } else {
                    minX = x1;
                }
                // x2 and y2 become the maxima from here on.
                if (!(x1 < x2)) {
                    x2 = x1;
                }
                float minY;
                if (y1 > y2) {
                    minY = y2;
                } else {
                    minY = y1;
                }
                if (!(y1 < y2)) {
                    y2 = y1;
                }
                // With the default 120×80 numbers, the left overflow is 46 and the top overflow 0,
                // giving a text rect at offsetX + 46, offsetY + 0, which matches the box shift.
                float leftOverflow = minX < 0.0f ? -minX : 0.0f;
                float rightOverflow = x2 > width ? x2 - width : 0.0f;
                float bottomOverflow = y2 > height ? y2 - height : 0.0f;
                float topOverflow = minY < 0.0f ? -minY : 0.0f;
                // The right or bottom overflow is chosen only when the matching flip flag is set,
                // as in createDrawable.
                float shiftX = label.flipX ? rightOverflow : leftOverflow;
                float shiftY = !label.flipY ? topOverflow : bottomOverflow;
                // The rect starts at the label offsets rather than at a rect argument.
                Rect3 rect3 = new Rect3(offsetX + shiftX, offsetY + shiftY, width, height);
                BorderStyle border = label.border;
                // A visible border calls offset with minus half the border width on both axes. A
                // width of 4 gives offset(-2, -2).
                if (border.isVisible()) {
                    float inset = -(border.width / 2.0f);
                    rect3.offset(inset, inset);
                }
                // One font-size unit is taken from the label font and used for the alignment
                // adjustment below.
                float fontSizeUnit = ShapeBounds.getFontSizeUnit(label.font);
                int align = label.horizontalAlign;
                // horizontalAlign 7 or 9 moves the rect right by one unit, 0 or 8 narrows it by
                // one unit, and other values leave it unchanged.
                if (align != 7 && align != 9) {
                    if (align == 0 || align == 8) {
                        rect3.width -= fontSizeUnit;
                    }
                } else {
                    rect3.x += fontSizeUnit;
                }
                // Text that is exactly a single newline is not drawn; any other string, including
                // an empty one, goes to drawTextBlock.
                if (!label.text.equals("\n")) {
                    ShapeBounds.drawTextBlock(this.canvas, label, rect3, label.text, label.textFlags, label.font, label.textColor, label.horizontalAlign, label.wrapMode, label.verticalAlign);
                }
                return;
            }
            // Mirrors kind 1 of createDrawable. For the default 120×108 example, the left overflow
            // of 20 puts the text rect at offsetX + 20.
            case 1: {
                float offsetX = label.offsetX;
                float offsetY = label.offsetY;
                float width = label.scaleX;
                float height = label.scaleY;
                ValueList values = label.values;
                float x2;
                float y3;
                float x3;
                float x4;
                float y1;
                float x1;
                float y4;
                float y2;
                if (values != null && values.entries.size() > 0) {
                    x1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(values.entries, 1, 100000.0f) * label.scaleX;
                    y1 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 0, 100000.0f) * label.scaleY;
                    x2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 3, 100000.0f) * label.scaleX;
                    y2 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 2, 100000.0f) * label.scaleY;
                    x3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 5, 100000.0f) * label.scaleX;
                    y3 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 4, 100000.0f) * label.scaleY;
                    x4 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 7, 100000.0f) * label.scaleX;
                    y4 = androidx.datastore.preferences.protobuf.t0_2.fractionAt(label.values.entries, 6, 100000.0f) * label.scaleY;
                } else {
                    x2 = -0.16667f * width;
                    y3 = height * 1.0f;
                    y4 = 1.12963f * height;
                    x4 = width * -0.08333f;
                    x3 = x2;
                    y1 = height * 0.1875f;
                    y2 = y1;
                    x1 = x4;
                }
                // minX takes the smallest of the four x values. x2 is then reused as a temporary
                // for the largest of the first three, and x4 ends up as the overall maximum.
                float minX;
                if (x3 > (x1 > x2 ? x2 : x1)) {
                    if (x1 > x2) {
                        minX = x2;
                    } else {
                        minX = x1;
                    }
                } else {
                    minX = x3;
                }
                if (!(x4 > minX)) {
                    minX = x4;
                }
                // x4 and y4 become the maxima.
                if (x3 < (x1 < x2 ? x2 : x1)) {
                    if (!(x1 < x2)) {
                        x2 = x1;
                    }
                } else {
                    x2 = x3;
                }
                if (x4 < x2) {
                    x4 = x2;
                }
                float minY;
                if (y3 > (y1 > y2 ? y2 : y1)) {
                    if (y1 > y2) {
                        minY = y2;
                    } else {
                        minY = y1;
                    }
                } else {
                    minY = y3;
                }
                if (!(y4 > minY)) {
                    minY = y4;
                }
                if (y3 < (y1 < y2 ? y2 : y1)) {
                    if (!(y1 < y2)) {
                        y2 = y1;
                    }
                } else {
                    y2 = y3;
                }
                if (y4 < y2) {
                    y4 = y2;
                }
                // Overflow is measured against the scales, and the flip flag selects the right or
                // bottom overflow exactly as createDrawable kind 1 does.
                float leftOverflow = minX < 0.0f ? -minX : 0.0f;
                float rightOverflow = x4 > width ? x4 - width : 0.0f;
                float bottomOverflow = y4 > height ? y4 - height : 0.0f;
                float topOverflow = minY < 0.0f ? -minY : 0.0f;
                boolean flipY = label.flipY;
                float shiftX = flipY ? rightOverflow : leftOverflow;
                float shiftY = !flipY ? topOverflow : bottomOverflow;
                // The border half-width offset and the align adjustments below follow the same
                // rules as kind 0.
                Rect3 rect32 = new Rect3(offsetX + shiftX, offsetY + shiftY, width, height);
                BorderStyle border = label.border;
                if (border.isVisible()) {
                    float inset = -(border.width / 2.0f);
                    rect32.offset(inset, inset);
                }
                float fontSizeUnit2 = ShapeBounds.getFontSizeUnit(label.font);
                int align = label.horizontalAlign;
                if (align != 7 && align != 9) {
                    if (align == 0 || align == 8) {
                        rect32.width -= fontSizeUnit2;
                    }
                } else {
                    rect32.x += fontSizeUnit2;
                }
                if (!label.text.equals("\n")) {
                    ShapeBounds.drawTextBlock(this.canvas, label, rect32, label.text, label.textFlags, label.font, label.textColor, label.horizontalAlign, label.wrapMode, label.verticalAlign);
                }
                return;
            }
            // Shrinks the label rect by half of the larger corner cut on every side, so the text
            // stays clear of the cut corners before drawText runs.
            case 5: {
                Rect3 size = label.getSize();
                ValueList values = label.values;
                float firstCut;
                float secondCut;
                // A null list uses the same default as createDrawable, a 16% cut treated as
                // secondCut. An empty list gives zero cuts and no inset.
                if (values != null) {
                    if (values.entries.size() > 0) {
                        float min = Math.min(size.width, size.height);
                        firstCut = androidx.activity.d0_2.scaleValueAt(label.values.entries, 0, min, 100000.0f);
                        float min2 = Math.min(size.width, size.height);
                        secondCut = androidx.activity.d0_2.scaleValueAt(label.values.entries, 1, min2, 100000.0f);
                    } else {
                        secondCut = 0.0f;
                        firstCut = 0.0f;
                    }
                } else {
                    secondCut = Math.min(size.width, size.height) * 0.16f;
                    firstCut = 0.0f;
                }
                // Taken when either cut is positive. For a null list on a 100×60 label, secondCut
                // = 9.6 and the inset is 4.8, giving (x+4.8, y+4.8, 90.4, 50.4).
                if (!(firstCut <= 0.0f) || !(secondCut <= 0.0f)) {
                    // Shrink the text area by half of the larger corner cut.
                    size = new Rect3(size.x, size.y, size.width, size.height);
                    float inset = firstCut / 2.0f;
                    float halfSecond = secondCut / 2.0f;
                    if (!(inset > halfSecond)) {
                        inset = halfSecond;
                    }
                    size.x += inset;
                    size.width = size.width - inset - inset;
                    size.y += inset;
                    size.height = size.height - inset - inset;
                }
                // The rect passed on is either the one from getSize or the inset copy; the copy is
                // made first so the rect from getSize is not changed in place.
                drawText(size);
                return;
            }
            default:
                // Kinds 2, 3 and 4 and any other value use the base placement.
                super.drawLabel();
                return;
        }
    }

    /**
     * Stores kind without reading shapeType, so it applies no mirroring transform to the canvas.
     */
    public OrientedShape(AbstractCanvas abstractCanvas, float x, float y, ChartContext shapeStyle, int kind, int marker) {
        super(abstractCanvas, x, y, shapeStyle);
        this.kind = kind;
    }
}
