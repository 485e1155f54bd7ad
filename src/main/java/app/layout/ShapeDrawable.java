/*
 * Builds and draws a family of preset shape outlines inside a label's bounds, with the final int
 * mode choosing the shape. render draws modes 0, 1 and 2 itself: it runs a GeometryEvaluator over
 * PathOps and adjust values, then strokes the resulting paths and, for mode 0, fills one of them.
 * Any other mode goes to the base render, and createDrawable supplies hand-built outlines for
 * modes 3 to 8. Most of those outlines switch on label.orientation values 1 to 4 to place one
 * figure in four mirrored positions. adjustBounds, textBounds, drawLabel and drawText shrink the
 * text rectangle for modes 5, 6 and 8 so text stays inside the drawn outline. Adjust values are
 * read as fractions of 100000, and defaults are used when the label has none.
 */
package app.layout;

import app.chart.ChartUtils;
import app.chart3.CommonUtils;
import app.drawing.GraphicsPath;
import app.drawing.Matrix2;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.pdf.render.Brush;
import java.util.ArrayList;

/**
 * Shares canvas, label, anchorX and anchorY with BaseShape2. Every path method here reads
 * label.adjustValues and label.orientation at call time, so a change to the label between calls
 * changes the next outline.
 */
public final class ShapeDrawable extends BaseShape2 {
    // Selects which preset shape this drawable renders.
    public final int mode;

