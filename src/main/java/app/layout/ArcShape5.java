/*
 * Builds, fills and strokes several decorative chart shapes, with the variant field choosing which
 * one. The draw override paints variants 1 and 2 straight onto the canvas between saveState and
 * restoreState. The createDrawable override returns an outline path for variants 0, 3, 4 and 5,
 * layoutText narrows the text box for variant 3, and adjustBounds shrinks the box for variant 5.
 * Each branch reads adjust values from the context's ValueList when it has items and falls back to
 * fixed defaults otherwise. Variants with no branch in a method go to the BaseShape2 behaviour.
 */
package app.layout;

import app.chart.ChartUtils;
import app.chart3.CommonUtils;
import graphics.compat.Point2;
import app.graphics.Rect2;
import app.drawing.Matrix2;
import app.drawing.Path2;
import app.pdf.render.Brush;
import app.geometry.PathFactory;
import com.google.android.gms.internal.ads.gk1;

import java.util.ArrayList;

public final class ArcShape5
extends BaseShape2 {
    /**
     * Fixed at construction; every switch in this class dispatches on it, so one instance always
     * takes the same branch in draw, createDrawable, layoutText and adjustBounds.
     */
    public final int variant;

    /**
     * Always sets variant 0, so the only overridden method with a branch for it is createDrawable,
     * which gives the ring-segment outline.
     */
    public ArcShape5(AbstractCanvas canvas, float anchorX, float anchorY, ChartContext chartContext) {
        super(canvas, anchorX, anchorY, chartContext);
        this.variant = 0;
        // Each matrix negates one or both scale entries and adds the label bounds width and/or
        // height as offset, giving shape types 2, 3 and 4 a mirrored frame over the bounds. Other
        // types leave the canvas unchanged. The transform is applied once, here, and stays on the
        // canvas for whatever draws afterwards.
        switch (this.label.shapeType) {
            case 2: {
                this.canvas.applyTransform(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.label.getBounds().height));
                break;
            }
            case 3: {
                this.canvas.applyTransform(new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, this.label.getBounds().width, this.label.getBounds().height));
                break;
            }
            case 4: {
                this.canvas.applyTransform(new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, this.label.getBounds().width, 0.0f));
            }
        }
    }

    /**
     * Takes the variant from the caller and applies no transform, unlike the four-argument
     * constructor.
     */
    public ArcShape5(AbstractCanvas canvas, float f, float f2, ChartContext chartContext, int n) {
        super(canvas, f, f2, chartContext);
        this.variant = n;
    }

    /**
     * Paints variants 1 and 2 itself and hands every other variant to BaseShape2.draw.
     */
    @Override
    public final void draw() {
        AbstractCanvas canvas = this.canvas;
        ChartContext chartContext = this.label;
        switch (this.variant) {
            case 1: {
                ValueList values = chartContext.values;
                long l;
                long l2;
                long l3;
                // The guard checks only for a non-empty list, but items at indices 0, 1 and 2 are
                // read.
                if (values != null && values.items.size() > 0) {
                    l = CommonUtils.toLong(chartContext.values.items.get(0));
                    l2 = CommonUtils.toLong(chartContext.values.items.get(1));
                    l3 = CommonUtils.toLong(chartContext.values.items.get(2));
                } else {
                    // With no values, the three adjust values default to 25000, 50000 and 25000,
                    // in the order l, l2, l3.
                    l2 = 50000L;
                    l = 25000L;
                    l3 = 25000L;
                }
                // The three adjust values go in as PathPoints with empty names, alongside the
                // fixed PathOp table, an empty PathPattern array and two new androidx.activity.e0
                // instances. This method reads the geometry back only through buildPaths.
                GeometryEvaluator renderer = new GeometryEvaluator(new PathPoint[]{new PathPoint("", l), new PathPoint("", l2), new PathPoint("", l3)},
                        new PathOp[]{new PathOp((byte) 0, 50000L, -27273042329602L, -27273042329604L),
                        new PathOp((byte) 11, 0L, 27273042316902L, -27273042329612L),
                        new PathOp((byte) 11, 0L, 27273042316901L, 100000L),
                        new PathOp((byte) 0, -27273042329604L, -27273042329614L, 100000L),
                        new PathOp((byte) 0, -27273042329604L, -27273042329613L, 100000L),
                        new PathOp((byte) 2, -27273042329615L, -27273042329616L, 4L),
                        new PathOp((byte) 1, -27273042329654L, 0L, -27273042329617L),
                        new PathOp((byte) 0, -27273042329618L, 2L, 1L),
                        new PathOp((byte) 0, -27273042329619L, -27273042329619L, 1L),
                        new PathOp((byte) 0, -27273042329615L, -27273042329615L, 1L),
                        new PathOp((byte) 1, -27273042329620L, 0L, -27273042329621L),
                        new PathOp((byte) 14, -27273042329622L, 0L, 0L),
                        new PathOp((byte) 0, -27273042329623L, -27273042329603L, -27273042329619L),
                        new PathOp((byte) 0, 100000L, -27273042329624L, -27273042329604L),
                        new PathOp((byte) 11, 0L, 27273042316903L, -27273042329625L),
                        new PathOp((byte) 0, -27273042329604L, 27273042316903L, 100000L),
                        new PathOp((byte) 1, -27273042329618L, -27273042329615L, 0L),
                        new PathOp((byte) 0, -27273042329603L, -27273042329603L, 1L),
                        new PathOp((byte) 0, -27273042329627L, -27273042329627L, 1L),
                        new PathOp((byte) 1, -27273042329629L, 0L, -27273042329630L),
                        new PathOp((byte) 14, -27273042329631L, 0L, 0L),
                        new PathOp((byte) 0, -27273042329632L, -27273042329618L, -27273042329603L),
                        new PathOp((byte) 1, -27273042329618L, -27273042329633L, 0L),
                        new PathOp((byte) 1, -27273042329628L, -27273042329633L, 0L),
                        new PathOp((byte) 1, -27273042329616L, 0L, -27273042329615L),
                        new PathOp((byte) 0, -27273042329636L, 1L, 2L),
                        new PathOp((byte) 1, -27273042329634L, 0L, -27273042329637L),
                        new PathOp((byte) 1, -27273042329635L, -27273042329637L, 0L),
                        new PathOp((byte) 0, -27273042329616L, 1L, 2L),
                        new PathOp((byte) 1, -27273042329610L, 0L, -27273042329640L),
                        new PathOp((byte) 1, -27273042329609L, -27273042329627L, 0L),
                        new PathOp((byte) 5, -27273042329627L, -27273042329633L, 0L),
                        new PathOp((byte) 1, 0L, 0L, -27273042329643L),
                        new PathOp((byte) 1, -27273042329609L, -27273042329624L, 0L),
                        new PathOp((byte) 2, -27273042329618L, -27273042329628L, 2L),
                        new PathOp((byte) 0, -27273042329615L, 1L, 2L),
                        new PathOp((byte) 5, -27273042329624L, -27273042329647L, 0L),
                        new PathOp((byte) 1, -27273042329648L, 0L, -27273042329643L),
                        new PathOp((byte) 1, 0L, 0L, -27273042329649L),
                        new PathOp((byte) 1, -27273042329655L, 0L, -27273042329643L),
                        new PathOp((byte) 1, -27273042329643L, -27273042329648L, 0L),
                        new PathOp((byte) 1, -27273042329655L, 0L, -27273042329648L),
                        new PathOp((byte) 0, -27273042329602L, 1L, 2L), new PathOp((byte) 0, -27273042329601L, 1L, 4L),
                        new PathOp((byte) 0, -27273042329601L, 3L, 4L), new PathOp((byte) 0, -27273042329601L, 1L, 2L)},
                        new PathPattern[0], new androidx.activity.e0(), new androidx.activity.e0());
                // Index 0 is selected on the evaluator before any paths are built from it.
                renderer.select(0);
                float width = chartContext.getSize().width;
                float height = chartContext.getSize().height;
                // Every exit from this case passes through the matching restoreState below,
                // including the one where buildPaths returns no paths.
                canvas.saveState();
                BorderStyle borderStyle = chartContext.borderStyle;
                Brush brush = ShapeBounds.createStrokeStyle(borderStyle);
                // Paths are built at the shape's anchor point with the context size, so rect-based
                // layout plays no part in this variant.
                Path2[] paths = renderer.buildPaths(this.anchorX, this.anchorY, width, height);
                int length = paths.length;
                // When no paths come back, nothing is filled or stroked and the label is not drawn
                // either.
                if (length != 0) {
                    for (int i = 0; i < length; i++) {
                        CalcState calcState = chartContext.calcState;
                        // Each path is filled only while calcState.isReady() returns false, and
                        // the paint is made from that state and the same path.
                        if (!calcState.isReady()) {
                            canvas.drawPath(null, ShapeBounds.createPaintForPath(calcState, paths[i]), paths[i]);
                        }
                        // The stroke brush is created once before the loop and reused for every
                        // path; a border style of none skips the outline.
                        if (!borderStyle.isNone()) {
                            canvas.drawSmoothCurve(brush, paths[i]);
                        }
                    }
                    this.drawLabel();
                }
                canvas.restoreState();
                return;
            }
            // Draws a brace outline: an arc at the top, a straight run down to a pair of arcs that
            // meet at y plus the middle offset, another straight run, and an arc at the bottom.
            case 2: {
                float y = this.y;
                float width = chartContext.getSize().width;
                float height = chartContext.getSize().height;
                canvas.saveState();
                BorderStyle borderStyle = chartContext.borderStyle;
                Brush brush = ShapeBounds.createStrokeStyle(borderStyle);
                ValueList values = chartContext.values;
                float middle;
                float curl;
                // The adjust values scale against the height: item 0 gives the middle offset and
                // item 1 gives the curl size.
                if (values != null && values.items.size() > 0) {
                    middle = androidx.activity.d0_2.scaleValueAt(chartContext.values.items, 0, height, 209999.98f);
                    // A zero middle offset is raised to 0.1, so it is never exactly zero.
                    if (middle == 0.0f) {
                        middle = 0.1f;
                    }
                    curl = androidx.activity.d0_2.scaleValueAt(chartContext.values.items, 1, height, 100000.0f);
                    float swap;
                    // When raw item 0 reaches 100000, the middle is first set to height/35 and
                    // then swapped. The curl becomes height/35 and the middle takes the scaled
                    // item 1.
                    if (CommonUtils.toFloat(chartContext.values.items.get(0)) >= 100000.0f) {
                        middle = height / 35.0f;
                        swap = curl;
                        curl = middle;
                        middle = swap;
                    } else if (!(middle > curl)) {
                        // the larger value is the middle offset, the smaller one the curl size
                        swap = curl;
                        curl = middle;
                        middle = swap;
                    }
                } else {
                    // Defaults for height 350 give a curl of 10 and a middle of 175, so the brace
                    // points halfway down.
                    curl = height / 35.0f;
                    middle = 3.0f * height / 6.0f;
                }
                // Absolute values are taken, so negative adjust values still give a
                // forward-running radius and offset.
                float radius = Math.abs(curl);
                float offset = Math.abs(middle);
                int shapeType = chartContext.shapeType;
                CalcState calcState = chartContext.calcState;
                float x = this.x;
                // Shape types 1 and 2 use one set of arc directions and types 3 and 4 the mirrored
                // set. Any other type draws neither fill nor stroke, but the label is still drawn
                // below.
                if (shapeType != 1 && shapeType != 2) {
                    if (shapeType == 3 || shapeType == 4) {
                        // As in variant 1, the fill is built and drawn only when
                        // calcState.isReady() is false.
                        if (!calcState.isReady()) {
                            Path2 path = new Path2();
                            float halfWidth = width / 2.0f;
                            float right = x + halfWidth;
                            float diameter = radius * 2.0f;
                            // With y 0, height 350, radius 10 and offset 175, the top arc spans 0
                            // to 20, the line runs from 10 to 165, the middle arcs span 155 to 175
                            // and 175 to 195, the line runs from 185 to 340, and the bottom arc
                            // spans 330 to 350.
                            path.addArc(right, y, width, diameter, 270.0f, -90.0f);
                            float middleY = y + offset;
                            path.addLineCoords(right, y + radius, right, middleY - radius);
                            float left = x - halfWidth;
                            path.addArc(left, middleY - diameter, width, diameter, 0.0f, 90.0f);
                            path.addArc(left, middleY, width, diameter, 270.0f, 90.0f);
                            float bottom = y + height;
                            path.addLineCoords(right, middleY + radius, right, bottom - radius);
                            path.addArc(right, bottom - diameter, width, diameter, 180.0f, -90.0f);
                            path.close();
                            canvas.drawPath(null, ShapeBounds.createPaintForPath(calcState, path), path);
                        }
                        // The stroke is not drawn from the fill path. It repeats the same four
                        // arcs and two lines as separate drawArc and drawLine calls, so geometry
                        // changes must be made in both places.
                        if (!borderStyle.isNone()) {
                            float halfWidth = width / 2.0f;
                            float right = x + halfWidth;
                            float diameter = radius * 2.0f;
                            this.canvas.drawArc(brush, right, y, width, diameter, 270.0f, -90.0f);
                            float middleY = offset + y;
                            float left = x - halfWidth;
                            this.canvas.drawArc(brush, left, middleY - diameter, width, diameter, 0.0f, 90.0f);
                            this.canvas.drawArc(brush, left, middleY, width, diameter, 270.0f, 90.0f);
                            float bottom = y + height;
                            this.canvas.drawArc(brush, right, bottom - diameter, width, diameter, 180.0f, -90.0f);
                            this.canvas.drawLine(brush, right, y + radius, right, middleY - radius);
                            canvas.drawLine(brush, right, middleY + radius, right, bottom - radius);
                        }
                    }
                } else {
                    // The fill path starts and ends with arcs opening the opposite way from the
                    // type 3 and 4 branch. The two vertical lines sit at the same right-hand x in
                    // both branches.
                    if (!calcState.isReady()) {
                        Path2 path = new Path2();
                        float halfWidth = width / 2.0f;
                        float left = x - halfWidth;
                        float diameter = radius * 2.0f;
                        path.addArc(left, y, width, diameter, 270.0f, 90.0f);
                        float right = x + halfWidth;
                        float middleY = y + offset;
                        path.addLineCoords(right, y + radius, right, middleY - radius);
                        path.addArc(right, middleY - diameter, width, diameter, 180.0f, -90.0f);
                        path.addArc(right, middleY, width, diameter, 270.0f, -90.0f);
                        float bottom = y + height;
                        path.addLineCoords(right, middleY + radius, right, bottom - radius);
                        path.addArc(left, bottom - diameter, width, diameter, 0.0f, 90.0f);
                        path.close();
                        canvas.drawPath(null, ShapeBounds.createPaintForPath(calcState, path), path);
                    }
                    if (!borderStyle.isNone()) {
                        float halfWidth = width / 2.0f;
                        float left = x - halfWidth;
                        float diameter = radius * 2.0f;
                        this.canvas.drawArc(brush, left, y, width, diameter, 270.0f, 90.0f);
                        float right = x + halfWidth;
                        float middleY = offset + y;
                        this.canvas.drawArc(brush, right, middleY - diameter, width, diameter, 180.0f, -90.0f);
                        this.canvas.drawArc(brush, right, middleY, width, diameter, 270.0f, -90.0f);
                        float bottom = y + height;
                        this.canvas.drawArc(brush, left, bottom - diameter, width, diameter, 0.0f, 90.0f);
                        this.canvas.drawLine(brush, right, y + radius, right, middleY - radius);
                        canvas.drawLine(brush, right, middleY + radius, right, bottom - radius);
                    }
                }
                // The label is drawn after the outline for every shape type, so text sits on top
                // of the fill.
                this.drawLabel();
                canvas.restoreState();
                return;
            }
            default: {
                super.draw();
                return;
            }
        }
    }

    /**
     * Returns a new outline path per variant; variants without a case get an empty Path2.
     */
    @Override
    public final Path2 createDrawable(Rect2 rect2) {
        ChartContext chartContext = this.label;
        switch (this.variant) {
            case 0: {
                // Only the smaller rect dimension is used from rect2, to scale the thickness.
                // Position and size come from the anchor and the context size.
                float min = Math.min(rect2.width, rect2.height);
                ValueList values = chartContext.values;
                float startAngle;
                float endAngle = 0.0f;
                float thickness;
                // Angles come from items 0 and 1 and thickness from item 2. With no values, the
                // thickness is a quarter of the smaller side and the angles run from 180 to 0.
                if (values != null && values.items.size() > 0) {
                    startAngle = androidx.datastore.preferences.protobuf.t0_2.fractionAt(chartContext.values.items, 0, 60000.0f);
                    endAngle = androidx.datastore.preferences.protobuf.t0_2.fractionAt(chartContext.values.items, 1, 60000.0f);
                    thickness = androidx.activity.d0_2.scaleValueAt(chartContext.values.items, 2, min, 100000.0f);
                } else {
                    thickness = min * 25000.0f / 100000.0f;
                    startAngle = 180.0f;
                }
                Path2 path = new Path2();
                float left = this.anchorX;
                float top = this.anchorY;
                float width = chartContext.getSize().width;
                float height = chartContext.getSize().height;
                // The sweep is end minus start when the end lies in (180, 360], and otherwise
                // wraps through 360. For example, start 90 and end 270 give 180, while start 200
                // and end 100 give 360 − 200 + 100 = 260.
                path.addArc(left, top, width, height, startAngle, endAngle > 180.0f && endAngle <= 360.0f ? endAngle - startAngle : 360.0f - startAngle + endAngle);
                float sweep;
                // The same rule is evaluated again here so the inner arc can sweep back by exactly
                // the outer sweep. The default 180 to 0 gives 360 − 180 + 0 = 180.
                if (endAngle > 180.0f && endAngle <= 360.0f) {
                    sweep = endAngle - startAngle;
                } else {
                    sweep = 360.0f - startAngle + endAngle;
                }
                // The inner arc's box is inset by the thickness on every side. For example, a 200
                // by 100 box with thickness 25 leaves an inner box of 150 by 50.
                float inset = thickness * 2.0f;
                // inner arc runs back to close the ring segment
                path.addArc(left + thickness, top + thickness, width - inset, height - inset, endAngle, -sweep);
                path.close();
                return path;
            }
            // Builds a rectangle whose top and bottom edges are waves made of two half-width arcs,
            // each 20% of the height tall. Straight sides run from 10% to 90% of the height.
            case 3: {
                float x = rect2.x;
                float y = rect2.y;
                float width = rect2.width;
                float height = rect2.height;
                Path2 path = new Path2();
                // Types 2 and 4 start the top wave with a positive sweep and types 1 and 3 with a
                // negative one, which mirrors the wave phase. Any other type returns the empty
                // path.
                switch (chartContext.shapeType) {
                    case 2:
                    case 4: {
                        // The top arcs span y to y + 0.2h, so their middle line is at 0.1h, where
                        // the side lines begin. The bottom arcs span 0.8h to h, with their middle
                        // at 0.9h, where the side lines end.
                        float halfWidth = width * 0.5f;
                        float waveHeight = height * 0.2f;
                        path.addArc(x, y, halfWidth, waveHeight, 180.0f, 180.0f);
                        path.addArc(rect2.width * 0.5f + x, y, halfWidth, waveHeight, 180.0f, -180.0f);
                        float right = width + x;
                        float top = 0.1f * height + y;
                        float bottom = 0.9f * height + y;
                        path.addLineCoords(right, top, right, bottom);
                        float middleX = rect2.width * 0.5f + x;
                        float lowerY = height * 0.8f + y;
                        path.addArc(middleX, lowerY, halfWidth, waveHeight, 0.0f, 180.0f);
                        path.addArc(x, lowerY, halfWidth, waveHeight, 0.0f, -180.0f);
                        path.addLineCoords(x, bottom, x, top);
                        return path;
                    }
                    // Same layout as types 2 and 4, with the sign of each arc sweep reversed.
                    case 1:
                    case 3: {
                        float halfWidth = 0.5f * width;
                        float waveHeight = height * 0.2f;
                        path.addArc(x, y, halfWidth, waveHeight, 180.0f, -180.0f);
                        float middleX = x + halfWidth;
                        path.addArc(middleX, y, halfWidth, waveHeight, 180.0f, 180.0f);
                        float right = width + x;
                        float top = 0.1f * height + y;
                        float bottom = 0.9f * height + y;
                        path.addLineCoords(right, top, right, bottom);
                        float lowerY = height * 0.8f + y;
                        path.addArc(middleX, lowerY, halfWidth, waveHeight, 0.0f, -180.0f);
                        path.addArc(x, lowerY, halfWidth, waveHeight, 0.0f, 180.0f);
                        path.addLineCoords(x, bottom, x, top);
                        return path;
                    }
                    default: {
                        return path;
                    }
                }
            }
            // Builds a seven-point star. An outer ellipse, slightly larger than the rect, carries
            // the tips, and a smaller inner ellipse carries the vertices between them.
            case 4: {
                float x = rect2.x;
                float y = rect2.y;
                float width = rect2.width;
                float height = rect2.height;
                ValueList values = chartContext.values;
                float size;
                float adjust;
                if (values != null && values.items.size() > 0) {
                    // Both orders of comparison pick the height. For example, 300 by 200 gives 200
                    // and 100 by 200 gives 200.
                    size = width > height ? Math.min(width, height) : Math.max(width, height);
                    adjust = CommonUtils.toFloat(chartContext.values.items.get(0));
                } else {
                    size = width > height ? Math.min(width, height) : Math.max(width, height);
                    adjust = 35591.0f;
                }
                // Item 0, or the default 35591, is taken as a share of 100000 of the size. For
                // example, a size of 200 gives an inner offset of 71.182.
                float innerOffset = adjust * size / 100000.0f;
                // sin(64.2857°) is about 0.901, so the outer height is about 1.052 times the rect
                // height. A height of 200 gives about 210.4.
                float outerHeight = (float) (height * 2.0f / (Math.sin(ChartUtils.toRadians(64.28571428571429)) + 1.0));
                // cos(12.857°) is about 0.975, so the outer width is about 1.026 times the rect
                // width.
                float outerWidth = (float) (width / Math.cos(ChartUtils.toRadians(12.857142857142858)));
                // For height 200, an outer height of 210.4 and an offset of 71.18, the inner
                // height is 210.4 − (100 − 71.18) × 2, about 152.8. The inner width keeps the
                // outer ellipse's aspect ratio.
                float innerHeight = outerHeight - (rect2.height / 2.0f - innerOffset) * 2.0f;
                float innerWidth = innerHeight * outerWidth / outerHeight;
                double outerWidthD = outerWidth;
                // Because width equals outerWidth times cos(12.857°), this subtracts (outerWidth −
                // width)/2. The widened ellipse therefore stays centred on x + width/2.
                float left = (float) (x - (1.0 - Math.cos(ChartUtils.toRadians(12.857142857142858))) * outerWidthD / 2.0);
                Path2 path = new Path2();
                // The three-slot array is reused on every pass, and each slot is filled with a new
                // Point2 before it is read.
                Point2[] points = new Point2[3];
                // seven points, each drawn as two edges through an inner vertex
                int index = 0;
                while (index < 7) {
                    double centerX = outerWidth / 2.0f + left;
                    double centerY = outerHeight / 2.0f + y;
                    double outerHeightD = outerHeight;
                    // Integer division gives base angles of 0, 51, 102, 154, 205, 257 and 308
                    // degrees, so the spacing is whole degrees, not exact sevenths.
                    int baseAngle = index * 360 / 7;
                    double startAngle = baseAngle - 12;
                    // Coordinates are cast to int, so every point of the star falls on whole
                    // units.
                    points[0] = new Point2((int) android.support.v4.media.a_2.circleXDegrees(startAngle, outerWidthD, 2.0, centerX),
                            (int) gk1.productOverPlus(Math.sin(ChartUtils.toRadians(startAngle)), outerHeightD, 2.0, centerY));
                    // The only increment of the loop counter sits inside this argument, so the
                    // while loop depends on it to end after seven passes.
                    double endAngle = PathFactory.h(++index, 360, 7, -12);
                    points[2] = new Point2((int) android.support.v4.media.a_2.circleXDegrees(endAngle, outerWidthD, 2.0, centerX),
                            (int) (centerY - Math.sin(ChartUtils.toRadians(endAngle)) * outerHeightD / 2.0));
                    double innerAngle = baseAngle + 12;
                    points[1] = new Point2((int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(ChartUtils.toRadians(innerAngle)), innerWidth, 2.0, centerX),
                            (int) gk1.productOverPlus(Math.sin(ChartUtils.toRadians(innerAngle)), innerHeight, 2.0, centerY));
                    // Two lines are added per point, from one tip to the inner vertex and on to
                    // the next tip. Seven passes give fourteen edges, with no closing step.
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                }
                return path;
            }
            // Builds a band whose top and bottom edges are cubic waves, positioned from the
            // context's left, top, width and height fields, not from rect2.
            case 5: {
                float left = chartContext.left;
                float top = chartContext.top;
                float width = chartContext.width;
                float height = chartContext.height;
                Path2 path = new Path2();
                ValueList values = chartContext.values;
                float waveDepth;
                float shiftValue;
                if (values != null && values.items.size() > 0) {
                    // With no values, the wave depth is an eighth of the height (12500/100000) and
                    // the horizontal shift is zero.
                    waveDepth = androidx.activity.d0_2.scaleValueAt(chartContext.values.items, 0, height, 100000.0f);
                    shiftValue = CommonUtils.toFloat(chartContext.values.items.get(1)) * width;
                } else {
                    waveDepth = 12500.0f * height / 100000.0f;
                    shiftValue = width * 0.0f;
                }
                float shift = shiftValue / 100000.0f;
                // The wave spans the width minus twice the absolute shift. For example, a width of
                // 200 and a shift of 10 leave a wave width of 180.
                float waveWidth = width - Math.abs(shift) * 2.0f;
                // The path is built only when flipA equals flipB. Otherwise an empty path is
                // returned.
                if (chartContext.flipA == chartContext.flipB) {
                    float endX;
                    float control2Y;
                    float startX;
                    float control2X;
                    float bottomY;
                    float control1Y;
                    float control1X;
                    // A shift that is zero or positive starts the top wave at left. A negative
                    // shift moves the start, and the bottom wave is laid out from the other side.
                    if (shift >= 0.0f) {
                        float waveTop = top + waveDepth;
                        float halfWave = waveWidth / 2.0f;
                        float rise = waveDepth * 2.0f;
                        float halfWave2 = 1.0f * waveWidth / 2.0f;
                        float fall = 4.0f * waveDepth;
                        // With defaults, width 200 and height 80, the depth is 10. The top curve
                        // then runs from (left, top+10) through controls at top−20 and top+40 to
                        // (left+200, top+10).
                        path.addCurve(left, waveTop, left + halfWave, top - rise, left + halfWave2, top + fall, waveWidth + left, waveTop);
                        float bottom = top + height;
                        control1X = androidx.datastore.preferences.protobuf.i_2.absProductPlus(shift, 2.0f, left, halfWave2);
                        control2X = androidx.datastore.preferences.protobuf.i_2.absProductPlus(shift, 2.0f, left, halfWave);
                        endX = PathFactory.offsetBy(shift, 2.0f, left);
                        control2Y = bottom - fall;
                        startX = width + left;
                        bottomY = bottom - waveDepth;
                        control1Y = bottom + rise;
                    } else {
                        float startLeft = PathFactory.offsetBy(shift, 2.0f, left);
                        float waveTop = top + waveDepth;
                        float controlLeft = PathFactory.offsetBy(shift, 2.0f, left);
                        float halfWave = waveWidth / 2.0f;
                        float rise = waveDepth * 2.0f;
                        float control2 = androidx.datastore.preferences.protobuf.i_2.absProductPlus(shift, 2.0f, left, halfWave);
                        float fall = 4.0f * waveDepth;
                        path.addCurve(startLeft, waveTop, controlLeft + halfWave, top - rise, control2, top + fall, left + width, waveTop);
                        float bottom = top + height;
                        control1Y = rise + bottom;
                        endX = left;
                        control2Y = bottom - fall;
                        bottomY = bottom - waveDepth;
                        control1X = halfWave + left;
                        control2X = control1X;
                        startX = waveWidth + left;
                    }
                    // The bottom wave runs right to left at bottom minus the depth, with its
                    // control heights mirroring the top wave. close() then joins its end back to
                    // the top wave's start.
                    path.addCurve(startX, bottomY, control1X, control1Y, control2X, control2Y, endX, bottomY);
                    path.close();
                }
                return path;
            }
            default: {
                return new Path2();
            }
        }
    }

    /**
     * Only variant 3 changes the text box; every other variant passes rect2 through to BaseShape2.
     */
    @Override
    public final void layoutText(Rect2 rect2) {
        switch (this.variant) {
            case 3: {
                float x = rect2.x;
                float y = rect2.y;
                float height = rect2.height;
                // The text keeps to the middle 60% of the height, between the two wave zones. For
                // example, y 0 and height 100 give a box from 20 to 80.
                super.layoutText(new Rect2(x, 0.2f * height + y, rect2.width, height * 0.6f));
                return;
            }
            default: {
                super.layoutText(rect2);
                return;
            }
        }
    }

    /**
     * Only variant 5 shrinks the bounds; the wave depth and shift are scaled from the context
     * size, not from rect2.
     */
    @Override
    public final Rect2 adjustBounds(Rect2 rect2) {
        switch (this.variant) {
            case 5: {
                ChartContext chartContext = this.label;
                float width = chartContext.getSize().width;
                float height = chartContext.getSize().height;
                ValueList values = chartContext.values;
                float f;
                float f2;
                // With no values, the depth is an eighth of the height and the horizontal term is
                // zero.
                if (values != null && values.items.size() > 0) {
                    f = androidx.activity.d0_2.scaleValueAt(chartContext.values.items, 0, height, 100000.0f);
                    f2 = androidx.activity.d0_2.scaleValueAt(chartContext.values.items, 1, width, 100000.0f);
                } else {
                    f = height * 12500.0f / 100000.0f;
                    f2 = width * 0.0f / 100000.0f;
                }
                // x moves right by twice the horizontal term plus one border width.
                float left = f2 * 2.0f + rect2.x;
                float lineWidth = chartContext.borderStyle.width;
                rect2.x = left + lineWidth;
                // The width loses four times the horizontal term and gains two border widths.
                float innerWidth = rect2.width - f2 * 4.0f;
                float doubleLineWidth = lineWidth * 2.0f;
                rect2.width = innerWidth + doubleLineWidth;
                rect2.y = androidx.fragment.app.a_2.productPlus(f, 2.0f, rect2.y, lineWidth);
                // For height 80, depth 10 and line width 1, the new height is 80 − 40 + 2 = 42.
                rect2.height = rect2.height - f * 4.0f + doubleLineWidth;
                // rect2 is changed in place and the same object is returned, so the caller's
                // rectangle is modified.
                return rect2;
            }
            default: {
                return super.adjustBounds(rect2);
            }
        }
    }
}