    /**
     * Always produces mode 0, so render draws it through the GeometryEvaluator branch.
     */
    public ShapeDrawable(AbstractCanvas canvas, float x2, float y, ChartContext chartContext) {
        super(canvas, x2, y, chartContext);
        this.mode = 0;
        // The transform is applied straight to the canvas here, outside any saveState and
        // restoreState pair, so it stays in force for everything later drawn on that canvas. Only
        // this constructor does it; the mode constructor never mirrors.
        if (this.label.orientation == 4) {
            // Mirror horizontally across the frame width.
            this.canvas.applyTransform(new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, this.label.getFrame().width, 0.0f));
        }
    }

    /**
     * Evaluates a four-op geometry program with one PathPattern and returns the paths built to fit
     * rect2. Mode 1 of render strokes each returned path. When adjustValues is non-empty, it must
     * hold at least two entries, because index 1 is read unconditionally.
     */
    public static GraphicsPath[] buildOutlinePaths(ChartContext chartContext, Rect2 rect2) {
        // Both adjust values default to 50000 out of 100000. This default is used when the label
        // has no adjust list or an empty one.
        long j = 50000;
        long j2 = 50000;
        // The negated test takes the label's values only when the list exists and has at least one
        // entry. Otherwise the defaults set above stand.
        if (!(chartContext.adjustValues == null || chartContext.adjustValues.values.size() <= 0)) {
            j = CommonUtils.toLong(chartContext.adjustValues.values.get(0));
            j2 = CommonUtils.toLong(chartContext.adjustValues.values.get(1));
        }
        // The two PathPoints carry the adjust values into the evaluator. The PathOp operands and
        // the pattern bytes are interpreted only by GeometryEvaluator, so they must change
        // together with it.
        GeometryEvaluator pathRenderer2 = new GeometryEvaluator(new PathPoint[]{new PathPoint("", j), new PathPoint("", j2)}, new PathOp[]{new PathOp((byte) 0, -27273042329602L, 27273042316901L, 100000L), new PathOp((byte) 2, -27273042329612L, -27273042329610L, 2L), new PathOp((byte) 0, -27273042329603L, 27273042316902L, 100000L), new PathOp((byte) 2, -27273042329609L, -27273042329614L, 2L)}, new PathPattern[]{new PathPattern(new byte[]{1, 2, 2, 2, 2}, new long[]{}, 0L, 0L)}, new androidx.activity.e0(), new androidx.activity.e0());
        // Every evaluator in this class has select(0) called on it before buildPaths.
        pathRenderer2.select(0);
        // The rectangle's origin and size are passed through, so the paths come back in the same
        // coordinate space as rect2.
        return pathRenderer2.buildPaths(rect2.x, rect2.y, rect2.width, rect2.height);
    }

    /**
     * Uses the same two adjust inputs and defaults as buildOutlinePaths, but a ten-op program and
     * no PathPattern entries. Mode 2 of render strokes each returned path, and an empty result
     * means nothing is drawn, not even the label.
     */
    public static GraphicsPath[] buildSegmentPaths(ChartContext chartContext, Rect2 rect2) {
        long j = 50000;
        long j2 = 50000;
        if (!(chartContext.adjustValues == null || chartContext.adjustValues.values.size() <= 0)) {
            j = CommonUtils.toLong(chartContext.adjustValues.values.get(0));
            j2 = CommonUtils.toLong(chartContext.adjustValues.values.get(1));
        }
        // Only the op list and the empty pattern array differ from buildOutlinePaths. The
        // PathPoint setup is identical, so both methods treat adjust values the same way.
        GeometryEvaluator pathRenderer2 = new GeometryEvaluator(new PathPoint[]{new PathPoint("", j), new PathPoint("", j2)}, new PathOp[]{new PathOp((byte) 0, -27273042329602L, 27273042316901L, 100000L), new PathOp((byte) 2, -27273042329608L, -27273042329612L, 2L), new PathOp((byte) 2, -27273042329610L, -27273042329612L, 2L), new PathOp((byte) 2, -27273042329612L, -27273042329614L, 2L), new PathOp((byte) 2, -27273042329614L, -27273042329610L, 2L), new PathOp((byte) 0, -27273042329603L, 27273042316902L, 100000L), new PathOp((byte) 2, -27273042329609L, -27273042329617L, 2L), new PathOp((byte) 2, -27273042329609L, -27273042329618L, 2L), new PathOp((byte) 2, -27273042329618L, -27273042329617L, 2L), new PathOp((byte) 2, -27273042329611L, -27273042329617L, 2L)}, new PathPattern[0], new androidx.activity.e0(), new androidx.activity.e0());
        pathRenderer2.select(0);
        return pathRenderer2.buildPaths(rect2.x, rect2.y, rect2.width, rect2.height);
    }

    /**
     * Mode 7 outline: a vertical double-headed arrow. It has an apex at the top centre and at the
     * bottom centre, heads spanning the full width, and a centred stem stemWidth wide between two
     * horizontal bands. Adjust value 0 sets the stem width against the width. Adjust value 1 sets
     * f2, the distance from the top to the lower band, which is mirrored for the upper band.
     */
    private GraphicsPath buildCurvedPath(Rect2 rect2) {
        // Ten vertices hold the closed outline. The two degenerate branches below fill only the
        // first three or four entries.
        Point2[] point2Arr = new Point2[10];
        GraphicsPath graphicsPath = new GraphicsPath();
        float stemWidth;
        float f2;
        // Defaults: stem half the width and value 1 at 50000. For a 100 by 100 box that gives
        // stemWidth 50 and f2 50, so both bands meet at mid-height.
        if (this.label.adjustValues != null && this.label.adjustValues.values.size() > 0) {
            stemWidth = androidx.activity.d0_2.scaleValueAt(this.label.adjustValues.values, 0, rect2.width, 100000.0f);
            // prior is the height-to-width ratio when the box is taller than wide, else 1.
            // Dividing by it makes the heads relatively shorter on tall boxes. For example, width
            // 100, height 200 and value 50000 give prior 2 and f2 = 200 × (1 − 50000/200000) =
            // 150.
            float prior = rect2.height > rect2.width ? rect2.height / rect2.width : 1.0f;
            f2 = rect2.height * (1.0f - CommonUtils.toFloat(this.label.adjustValues.values.get(1)) / (100000.0f * prior));
        } else {
            f2 = rect2.height * (1.0f - 50000.0f / ((rect2.height > rect2.width ? rect2.height / rect2.width : 1.0f) * 100000.0f));
            stemWidth = 0.5f * rect2.width;
        }
        float anchorY2 = this.anchorY;
        float anchorX2 = this.anchorX;
        // Zero stem with f2 equal to the width gives three connected lines from the left middle to
        // the right edge. The path is returned without closePath, so it stays open.
        if (stemWidth <= 0.0f && f2 == rect2.width) {
            point2Arr[0] = new Point2(anchorX2, (rect2.height / 2.0f) + anchorY2);
            point2Arr[1] = new Point2(anchorX2 + rect2.width, anchorY2);
            point2Arr[2] = new Point2(anchorX2 + rect2.width, (rect2.height / 2.0f) + anchorY2);
            point2Arr[3] = new Point2(anchorX2 + rect2.width, anchorY2 + rect2.height);
            graphicsPath.addLine(point2Arr[0], point2Arr[1]);
            graphicsPath.addLine(point2Arr[1], point2Arr[2]);
            graphicsPath.addLine(point2Arr[2], point2Arr[3]);
            return graphicsPath;
        }
        // Zero stem with f2 at or below zero gives a triangle with its apex at the right middle.
        // The third line returns to the start point, so no closePath call follows.
        if (stemWidth <= 0.0f && f2 <= 0.0f) {
            point2Arr[0] = new Point2(anchorX2, anchorY2);
            point2Arr[1] = new Point2(anchorX2 + rect2.width, (rect2.height / 2.0f) + anchorY2);
            point2Arr[2] = new Point2(anchorX2, anchorY2 + rect2.height);
            graphicsPath.addLine(point2Arr[0], point2Arr[1]);
            graphicsPath.addLine(point2Arr[1], point2Arr[2]);
            graphicsPath.addLine(point2Arr[2], point2Arr[0]);
            return graphicsPath;
        }
        // All four orientation cases compute the same ten vertices. For an orientation outside 1
        // to 4, the array entries stay null when the addLine calls below run.
        switch (this.label.orientation) {
            case 1:
            case 4:
                // f is the y of the upper band, measured as f2 up from the bottom. f3 is the side
                // margin that centres the stem. For example, width 100 and stem 50 give f3 25, so
                // the stem spans x+25 to x+75.
                float f = anchorY2 + (rect2.height - f2);
                float f3 = (rect2.width - stemWidth) / 2.0f;
                // Vertices 0 to 2 form the top head, and 3 and 4 run down the right side of the
                // stem. Vertices 5 to 7 form the bottom head, and 8 and 9 run back up the left
                // side of the stem.
                point2Arr[0] = new Point2(anchorX2, f);
                point2Arr[1] = new Point2(anchorX2 + (rect2.width / 2.0f), anchorY2);
                point2Arr[2] = new Point2(anchorX2 + rect2.width, f);
                point2Arr[3] = new Point2(anchorX2 + (stemWidth + f3), f);
                point2Arr[4] = new Point2(anchorX2 + (stemWidth + f3), anchorY2 + f2);
                point2Arr[5] = new Point2(anchorX2 + rect2.width, anchorY2 + f2);
                point2Arr[6] = new Point2(anchorX2 + (rect2.width / 2.0f), anchorY2 + rect2.height);
                point2Arr[7] = new Point2(anchorX2, anchorY2 + f2);
                point2Arr[8] = new Point2(anchorX2 + f3, anchorY2 + f2);
                point2Arr[9] = new Point2(anchorX2 + f3, f);
                break;
            case 2:
                float f4 = anchorY2 + (rect2.height - f2);
                point2Arr[0] = new Point2(anchorX2, f4);
                point2Arr[1] = new Point2(anchorX2 + (rect2.width / 2.0f), anchorY2);
                point2Arr[2] = new Point2(anchorX2 + rect2.width, f4);
                float f5 = (rect2.width - stemWidth) / 2.0f;
                point2Arr[3] = new Point2(anchorX2 + (stemWidth + f5), f4);
                point2Arr[4] = new Point2(anchorX2 + (stemWidth + f5), anchorY2 + f2);
                point2Arr[5] = new Point2(anchorX2 + rect2.width, anchorY2 + f2);
                point2Arr[6] = new Point2(anchorX2 + (rect2.width / 2.0f), anchorY2 + rect2.height);
                point2Arr[7] = new Point2(anchorX2, anchorY2 + f2);
                point2Arr[8] = new Point2(anchorX2 + f5, anchorY2 + f2);
                point2Arr[9] = new Point2(anchorX2 + f5, f4);
                break;
            case 3:
                float f6 = anchorY2 + (rect2.height - f2);
                float f7 = (rect2.width - stemWidth) / 2.0f;
                point2Arr[0] = new Point2(anchorX2, f6);
                point2Arr[1] = new Point2(anchorX2 + (rect2.width / 2.0f), anchorY2);
                point2Arr[2] = new Point2(anchorX2 + rect2.width, f6);
                point2Arr[3] = new Point2(anchorX2 + (stemWidth + f7), f6);
                point2Arr[4] = new Point2(anchorX2 + (stemWidth + f7), anchorY2 + f2);
                point2Arr[5] = new Point2(anchorX2 + rect2.width, anchorY2 + f2);
                point2Arr[6] = new Point2(anchorX2 + (rect2.width / 2.0f), anchorY2 + rect2.height);
                point2Arr[7] = new Point2(anchorX2, anchorY2 + f2);
                point2Arr[8] = new Point2(anchorX2 + f7, anchorY2 + f2);
                point2Arr[9] = new Point2(anchorX2 + f7, f6);
                break;
        }
        // Joins the ten vertices in order and closes the figure. Vertex order matters: swapping
        // entries would make the outline cross itself.
        graphicsPath.addLine(point2Arr[0], point2Arr[1]);
        graphicsPath.addLine(point2Arr[1], point2Arr[2]);
        graphicsPath.addLine(point2Arr[2], point2Arr[3]);
        graphicsPath.addLine(point2Arr[3], point2Arr[4]);
        graphicsPath.addLine(point2Arr[4], point2Arr[5]);
        graphicsPath.addLine(point2Arr[5], point2Arr[6]);
        graphicsPath.addLine(point2Arr[6], point2Arr[7]);
        graphicsPath.addLine(point2Arr[7], point2Arr[8]);
        graphicsPath.addLine(point2Arr[8], point2Arr[9]);
        graphicsPath.addLine(point2Arr[9], point2Arr[0]);
        graphicsPath.closePath();
        return graphicsPath;
    }

    /**
     * Mode 8 outline: a rectangle with one horizontal edge replaced by a Bézier wave. Orientations
     * 1 and 4 put the wave on the bottom, and 2 and 3 put it on the top. Each pair is a left-right
     * reflection of the other. Any other orientation leaves the path empty before closePath.
     */
    private GraphicsPath buildSpeechPath(Rect2 rect2) {
        GraphicsPath graphicsPath = new GraphicsPath();
        // Holds the four corners. Two of them are shifted in from the wavy edge, to 0.8 and 0.93
        // of the height, or 0.07 and 0.2 on the top edge.
        Point2[] point2Arr = new Point2[4];
        switch (this.label.orientation) {
            case 1:
                point2Arr[0] = new Point2(rect2.x, rect2.y);
                point2Arr[1] = new Point2(rect2.x + rect2.width, rect2.y);
                point2Arr[2] = new Point2(rect2.x + rect2.width, rect2.y + (rect2.height * 0.8f));
                point2Arr[3] = new Point2(rect2.x, rect2.y + (rect2.height * 0.93f));
                float f = rect2.x + (rect2.width / 2.0f);
                graphicsPath.addLine(point2Arr[0], point2Arr[1]);
                graphicsPath.addLine(point2Arr[1], point2Arr[2]);
                // Both control points sit at the horizontal centre, at 0.8 and 1.13 of the height.
                // Tracing the curve gives about 0.94 of the height at t = 0.5 and about 0.99 at t
                // = 0.8, so the wave dips close to the bottom without leaving the rectangle.
                graphicsPath.addBezier(point2Arr[2].x, point2Arr[2].y, f, rect2.y + (rect2.height * 0.8f), f, rect2.y + (rect2.height * 1.13f), point2Arr[3].x, point2Arr[3].y);
                graphicsPath.addLine(point2Arr[3], point2Arr[0]);
                break;
            case 2:
                point2Arr[0] = new Point2(rect2.x, rect2.y + (rect2.height * 0.07f));
                point2Arr[1] = new Point2(rect2.x + rect2.width, rect2.y + (rect2.height * 0.2f));
                point2Arr[2] = new Point2(rect2.x + rect2.width, rect2.y + rect2.height);
                point2Arr[3] = new Point2(rect2.x, rect2.y + rect2.height);
                float f2 = rect2.x + (rect2.width / 2.0f);
                // Mirror of case 1 onto the top edge: the curve runs left to right, from 0.07 to
                // 0.2 of the height, with a control point above the rectangle at −0.13.
                graphicsPath.addBezier(point2Arr[0].x, point2Arr[0].y, f2, rect2.y - (rect2.height * 0.13f), f2, rect2.y + (rect2.height * 0.2f), point2Arr[1].x, point2Arr[1].y);
                graphicsPath.addLine(point2Arr[1], point2Arr[2]);
                graphicsPath.addLine(point2Arr[2], point2Arr[3]);
                graphicsPath.addLine(point2Arr[3], point2Arr[0]);
                break;
            case 3:
                point2Arr[0] = new Point2(rect2.x, rect2.y + (rect2.height * 0.2f));
                point2Arr[1] = new Point2(rect2.x + rect2.width, rect2.y + (rect2.height * 0.07f));
                point2Arr[2] = new Point2(rect2.x + rect2.width, rect2.y + rect2.height);
                point2Arr[3] = new Point2(rect2.x, rect2.y + rect2.height);
                float f3 = rect2.x + (rect2.width / 2.0f);
                // Same top wave as case 2 with the two control points swapped and the end heights
                // reversed, which reflects it left to right.
                graphicsPath.addBezier(point2Arr[0].x, point2Arr[0].y, f3, rect2.y + (rect2.height * 0.2f), f3, rect2.y - (rect2.height * 0.13f), point2Arr[1].x, point2Arr[1].y);
                graphicsPath.addLine(point2Arr[1], point2Arr[2]);
                graphicsPath.addLine(point2Arr[2], point2Arr[3]);
                graphicsPath.addLine(point2Arr[3], point2Arr[0]);
                break;
            case 4:
                point2Arr[0] = new Point2(rect2.x, rect2.y);
                point2Arr[1] = new Point2(rect2.x + rect2.width, rect2.y);
                point2Arr[2] = new Point2(rect2.x + rect2.width, rect2.y + (rect2.height * 0.93f));
                point2Arr[3] = new Point2(rect2.x, rect2.y + (rect2.height * 0.8f));
                float f4 = rect2.x + (rect2.width / 2.0f);
                graphicsPath.addLine(point2Arr[0], point2Arr[1]);
                graphicsPath.addLine(point2Arr[1], point2Arr[2]);
                // Bottom wave reflected from case 1: the right corner sits at 0.93, the left at
                // 0.8, and the control points are in reverse order.
                graphicsPath.addBezier(point2Arr[2].x, point2Arr[2].y, f4, rect2.y + (rect2.height * 1.13f), f4, rect2.y + (rect2.height * 0.8f), point2Arr[3].x, point2Arr[3].y);
                graphicsPath.addLine(point2Arr[3], point2Arr[0]);
                break;
        }
        graphicsPath.closePath();
        return graphicsPath;
    }

    /**
     * Only mode 8 sends its rectangle through textBounds, which drops the 20 percent strip taken
     * by the wave. Every other mode hands the rectangle to the base drawText unchanged.
     */
    @Override
    public final void drawText(Rect2 rect2) {
        if (this.mode != 8) {
            super.drawText(rect2);
        } else {
            super.drawText(textBounds(rect2));
        }
    }

    /**
     * Handles modes 0, 1 and 2 directly. Each of these paths draws the label only when the
     * evaluator returned paths; every other mode goes to the base render.
     */
    @Override
    public final void render() {
        float anchorX2 = this.anchorX;
        float anchorY2 = this.anchorY;
        int i2 = this.mode;
        // Mode 0 reads one adjust value, defaulting to 8333, and builds paths sized to the label
        // bounds at the current anchor.
        if (i2 == 0) {
            GeometryEvaluator pathRenderer2 = new GeometryEvaluator(new PathPoint[]{new PathPoint("", this.label.adjustValues != null && this.label.adjustValues.values.size() > 0 ? CommonUtils.toLong(this.label.adjustValues.values.get(0)) : 8333L)}, new PathOp[]{new PathOp((byte) 0, 50000L, -27273042329603L, -27273042329604L), new PathOp((byte) 11, 0L, 27273042316901L, -27273042329612L), new PathOp((byte) 0, -27273042329604L, -27273042329613L, 100000L), new PathOp((byte) 1, -27273042329611L, 0L, -27273042329614L), new PathOp((byte) 7, -27273042329602L, 2700000L, 0L), new PathOp((byte) 13, -27273042329614L, 2700000L, 0L), new PathOp((byte) 1, -27273042329610L, 0L, -27273042329616L), new PathOp((byte) 1, -27273042329614L, 0L, -27273042329617L), new PathOp((byte) 1, -27273042329611L, -27273042329617L, -27273042329614L), new PathOp((byte) 0, -27273042329601L, 1L, 4L), new PathOp((byte) 0, -27273042329601L, 1L, 2L), new PathOp((byte) 0, -27273042329601L, 3L, 4L)}, new PathPattern[0], new androidx.activity.e0(), new androidx.activity.e0());
            // select(0) must come before buildPaths, as with the static builders.
            pathRenderer2.select(0);
            float f = this.label.getBounds().width;
            float f2 = this.label.getBounds().height;
            // The save here is matched by the restore after the drawing. Stroke, fill and label
            // all draw under the same state and leave the canvas as it was found.
            this.canvas.saveState();
            BorderStyle s = this.label.border;
            Brush createStrokeStyle = ShapeBounds.createStrokeStyle(s);
            // Only buildPaths[1] is drawn below, so a non-empty result must hold at least two
            // paths.
            GraphicsPath[] buildPaths = pathRenderer2.buildPaths(anchorX2, anchorY2, f, f2);
            if (buildPaths.length != 0) {
                Paint2 createPaintForPath = ShapeBounds.createPaintForPath(this.label.fill, buildPaths[1]);
                // The fill is drawn only when isReady returns false. The stroke is drawn only when
                // the border is not empty.
                if (!this.label.fill.isReady()) {
                    this.canvas.drawPath(null, createPaintForPath, buildPaths[1]);
                }
                if (!s.isEmpty()) {
                    this.canvas.drawSmoothCurve(createStrokeStyle, buildPaths[1]);
                }
                super.drawLabel();
            }
            this.canvas.restoreState();
        } else if (i2 == 1) {
            // Mode 1 strokes the outline paths over the label's full bounds. No fill path is drawn
            // in this branch.
            float f3 = this.label.getBounds().width;
            float f4 = this.label.getBounds().height;
            // For a label that is neither grouped nor embedded, the rectangle starts at the
            // negated origin instead of the anchor. This places the outline relative to the
            // label's origin.
            if (!this.label.grouped && !this.label.embedded) {
                anchorX2 = -this.label.originX;
                anchorY2 = -this.label.originY;
            }
            Rect2 rect2 = new Rect2(anchorX2, anchorY2, f3, f4);
            GraphicsPath[] outlinePaths = buildOutlinePaths(this.label, rect2);
            int length = outlinePaths.length;
            // An empty result skips the whole block, including saveState, restoreState and the
            // label.
            if (length > 0) {
                this.canvas.saveState();
                GraphicsPath graphicsPath = new GraphicsPath();
                graphicsPath.addRect(rect2);
                ShapeBounds.createPaintForPath(this.label.fill, graphicsPath);
                BorderStyle s2 = this.label.border;
                Brush createStrokeStyle2 = ShapeBounds.createStrokeStyle(s2);
                // The border check is repeated for each path. An empty border therefore draws no
                // strokes, but the label is still drawn.
                for (int i3 = 0; i3 < length; i3++) {
                    if (!s2.isEmpty()) {
                        this.canvas.drawSmoothCurve(createStrokeStyle2, outlinePaths[i3]);
                    }
                }
                super.drawLabel();
                this.canvas.restoreState();
            }
        } else if (i2 == 2) {
            float f6 = this.label.getBounds().width;
            float f7 = this.label.getBounds().height;
            Rect2 rect22 = new Rect2(anchorX2, anchorY2, f6, f7);
            GraphicsPath[] segmentPaths = buildSegmentPaths(this.label, rect22);
            int length2 = segmentPaths.length;
            if (length2 > 0) {
                this.canvas.saveState();
                GraphicsPath graphicsPath2 = new GraphicsPath();
                graphicsPath2.addRect(rect22);
                ShapeBounds.createPaintForPath(this.label.fill, graphicsPath2);
                BorderStyle s3 = this.label.border;
                Brush createStrokeStyle3 = ShapeBounds.createStrokeStyle(s3);
                for (int i4 = 0; i4 < length2; i4++) {
                    if (!s3.isEmpty()) {
                        this.canvas.drawSmoothCurve(createStrokeStyle3, segmentPaths[i4]);
                    }
                }
                super.drawLabel();
                this.canvas.restoreState();
            }
        } else {
            super.render();
        }
    }

    /**
     * Mode 6 draws its text into textBounds of the shape bounds, which steps the text in from the
     * rounded and cut corners. Every other mode draws the label the base way.
     */
    @Override
    public final void drawLabel() {
        switch (this.mode) {
            case 6:
                super.drawText(textBounds(this.label.getShapeBounds()));
                return;
            default:
                super.drawLabel();
                return;
        }
    }

    /**
     * Mode 5 narrows the rectangle to fit inside the pentagon. The inset is taken from
     * label.getBounds(), not from rect2, and rect2 itself is changed in place before being passed
     * on.
     */
    @Override
    public final Rect2 adjustBounds(Rect2 rect2) {
        switch (this.mode) {
            case 5:
                // Example: bounds of 100 by 50 turn a rectangle (0,0,100,50) into (20,12,60,38).
                // The left and right sides each lose 20 and the top loses 12; the bottom stays
                // put.
                float f = this.label.getBounds().width * 0.2f;
                float f2 = this.label.getBounds().height * 0.24f;
                rect2.x += f;
                rect2.y += f2;
                rect2.width -= 2.0f * f;
                rect2.height -= f2;
                break;
        }
        return super.adjustBounds(rect2);
    }

    /**
     * Returns the rectangle text should use. Mode 6 insets it by fractions of the two corner
     * sizes. Every other mode keeps the 80 percent of the height away from the mode 8 wave.
     */
    public final Rect2 textBounds(Rect2 rect2) {
        switch (this.mode) {
            case 6: {
                float f;
                float f2;
                // The corner sizes follow the same rules as createDrawable mode 6. With no adjust
                // list, each is 16 percent of the shorter side. An empty list gives zero for both,
                // and a non-empty one scales values 0 and 1 against the shorter side by 100000.
                if (this.label.adjustValues != null) {
                    if (this.label.adjustValues.values.size() > 0) {
                        f = androidx.activity.d0_2.scaleValueAt(this.label.adjustValues.values, 0, Math.min(rect2.width, rect2.height), 100000.0f);
                        f2 = androidx.activity.d0_2.scaleValueAt(this.label.adjustValues.values, 1, Math.min(rect2.width, rect2.height), 100000.0f);
                    } else {
                        f = 0.0f;
                        f2 = 0.0f;
                    }
                } else {
                    f = Math.min(rect2.width, rect2.height) * 0.16f;
                    f2 = 0.16f * Math.min(rect2.width, rect2.height);
                }
                // When both corners are zero, there is nothing to avoid, and the caller's own
                // rectangle object is returned.
                if (f <= 0.0f && f2 <= 0.0f) {
                    return rect2;
                }
                // The inset is applied to a copy, so the caller's rectangle is not modified in
                // this branch.
                Rect2 rect22 = new Rect2(rect2.x, rect2.y, rect2.width, rect2.height);
                // The inset is one third of the first corner size and half of the second. The top
                // or bottom takes whichever is larger, and the orientation decides which sides get
                // which value.
                float f3 = f / 3.0f;
                float f4 = f2 / 2.0f;
                float left = 0.0f;
                float right = 0.0f;
                float top = 0.0f;
                float bottom = 0.0f;
                switch (this.label.orientation) {
                    // Example for orientation 1 with a 100 by 60 box and default corners of 9.6:
                    // f3 is 3.2 and f4 is 4.8. The result is (x+4.8, y+4.8, 92, 55.2).
                    case 1:
                        left = f4;
                        right = f3;
                        top = f3 > f4 ? f3 : f4;
                        break;
                    case 2:
                        left = f4;
                        right = f3;
                        bottom = f3 > f4 ? f3 : f4;
                        break;
                    case 3:
                        left = f3;
                        right = f4;
                        bottom = f3 > f4 ? f3 : f4;
                        break;
                    case 4:
                        left = f3;
                        right = f4;
                        top = f3 > f4 ? f3 : f4;
                        break;
                }
                rect22.x += left;
                rect22.width = (rect22.width - left) - right;
                rect22.y += top;
                rect22.height = (rect22.height - top) - bottom;
                return rect22;
            }
            // Every mode other than 6 lands here, including mode 8 through drawText. The result
            // always has 80 percent of the height.
            default:
                float f9 = rect2.x;
                float f10 = rect2.y;
                // Orientations 2 and 3 put the mode 8 wave along the top, so the text box is moved
                // down past it. Orientations 1 and 4 keep the top and lose the bottom strip.
                if (this.label.orientation == 2 || this.label.orientation == 3) {
                    f10 += rect2.height * 0.2f;
                }
                return new Rect2(f9, f10, rect2.width, rect2.height * 0.8f);
        }
    }

    /**
     * Builds the outline for modes 3 to 8. Most branches place vertices from the anchor, but modes
     * 4, 6 and 8 take their positions from rect2's own x and y. Any other mode gets an empty
     * GraphicsPath.
     */
    @Override
    public final GraphicsPath createDrawable(Rect2 rect2) {
        float anchorX2 = this.anchorX;
        float anchorY2 = this.anchorY;
        switch (this.mode) {
            // Mode 3 draws an L-shaped band along two sides of a corner, clipped by the
            // rectangle's diagonal. f2 is the thickness of the horizontal arm and f the thickness
            // of the vertical arm.
            case 3: {
                GraphicsPath graphicsPath = new GraphicsPath();
                Point2[] point2Arr2 = new Point2[6];
                float f;
                float f2;
                float f3;
                // Without adjust values, both arms are one third of the shorter side and f3 is 0,
                // so the triangle case cannot occur.
                if (this.label.adjustValues == null || this.label.adjustValues.values.size() <= 0) {
                    f2 = Math.min(rect2.width, rect2.height) * 0.33333f;
                    f = 0.33333f * Math.min(rect2.width, rect2.height);
                    f3 = 0.0f;
                } else {
                    f2 = androidx.activity.d0_2.scaleValueAt(this.label.adjustValues.values, 0, Math.min(rect2.width, rect2.height), 100000.0f);
                    f = androidx.activity.d0_2.scaleValueAt(this.label.adjustValues.values, 1, Math.min(rect2.width, rect2.height), 100000.0f);
                    // f3 is the raw sum of the two adjust values, before any scaling. The triangle
                    // branch below fires only when they add up to exactly 100000.
                    f3 = CommonUtils.toFloat(this.label.adjustValues.values.get(0)) + CommonUtils.toFloat(this.label.adjustValues.values.get(1));
                }
                // A horizontal arm of zero or less falls back to the full rectangle. It still
                // reaches the closePath after this block.
                if (f2 <= 0.0f) {
                    graphicsPath.addRect(rect2);
                } else if (f3 == 100000.0f) {
                    point2Arr2[0] = new Point2(anchorX2, anchorY2);
                    point2Arr2[1] = new Point2(anchorX2 + rect2.width, anchorY2);
                    point2Arr2[2] = new Point2(anchorX2, anchorY2 + rect2.height);
                    graphicsPath.addLine(point2Arr2[0], point2Arr2[1]);
                    graphicsPath.addLine(point2Arr2[1], point2Arr2[2]);
                    graphicsPath.addLine(point2Arr2[2], point2Arr2[0]);
                    return graphicsPath;
                } else {
                    // f6 is where the diagonal from the far corner crosses the inner edge of the
                    // horizontal arm, and f7 is where it crosses the inner edge of the vertical
                    // arm. Example: a 90 by 90 box with default arms of 30 gives f6 = 60 and f7 =
                    // 60. Orientation 1 then yields (0,0), (90,0), (60,30), (30,30), (30,60),
                    // (0,90).
                    float f6 = (((rect2.height - f2) * rect2.width) / rect2.height);
                    float f7 = (((rect2.width - f) * rect2.height) / rect2.width);
                    // Orientation 1 anchors the L at the top-left corner, 2 at the bottom-left, 3
                    // at the bottom-right and 4 at the top-right. Each case reflects the same six
                    // vertices.
                    switch (this.label.orientation) {
                        case 1:
                            point2Arr2[0] = new Point2(anchorX2, anchorY2);
                            point2Arr2[1] = new Point2(anchorX2 + rect2.width, anchorY2);
                            point2Arr2[2] = new Point2(anchorX2 + f6, anchorY2 + f2);
                            point2Arr2[3] = new Point2(anchorX2 + f, anchorY2 + f2);
                            point2Arr2[4] = new Point2(anchorX2 + f, anchorY2 + f7);
                            point2Arr2[5] = new Point2(anchorX2, anchorY2 + rect2.height);
                            break;
                        case 2:
                            point2Arr2[0] = new Point2(anchorX2, anchorY2);
                            point2Arr2[1] = new Point2(anchorX2 + f, anchorY2 + (rect2.height - f7));
                            point2Arr2[2] = new Point2(anchorX2 + f, anchorY2 + (rect2.height - f2));
                            point2Arr2[3] = new Point2(anchorX2 + f6, anchorY2 + (rect2.height - f2));
                            point2Arr2[4] = new Point2(anchorX2 + rect2.width, anchorY2 + rect2.height);
                            point2Arr2[5] = new Point2(anchorX2, anchorY2 + rect2.height);
                            break;
                        case 3:
                            point2Arr2[0] = new Point2(anchorX2 + rect2.width, anchorY2);
                            point2Arr2[1] = new Point2(anchorX2 + rect2.width, anchorY2 + rect2.height);
                            point2Arr2[2] = new Point2(anchorX2, anchorY2 + rect2.height);
                            point2Arr2[3] = new Point2(anchorX2 + (rect2.width - f6), anchorY2 + (rect2.height - f2));
                            point2Arr2[4] = new Point2(anchorX2 + (rect2.width - f), anchorY2 + (rect2.height - f2));
                            point2Arr2[5] = new Point2((anchorX2 + rect2.width) - f, anchorY2 + (rect2.height - f7));
                            break;
                        case 4:
                            point2Arr2[0] = new Point2(anchorX2, anchorY2);
                            point2Arr2[1] = new Point2(anchorX2 + rect2.width, anchorY2);
                            point2Arr2[2] = new Point2(anchorX2 + rect2.width, anchorY2 + rect2.height);
                            point2Arr2[3] = new Point2(anchorX2 + (rect2.width - f), anchorY2 + f7);
                            point2Arr2[4] = new Point2(anchorX2 + (rect2.width - f), anchorY2 + f2);
                            point2Arr2[5] = new Point2(anchorX2 + (rect2.width - f6), anchorY2 + f2);
                            break;
                    }
                    // Joining all six vertices and closing gives the clipped L. With an
                    // orientation outside 1 to 4, these entries stay null.
                    graphicsPath.addLine(point2Arr2[0], point2Arr2[1]);
                    graphicsPath.addLine(point2Arr2[1], point2Arr2[2]);
                    graphicsPath.addLine(point2Arr2[2], point2Arr2[3]);
                    graphicsPath.addLine(point2Arr2[3], point2Arr2[4]);
                    graphicsPath.addLine(point2Arr2[4], point2Arr2[5]);
                    graphicsPath.addLine(point2Arr2[5], point2Arr2[0]);
                }
                graphicsPath.closePath();
                return graphicsPath;
            }
            // Mode 4 draws a 32-spike star. Outer vertices lie on the ellipse filling rect2, and
            // inner vertices lie on a smaller ellipse about the same centre (a, b).
            case 4: {
                float a = rect2.x + (rect2.width / 2.0f);
                float b = rect2.y + (rect2.height / 2.0f);
                float f5;
                if (this.label.adjustValues == null || this.label.adjustValues.values.size() <= 0) {
                    // Both branches of the ternary pick the height: the minimum when the box is
                    // wider than tall, and the maximum otherwise. So f5 is the height times the
                    // adjust value, or times 38542 by default.
                    f5 = (rect2.width > rect2.height ? Math.min(rect2.width, rect2.height) : Math.max(rect2.width, rect2.height)) * 38542.0f;
                } else {
                    f5 = (rect2.width > rect2.height ? Math.min(rect2.width, rect2.height) : Math.max(rect2.width, rect2.height)) * CommonUtils.toFloat(this.label.adjustValues.values.get(0));
                }
                // The expression reduces to f8 = 2 × f5 / 100000, the inner ellipse height, and f9
                // scales it to the width. With the default, the inner ellipse is 0.77084 of the
                // outer one in each direction. A 100 by 100 box therefore gets an inner diameter
                // of about 77.1.
                float f8 = rect2.height - ((rect2.height / 2.0f) - (f5 / 100000.0f)) * 2.0f;
                float f9 = f8 * rect2.width / rect2.height;
                GraphicsPath graphicsPath2 = new GraphicsPath();
                Point2[] point2Arr3 = new Point2[3];
                int i2 = 0;
                // 32 spikes: outer points on the ellipse, inner points on the inset ellipse between them
                while (i2 < 32) {
                    // Each pass covers one 11.25 degree step, and 32 steps make a full 360
                    // degrees. y uses the negated sine, so angles increase counter-clockwise on a
                    // y-down canvas.
                    double d = i2 * 11.25;
                    // Coordinates are cast to int, so every star vertex snaps to whole units.
                    point2Arr3[0] = new Point2((int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(ChartUtils.toRadians(d)), rect2.width, 2.0, a), (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(ChartUtils.toRadians(d)), rect2.height, 2.0, b));
                    i2++;
                    // Incrementing i2 before computing d2 makes this spike's end angle equal the
                    // next spike's start angle, which keeps the outline continuous.
                    double d2 = 11.25 * i2;
                    point2Arr3[2] = new Point2((int) android.support.v4.media.a_2.circleXDegrees(d2, rect2.width, 2.0, a), (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(ChartUtils.toRadians(d2)), rect2.height, 2.0, b));
                    // The inner vertex sits half a step past the start, at 5.625 degrees, on the
                    // f9 by f8 ellipse.
                    double d3 = d + 5.625;
                    point2Arr3[1] = new Point2((int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(ChartUtils.toRadians(d3)), f9, 2.0, a), (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(ChartUtils.toRadians(d3)), f8, 2.0, b));
                    graphicsPath2.addLine(point2Arr3[0], point2Arr3[1]);
                    graphicsPath2.addLine(point2Arr3[1], point2Arr3[2]);
                }
                // The star is returned without closePath. The final spike ends at 360 degrees,
                // which is the angle where the first one started.
                return graphicsPath2;
            }
            // Mode 5 draws a pentagon. adjustBounds shrinks the text rectangle for this mode by 20
            // percent of the width at each side and 24 percent of the height at the top.
            case 5: {
                GraphicsPath graphicsPath3 = new GraphicsPath();
                Point2[] point2Arr4 = new Point2[5];
                switch (this.label.orientation) {
                    // Orientations 1 and 4 point the apex up. The shoulders are at 38 percent of
                    // the height and the base corners at 19 and 81 percent of the width. Example
                    // for a 100 by 100 box: (50,0), (100,38), (81,100), (19,100), (0,38).
                    case 1:
                    case 4:
                        float halfWidth = rect2.width / 2.0f;
                        point2Arr4[0] = new Point2(halfWidth + anchorX2, anchorY2);
                        float halfHeight = rect2.height / 2.0f;
                        float sideY = halfHeight - 0.24f * halfHeight + anchorY2;
                        point2Arr4[1] = new Point2(rect2.width + anchorX2, sideY);
                        float baseOffset = 0.62f * halfWidth;
                        float baseY = rect2.height + anchorY2;
                        point2Arr4[2] = new Point2(baseOffset + halfWidth + anchorX2, baseY);
                        point2Arr4[3] = new Point2(halfWidth - baseOffset + anchorX2, baseY);
                        point2Arr4[4] = new Point2(anchorX2, sideY);
                        break;
                    // Orientations 2 and 3 invert the figure, with the apex at the bottom centre
                    // and two corners along the top edge. Any other orientation leaves the
                    // vertices null.
                    case 2:
                    case 3:
                        float halfWidth2 = rect2.width / 2.0f;
                        point2Arr4[0] = new Point2(0.38f * halfWidth2 + anchorX2, anchorY2);
                        point2Arr4[1] = new Point2(androidx.fragment.app.a_2.productPlus(0.62f, halfWidth2, halfWidth2, anchorX2), anchorY2);
                        float halfHeight2 = rect2.height / 2.0f;
                        float sideY2 = androidx.fragment.app.a_2.productPlus(0.24f, halfHeight2, halfHeight2, anchorY2);
                        point2Arr4[2] = new Point2(rect2.width + anchorX2, sideY2);
                        point2Arr4[3] = new Point2(halfWidth2 + anchorX2, anchorY2 + rect2.height);
                        point2Arr4[4] = new Point2(anchorX2, sideY2);
                        break;
                }
                graphicsPath3.addLine(point2Arr4[0], point2Arr4[1]);
                graphicsPath3.addLine(point2Arr4[1], point2Arr4[2]);
                graphicsPath3.addLine(point2Arr4[2], point2Arr4[3]);
                graphicsPath3.addLine(point2Arr4[3], point2Arr4[4]);
                graphicsPath3.addLine(point2Arr4[4], point2Arr4[0]);
                graphicsPath3.closePath();
                return graphicsPath3;
            }
            // Mode 6 draws a rectangle with one corner rounded, using radius f10 in a square of
            // side f12, and a neighbouring corner cut diagonally by f11. Orientation 1 rounds the
            // top-left and cuts the top-right. Orientation 2 rounds the bottom-left and cuts the
            // bottom-right. Orientation 3 rounds the bottom-right and cuts the bottom-left.
            // Orientation 4 rounds the top-right and cuts the top-left.
            case 6: {
                Point2[] point2Arr5 = new Point2[6];
                GraphicsPath graphicsPath4 = new GraphicsPath();
                float left = rect2.x;
                float top = rect2.y;
                float right = rect2.x + rect2.width;
                float bottom = rect2.y + rect2.height;
                // A present but empty adjust list makes both sizes zero and falls to the plain
                // rectangle. A missing list uses the 16 percent defaults in the final else.
                if (this.label.adjustValues != null) {
                    float f10;
                    float f11;
                    if (this.label.adjustValues.values.size() > 0) {
                        f10 = androidx.activity.d0_2.scaleValueAt(this.label.adjustValues.values, 0, Math.min(rect2.width, rect2.height), 100000.0f);
                        f11 = androidx.activity.d0_2.scaleValueAt(this.label.adjustValues.values, 1, Math.min(rect2.width, rect2.height), 100000.0f);
                    } else {
                        f11 = 0.0f;
                        f10 = 0.0f;
                    }
                    // f12 is the side of the arc's bounding square, twice the radius.
                    float f12 = f10 * 2.0f;
                    Point2 location = rect2.getLocation();
                    float locationX = location.x;
                    float locationY = location.y;
                    // Both sizes non-zero: one arc plus line segments. Each case adds only the
                    // edges not covered by the arc, so the order of calls follows the outline
                    // around.
                    if (f10 != 0.0f && f11 != 0.0f) {
                        switch (this.label.orientation) {
                            case 1:
                                point2Arr5[0] = new Point2(left + f10, top);
                                point2Arr5[1] = new Point2(right - f11, top);
                                point2Arr5[2] = new Point2(right, top + f11);
                                point2Arr5[3] = new Point2(right, bottom);
                                point2Arr5[4] = new Point2(left, bottom);
                                point2Arr5[5] = new Point2(left, top + f10);
                                // A 180 degree start with a 90 degree sweep traces the top-left
                                // quarter circle in a square at the rectangle's location.
                                graphicsPath4.addArc(locationX, locationY, f12, f12, 180.0f, 90.0f);
                                graphicsPath4.addLine(point2Arr5[1], point2Arr5[2]);
                                graphicsPath4.addLine(point2Arr5[2], point2Arr5[3]);
                                graphicsPath4.addLine(point2Arr5[3], point2Arr5[4]);
                                break;
                            case 2:
                                point2Arr5[0] = new Point2(left, top);
                                point2Arr5[1] = new Point2(right, top);
                                point2Arr5[2] = new Point2(right, bottom - f11);
                                point2Arr5[3] = new Point2(right - f11, bottom);
                                point2Arr5[4] = new Point2(left + f10, bottom);
                                point2Arr5[5] = new Point2(left, bottom - f10);
                                graphicsPath4.addLine(point2Arr5[0], point2Arr5[1]);
                                graphicsPath4.addLine(point2Arr5[1], point2Arr5[2]);
                                graphicsPath4.addLine(point2Arr5[2], point2Arr5[3]);
                                graphicsPath4.addArc(locationX, (rect2.y + rect2.height) - f12, f12, f12, 90.0f, 90.0f);
                                break;
                            case 3:
                                point2Arr5[0] = new Point2(left, top);
                                point2Arr5[1] = new Point2(right, top);
                                point2Arr5[2] = new Point2(right, bottom - f10);
                                point2Arr5[3] = new Point2(right - f10, bottom);
                                point2Arr5[4] = new Point2(left + f11, bottom);
                                point2Arr5[5] = new Point2(left, bottom - f11);
                                graphicsPath4.addLine(point2Arr5[0], point2Arr5[1]);
                                graphicsPath4.addArc((rect2.x + rect2.width) - f12, (rect2.y + rect2.height) - f12, f12, f12, 0.0f, 90.0f);
                                graphicsPath4.addLine(point2Arr5[4], point2Arr5[5]);
                                graphicsPath4.addLine(point2Arr5[5], point2Arr5[0]);
                                break;
                            case 4:
                                point2Arr5[0] = new Point2(left + f11, top);
                                point2Arr5[1] = new Point2(right - f10, top);
                                point2Arr5[2] = new Point2(right, f10);
                                point2Arr5[3] = new Point2(right, bottom);
                                point2Arr5[4] = new Point2(left, bottom);
                                point2Arr5[5] = new Point2(left, top + f11);
                                graphicsPath4.addArc(right - f12, locationY, f12, f12, 270.0f, 90.0f);
                                graphicsPath4.addLine(point2Arr5[3], point2Arr5[4]);
                                graphicsPath4.addLine(point2Arr5[4], point2Arr5[5]);
                                graphicsPath4.addLine(point2Arr5[5], point2Arr5[0]);
                                break;
                        }
                    } else if (f10 == 0.0f && f11 != 0.0f) {
                        switch (this.label.orientation) {
                            case 1:
                                point2Arr5[0] = new Point2(left, top);
                                point2Arr5[1] = new Point2(right - f11, top);
                                point2Arr5[2] = new Point2(right, top + f11);
                                point2Arr5[3] = new Point2(right, bottom);
                                point2Arr5[4] = new Point2(left, bottom);
                                break;
                            case 2:
                                point2Arr5[0] = new Point2(left, top);
                                point2Arr5[1] = new Point2(right, top);
                                point2Arr5[2] = new Point2(right, bottom - f11);
                                point2Arr5[3] = new Point2(right - f11, bottom);
                                point2Arr5[4] = new Point2(left, bottom);
                                break;
                            case 3:
                                point2Arr5[0] = new Point2(left, top);
                                point2Arr5[1] = new Point2(right, top);
                                point2Arr5[2] = new Point2(right, bottom);
                                point2Arr5[3] = new Point2(left + f11, bottom);
                                point2Arr5[4] = new Point2(left, bottom - f11);
                                break;
                            case 4:
                                point2Arr5[0] = new Point2(left + f11, top);
                                point2Arr5[1] = new Point2(right, top);
                                point2Arr5[2] = new Point2(right, bottom);
                                point2Arr5[3] = new Point2(left, bottom);
                                point2Arr5[4] = new Point2(left, top + f11);
                                break;
                        }
                        graphicsPath4.addLine(point2Arr5[0], point2Arr5[1]);
                        graphicsPath4.addLine(point2Arr5[1], point2Arr5[2]);
                        graphicsPath4.addLine(point2Arr5[2], point2Arr5[3]);
                        graphicsPath4.addLine(point2Arr5[3], point2Arr5[4]);
                        graphicsPath4.addLine(point2Arr5[4], point2Arr5[0]);
                    } else if (f10 == 0.0f || f11 != 0.0f) {
                        graphicsPath4.addRect(rect2);
                    } else {
                        // Rounding only: the arc is placed as in the both-sizes case, and lines
                        // cover the remaining edges.
                        switch (this.label.orientation) {
                            case 1:
                                point2Arr5[0] = new Point2(left + f10, top);
                                point2Arr5[1] = new Point2(right, top);
                                point2Arr5[2] = new Point2(right, bottom);
                                point2Arr5[3] = new Point2(left, bottom);
                                point2Arr5[4] = new Point2(left, top + f10);
                                graphicsPath4.addArc(locationX, locationY, f12, f12, 180.0f, 90.0f);
                                graphicsPath4.addLine(point2Arr5[1], point2Arr5[2]);
                                graphicsPath4.addLine(point2Arr5[2], point2Arr5[3]);
                                break;
                            case 2:
                                point2Arr5[0] = new Point2(left, top);
                                point2Arr5[1] = new Point2(right, top);
                                point2Arr5[2] = new Point2(right, bottom);
                                point2Arr5[3] = new Point2(left + f10, bottom);
                                point2Arr5[4] = new Point2(left, bottom - f10);
                                graphicsPath4.addLine(point2Arr5[0], point2Arr5[1]);
                                graphicsPath4.addLine(point2Arr5[1], point2Arr5[2]);
                                graphicsPath4.addArc(locationX, (rect2.y + rect2.height) - f12, f12, f12, 90.0f, 90.0f);
                                break;
                            case 3:
                                point2Arr5[0] = new Point2(left, top);
                                point2Arr5[1] = new Point2(right, top);
                                point2Arr5[2] = new Point2(right, bottom - f10);
                                point2Arr5[3] = new Point2(right - f10, bottom);
                                point2Arr5[4] = new Point2(left, bottom);
                                graphicsPath4.addLine(point2Arr5[0], point2Arr5[1]);
                                graphicsPath4.addArc((rect2.x + rect2.width) - f12, (rect2.y + rect2.height) - f12, f12, f12, 0.0f, 90.0f);
                                graphicsPath4.addLine(point2Arr5[3], point2Arr5[4]);
                                break;
                            case 4:
                                point2Arr5[0] = new Point2(left, top);
                                point2Arr5[1] = new Point2(right - f10, top);
                                point2Arr5[2] = new Point2(right, top + f10);
                                point2Arr5[3] = new Point2(right, bottom);
                                point2Arr5[4] = new Point2(left, bottom);
                                graphicsPath4.addArc(right - f12, locationY, f12, f12, 270.0f, 90.0f);
                                graphicsPath4.addLine(point2Arr5[3], point2Arr5[4]);
                                graphicsPath4.addLine(point2Arr5[4], point2Arr5[0]);
                                break;
                        }
                    }
                } else {
                    // No adjust list at all: both corner sizes are 16 percent of the shorter side.
                    // This matches the default in textBounds, so the text inset lines up with the
                    // drawn corners.
                    float f13 = Math.min(rect2.width, rect2.height) * 0.16f;
                    float f14 = Math.min(rect2.width, rect2.height) * 0.16f;
                    float f15 = f13 * 2.0f;
                    Point2 location2 = rect2.getLocation();
                    float locationX2 = location2.x;
                    float locationY2 = location2.y;
                    switch (this.label.orientation) {
                        case 1:
                            point2Arr5[0] = new Point2(left + f13, top);
                            point2Arr5[1] = new Point2(right - f14, top);
                            point2Arr5[2] = new Point2(right, top + f14);
                            point2Arr5[3] = new Point2(right, bottom);
                            point2Arr5[4] = new Point2(left, bottom);
                            point2Arr5[5] = new Point2(left, top + f13);
                            graphicsPath4.addArc(locationX2, locationY2, f15, f15, 180.0f, 90.0f);
                            graphicsPath4.addLine(point2Arr5[1], point2Arr5[2]);
                            graphicsPath4.addLine(point2Arr5[2], point2Arr5[3]);
                            graphicsPath4.addLine(point2Arr5[3], point2Arr5[4]);
                            break;
                        case 2:
                            point2Arr5[0] = new Point2(left, top);
                            point2Arr5[1] = new Point2(right, top);
                            point2Arr5[2] = new Point2(right, bottom - f14);
                            point2Arr5[3] = new Point2(right - f14, bottom);
                            point2Arr5[4] = new Point2(left + f13, bottom);
                            point2Arr5[5] = new Point2(left, bottom - f13);
                            graphicsPath4.addLine(point2Arr5[0], point2Arr5[1]);
                            graphicsPath4.addLine(point2Arr5[1], point2Arr5[2]);
                            graphicsPath4.addLine(point2Arr5[2], point2Arr5[3]);
                            graphicsPath4.addArc(locationX2, (rect2.y + rect2.height) - f15, f15, f15, 90.0f, 90.0f);
                            break;
                        case 3:
                            point2Arr5[0] = new Point2(left, top);
                            point2Arr5[1] = new Point2(right, top);
                            point2Arr5[2] = new Point2(right, bottom - f13);
                            point2Arr5[3] = new Point2(right - f13, bottom);
                            point2Arr5[4] = new Point2(left + f14, bottom);
                            point2Arr5[5] = new Point2(left, bottom - f14);
                            graphicsPath4.addLine(point2Arr5[0], point2Arr5[1]);
                            graphicsPath4.addArc((rect2.x + rect2.width) - f15, (rect2.y + rect2.height) - f15, f15, f15, 0.0f, 90.0f);
                            graphicsPath4.addLine(point2Arr5[4], point2Arr5[5]);
                            graphicsPath4.addLine(point2Arr5[5], point2Arr5[0]);
                            break;
                        case 4:
                            point2Arr5[0] = new Point2(left + f14, top);
                            point2Arr5[1] = new Point2(right - f13, top);
                            point2Arr5[2] = new Point2(right, top + f13);
                            point2Arr5[3] = new Point2(right, bottom);
                            point2Arr5[4] = new Point2(left, bottom);
                            point2Arr5[5] = new Point2(left, top + f14);
                            graphicsPath4.addArc(right - f15, locationY2, f15, f15, 270.0f, 90.0f);
                            graphicsPath4.addLine(point2Arr5[3], point2Arr5[4]);
                            graphicsPath4.addLine(point2Arr5[4], point2Arr5[5]);
                            graphicsPath4.addLine(point2Arr5[5], point2Arr5[0]);
                            break;
                    }
                }
                // Every mode 6 branch, including the plain-rectangle one, is closed here.
                graphicsPath4.closePath();
                return graphicsPath4;
            }
            // Mode 7 outline comes from buildCurvedPath, which reads the anchor rather than
            // rect2's position.
            case 7:
                return buildCurvedPath(rect2);
            // Mode 8 outline comes from buildSpeechPath. drawText and textBounds trim the text
            // area to match the wavy edge.
            case 8:
                return buildSpeechPath(rect2);
            default:
                return new GraphicsPath();
        }
    }

    /**
     * Sets the mode explicitly, and unlike the first constructor applies no mirror transform for
     * orientation 4.
     */
    public ShapeDrawable(AbstractCanvas canvas, float a, float b, ChartContext context, int mode) {
        super(canvas, a, b, context);
        this.mode = mode;
    }
}
