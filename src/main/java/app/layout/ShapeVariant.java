/*
 * Draws one family of chart label shapes, with the look chosen by the integer variant given at
 * construction. render draws variants 0, 1, 2, 4 and 5 itself and passes the rest to the base
 * class. createDrawable builds outline paths for variants 3 and 6 to 10. drawLabel, drawText and
 * getInnerBounds choose where each variant's text goes. All of them read the shared label
 * (adjustment values in valueList, shapeKind for orientation, bounds, fill state and border) and
 * draw through the shared canvas. The drawing routines wrap their work in saveState and
 * restoreState, and the five-argument constructor may first leave a mirror transform on that
 * canvas.
 */
package app.layout;

import androidx.activity.d0_2;
import androidx.activity.e0;
import androidx.datastore.preferences.protobuf.i_2;
import androidx.fragment.app.a_2;
import androidx.fragment.app.y0_2;
import angle.AngleUtils;
import com.google.android.gms.internal.ads.gk1;
import com.google.android.gms.internal.ads.ll;
import app.chart3.CommonUtils;
import app.drawing.Matrix2;
import app.drawing.Path2;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.util.ListUtil;
import mathutil.MathUtils;
import model.ChartShape;
import model.ShapePath;
import app.drawing.PathBuilder;
import pathutil.PathHelpers;
import app.pdf.render.Brush;
import app.pdf.render.DisplayInfo;

import java.util.ArrayList;

/**
 * Takes its geometry, fill state, border and text from the inherited label field and draws only
 * through the inherited canvas. Each override switches on variant, and any variant an override
 * does not handle falls to the base class's version.
 */
public final class ShapeVariant extends BaseShape2 {
    /**
     * Fixed at construction. It selects a branch in every override: render handles 0, 1, 2, 4 and
     * 5; createDrawable handles 3 and 6 to 10; drawLabel handles 3, 5 and 8; drawText handles 1, 6
     * and 10; getInnerBounds handles 6 and treats every other value alike.
     */
    public final int variant;

    /**
     * The base constructor runs first, so label is already filled in when shapeKind and the label
     * size are read here to pick a mirror matrix. Kind 2 mirrors vertically, kind 3 mirrors both
     * axes, kind 4 mirrors horizontally, and any other kind leaves the canvas unchanged.
     */
    public ShapeVariant(AbstractCanvas abstractCanvas, float x, float y, ChartContext chartContext, int variant) {
        super(abstractCanvas, x, y, chartContext);
        this.variant = variant;
        // flipped shape kinds mirror the whole drawing
        int kind = this.label.shapeKind;
        // Each matrix negates one or both axes and translates by the label's size along the
        // negated axes, so the mirrored drawing stays over the same box. With a label width of
        // 100, an x of 10 lands on 90 and an x of 100 lands on 0.
        Matrix2 transform;
        if (kind != 2) {
            if (kind != 3) {
                if (kind != 4) {
                    // The early return is safe because variant is already assigned. Kind 1, and
                    // any kind outside 2 to 4, simply gets no transform.
                    return;
                }
                transform = new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, this.label.getSize().width, 0.0f);
            } else {
                transform = new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, this.label.getSize().width, this.label.getSize().height);
            }
        } else {
            transform = new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.label.getSize().height);
        }
        // The transform goes onto the shared canvas before any drawing routine calls saveState.
        // Their restoreState calls therefore return to this mirrored state and never undo it, and
        // all later drawing for this shape, text included, is mirrored.
        this.canvas.applyTransform(transform);
    }

    /**
     * Builds the same object as the five-argument constructor but never touches the canvas
     * transform. Shapes made with it are drawn unmirrored whatever their shapeKind.
     */
    public ShapeVariant(AbstractCanvas abstractCanvas, float x, float y, ChartContext chartContext, int variant, int tag) {
        super(abstractCanvas, x, y, chartContext);
        this.variant = variant;
    }

    /**
     * Draws variant 2. A GeometryEvaluator turns one adjustment value and a fixed operation list
     * into a set of paths sized to the label bounds; the method then fills and strokes each path
     * and draws the text inside the same canvas state.
     */
    private void drawFlourish() {
        ValueList valueList = this.label.valueList;
        // With no value list, or an empty one, the single adjustment falls back to 18750.
        // Otherwise only the first entry is used, converted with CommonUtils.toLong.
        long adjust = valueList != null && valueList.items.size() > 0
                ? CommonUtils.toLong(this.label.valueList.items.get(0)) : 18750L;
        // The evaluator gets one named point, holding the adjustment under an empty name, plus the
        // operation list, an empty pattern array and two new e0 instances. Every opcode and
        // operand is passed to GeometryEvaluator exactly as written, so editing, adding or
        // reordering any entry changes the geometry it produces.
        GeometryEvaluator renderer = new GeometryEvaluator(new PathPoint[]{new PathPoint("", adjust)},
                new PathOp[]{new PathOp((byte) 11, 0L, 27273042316901L, 50000L),
                new PathOp((byte) 0, -27273042329604L, -27273042329612L, 100000L),
                new PathOp((byte) 1, -27273042329644L, 0L, -27273042329613L),
                new PathOp((byte) 1, -27273042329645L, 0L, -27273042329613L),
                new PathOp((byte) 5, -27273042329602L, -27273042329603L, 0L),
                new PathOp((byte) 7, -27273042329615L, -27273042329616L, 0L),
                new PathOp((byte) 13, -27273042329614L, -27273042329616L, 0L),
                new PathOp((byte) 10, -27273042329617L, -27273042329618L, 0L),
                new PathOp((byte) 0, -27273042329614L, -27273042329615L, -27273042329619L),
                new PathOp((byte) 0, -27273042329613L, 1L, 2L),
                new PathOp((byte) 5, -27273042329620L, -27273042329621L, 0L),
                new PathOp((byte) 0, -27273042329622L, 2L, 1L), new PathOp((byte) 1, -10800000L, -27273042329623L, 0L),
                new PathOp((byte) 5, -27273042329602L, -27273042329603L, 0L),
                new PathOp((byte) 1, -27273042329625L, 0L, -27273042329622L),
                new PathOp((byte) 1, -27273042329626L, 0L, -27273042329646L),
                new PathOp((byte) 7, -27273042329615L, -27273042329626L, 0L),
                new PathOp((byte) 13, -27273042329614L, -27273042329626L, 0L),
                new PathOp((byte) 10, -27273042329628L, -27273042329629L, 0L),
                new PathOp((byte) 0, -27273042329614L, -27273042329615L, -27273042329630L),
                new PathOp((byte) 7, -27273042329631L, -27273042329626L, 0L),
                new PathOp((byte) 13, -27273042329631L, -27273042329626L, 0L),
                new PathOp((byte) 1, -27273042329606L, -27273042329632L, 0L),
                new PathOp((byte) 1, -27273042329607L, -27273042329633L, 0L),
                new PathOp((byte) 1, -27273042329606L, 0L, -27273042329632L),
                new PathOp((byte) 1, -27273042329607L, 0L, -27273042329633L),
                new PathOp((byte) 7, -27273042329644L, 2700000L, 0L), new PathOp((byte) 13, -27273042329645L, 2700000L, 0L),
                new PathOp((byte) 1, -27273042329606L, 0L, -27273042329638L),
                new PathOp((byte) 1, -27273042329606L, -27273042329638L, 0L),
                new PathOp((byte) 1, -27273042329607L, 0L, -27273042329639L),
                new PathOp((byte) 1, -27273042329607L, -27273042329639L, 0L),
                new PathOp((byte) 0, -27273042329602L, 1L, 2L), new PathOp((byte) 0, -27273042329603L, 1L, 2L),
                new PathOp((byte) 0, -27273042329601L, 1L, 2L), new PathOp((byte) 0, -27273042329601L, 3L, 4L),
                new PathOp((byte) 0, -27273042329601L, 1L, 4L)},
                new PathPattern[]{},
                new e0(), new e0());
        int i = 0;
        // select(0) is called before buildPaths, so paths are built for evaluator entry 0. The
        // loop counter i is declared beforehand and reused by the drawing loop below.
        renderer.select(0);
        // Only the size comes from the bounds. The origin passed to buildPaths is the inherited
        // anchorX and anchorY, so moving the anchor moves the flourish without changing its size.
        float width = this.label.getBounds().width;
        float height = this.label.getBounds().height;
        AbstractCanvas abstractCanvas = this.canvas;
        // Every exit after this point, including the early return on an empty result, calls
        // restoreState once, which keeps the canvas save stack balanced.
        abstractCanvas.saveState();
        BorderStyle border = this.label.border;
        // The stroke brush is made once from the label's border and reused for every path.
        Brush createStrokeStyle = ShapeBounds.createStrokeStyle(border);
        Path2[] buildPaths = renderer.buildPaths(anchorX, anchorY, width, height);
        int length = buildPaths.length;
        // When the evaluator yields no paths, nothing is drawn, including the text, and the canvas
        // state is restored before returning.
        if (length == 0) {
            abstractCanvas.restoreState();
            return;
        }
        // Each path is filled and then stroked before the next path is handled. A later path's
        // fill can therefore paint over an earlier path's outline where they overlap. The fill is
        // drawn only when calc.isReady() returns false, and the stroke only when the border is not
        // none.
        for (; i < length; i++) {
            CalcState calc = this.label.calc;
            if (!calc.isReady()) {
                abstractCanvas.drawPath(null, ShapeBounds.createPaintForPath(calc, buildPaths[i]), buildPaths[i]);
            }
            if (!border.isNone()) {
                abstractCanvas.drawSmoothCurve(createStrokeStyle, buildPaths[i]);
            }
        }
        // Calls the base class's drawLabel directly, not this class's override. It runs before
        // restoreState, so the text is drawn under the same transform as the shape.
        super.drawLabel();
        abstractCanvas.restoreState();
    }

    /**
     * Draws variant 4: a rectangle with two elliptical eyes and a mouth that is an arc or a
     * straight line, all placed as fractions of the label bounds and shifted by the label offsets.
     */
    private void drawBubble() {
        AbstractCanvas abstractCanvas = this.canvas;
        abstractCanvas.saveState();
        // Unlike the flourish and case 0 of render, the box is placed at the inherited x and y
        // fields rather than the anchor.
        float left = this.x;
        float top = this.y;
        float width = this.label.getBounds().width;
        float height = this.label.getBounds().height;
        Path2 outline = new Path2();
        PathBuilder builder = outline.pathData;
        // The rectangle outline built here through i_2.startBoxOutline and ll.closeBoxOutline only
        // feeds createPaintForPath below. The box itself is drawn with drawRect.
        ll.closeBoxOutline(top, height, builder, i_2.startBoxOutline(builder, left, top, width, left, top), left);
        CalcState calc = this.label.calc;
        Paint2 createPaintForPath = ShapeBounds.createPaintForPath(calc, outline);
        Brush createStrokeStyle = ShapeBounds.createStrokeStyle(this.label.border);
        // The two drawRect calls each pass only one of brush or paint, so the first fills the box
        // and the second strokes its border on top.
        abstractCanvas.drawRect(null, createPaintForPath, left, top, width, height);
        abstractCanvas.drawRect(createStrokeStyle, null, left, top, width, height);
        // Both eyes sit at 0.3 of the bounds height. Their x values pass the bounds width with
        // factors 0.3 and 0.6, plus offsetX, through a_2.productPlus. Each eye is 10% of the
        // bounds width by 10% of the height and is drawn twice: filled with the box paint, then
        // outlined with the border brush.
        float offsetX = this.label.offsetX;
        float leftEyeX = a_2.productPlus(this.label.getBounds().width, 0.3f, offsetX, 0.0f);
        float offsetY = this.label.offsetY;
        this.canvas.fillEllipseAt(createPaintForPath, leftEyeX, a_2.productPlus(this.label.getBounds().height, 0.3f, offsetY, 0.0f),
                this.label.getBounds().width * 0.1f, this.label.getBounds().height * 0.1f);
        float offsetX2 = this.label.offsetX;
        float leftEyeX2 = a_2.productPlus(this.label.getBounds().width, 0.3f, offsetX2, 0.0f);
        float offsetY2 = this.label.offsetY;
        this.canvas.drawEllipsePath(createStrokeStyle, leftEyeX2, a_2.productPlus(this.label.getBounds().height, 0.3f, offsetY2, 0.0f),
                this.label.getBounds().width * 0.1f, this.label.getBounds().height * 0.1f);
        float offsetX3 = this.label.offsetX;
        // Same as the left eye except for the 0.6 width factor. The offsets are read again for
        // each call, so every eye coordinate uses the label's current offsetX and offsetY.
        float rightEyeX = a_2.productPlus(this.label.getBounds().width, 0.6f, offsetX3, 0.0f);
        float offsetY3 = this.label.offsetY;
        this.canvas.fillEllipseAt(createPaintForPath, rightEyeX, a_2.productPlus(this.label.getBounds().height, 0.3f, offsetY3, 0.0f),
                this.label.getBounds().width * 0.1f, this.label.getBounds().height * 0.1f);
        float offsetX4 = this.label.offsetX;
        float rightEyeX2 = a_2.productPlus(this.label.getBounds().width, 0.6f, offsetX4, 0.0f);
        float offsetY4 = this.label.offsetY;
        this.canvas.drawEllipsePath(createStrokeStyle, rightEyeX2, a_2.productPlus(this.label.getBounds().height, 0.3f, offsetY4, 0.0f),
                this.label.getBounds().width * 0.1f, this.label.getBounds().height * 0.1f);
        // The mouth's box spans 2/9 to 7/9 of the width and 7/10 to 8/10 of the height. With
        // bounds 90 by 100 that gives a left of 20, a top of 70, a width of 50 and a height of 10.
        float mouthLeft = this.label.getBounds().width * 2.0f / 9.0f;
        float mouthTop = this.label.getBounds().height * 7.0f / 10.0f;
        float mouthWidth = this.label.getBounds().width * 5.0f / 9.0f;
        float mouthHeight = this.label.getBounds().height * 1.0f / 10.0f;
        // The first value is divided by 10000 and multiplied by the mouth height, so a value of
        // 10000 bends the mouth by its full height. A value of 4000 on a 10-high mouth gives a
        // curve of 4. With no values the curve is half the mouth height, which is 5 in the
        // example.
        ValueList valueList = this.label.valueList;
        float curve;
        if (valueList != null && valueList.items.size() > 0) {
            curve = CommonUtils.toFloat(this.label.valueList.items.get(0)) / 10000.0f * mouthHeight;
        } else {
            curve = 0.5f * mouthHeight;
        }
        // The size of the bend is kept apart from its sign. The radius and angle below use the
        // size, and the sign of curve later picks whether the arc bows up or down.
        float depth = Math.abs(curve);
        float radius;
        float halfAngle;
        if (depth != 0.0f) {
            // circle through the mouth corners and the curve's deepest point
            radius = (mouthWidth * mouthWidth + depth * 16.0f * depth) / 16.0f / depth;
            // Because (mouthWidth - 4*depth)² is never negative, mouthWidth/2 never exceeds radius
            // in exact arithmetic, so asin gets an argument of at most 1. With width 50 and depth
            // 5, the radius is (2500 + 400)/16/5 = 36.25 and the half angle is asin(25/36.25),
            // about 43.6 degrees.
            halfAngle = CommonUtils.toFloat(Math.asin(mouthWidth / 2.0f / radius) * 180.0 / 3.141592653589793);
        } else {
            // A zero bend needs no circle. Both values are set to zero only so the variables are
            // assigned, because the straight-line branch below reads neither.
            halfAngle = 0.0f;
            radius = 0.0f;
        }
        float arcX;
        float arcY;
        float startAngle;
        float diameter;
        // For a negative curve, the circle's bounding box is placed so its top edge lies depth
        // above the mouth's vertical middle. The arc is centred on 270 degrees and spans
        // 2*halfAngle, about 87.2 degrees in the example.
        if (curve < 0.0f) {
            arcX = mouthWidth / 2.0f + mouthLeft - radius + 0.0f + this.label.offsetX;
            arcY = mouthHeight / 2.0f + mouthTop - depth + 0.0f + this.label.offsetY;
            startAngle = 270.0f;
            diameter = radius * 2.0f;
            abstractCanvas.drawArc(createStrokeStyle, arcX, arcY, diameter, diameter, startAngle - halfAngle, halfAngle * 2.0f);
        } else if (!(curve > 0.0f)) {
            float lineY = MathUtils.divideAdd(mouthHeight, 2.0f, mouthTop, 0.0f) + this.label.offsetY;
            this.canvas.drawLine(createStrokeStyle, mouthLeft + 0.0f + this.label.offsetX, lineY,
                    this.label.offsetX + (mouthLeft + mouthWidth + 0.0f), lineY);
        } else {
            // For a positive curve, the bounding box is placed so the circle's lowest point is
            // depth below the mouth's middle. The arc is centred on 90 degrees, mirroring the
            // negative case.
            arcX = mouthWidth / 2.0f + mouthLeft - radius + 0.0f + this.label.offsetX;
            float lowest = MathUtils.divideAdd(mouthHeight, 2.0f, mouthTop, depth);
            diameter = radius * 2.0f;
            arcY = lowest - diameter + 0.0f + this.label.offsetY;
            startAngle = 90.0f;
            abstractCanvas.drawArc(createStrokeStyle, arcX, arcY, diameter, diameter, startAngle - halfAngle, halfAngle * 2.0f);
        }
        // The text goes through the base class's drawLabel before the state is restored, so it
        // shares the shape's canvas state.
        super.drawLabel();
        abstractCanvas.restoreState();
    }

    /**
     * Draws variant 5 with a two-point GeometryEvaluator. Every path except the last is filled,
     * then all paths are stroked, then this class's own drawLabel places the text.
     */
    private void drawBorderPattern() {
        ValueList valueList = this.label.valueList;
        int i = 0;
        long adjust1;
        long adjust2;
        // A non-empty value list must hold at least two entries, because both index 0 and index 1
        // are read. Without values the adjustments default to -20833 and 62500.
        if (valueList != null && valueList.items.size() > 0) {
            adjust1 = CommonUtils.toLong(this.label.valueList.items.get(0));
            adjust2 = CommonUtils.toLong(this.label.valueList.items.get(1));
        } else {
            adjust2 = 62500L;
            adjust1 = -20833L;
        }
        // The evaluator gets two named points, both with empty names, carrying the adjustments in
        // list order. The operation list is passed through as written, and any change to it
        // changes the built paths.
        GeometryEvaluator renderer = new GeometryEvaluator(new PathPoint[]{new PathPoint("", adjust1), new PathPoint("", adjust2)},
                new PathOp[]{new PathOp((byte) 0, -27273042329602L, 27273042316901L, 100000L),
                new PathOp((byte) 0, -27273042329603L, 27273042316902L, 100000L),
                new PathOp((byte) 1, -27273042329606L, -27273042329612L, 0L),
                new PathOp((byte) 1, -27273042329607L, -27273042329613L, 0L),
                new PathOp((byte) 6, -27273042329655L, -27273042329612L, -27273042329613L),
                new PathOp((byte) 12, -27273042329656L, -27273042329612L, -27273042329613L),
                new PathOp((byte) 6, -27273042329656L, -27273042329616L, -27273042329617L),
                new PathOp((byte) 12, -27273042329655L, -27273042329616L, -27273042329617L),
                new PathOp((byte) 1, -27273042329606L, -27273042329618L, 0L),
                new PathOp((byte) 1, -27273042329607L, -27273042329619L, 0L),
                new PathOp((byte) 1, -27273042329620L, 0L, -27273042329614L),
                new PathOp((byte) 1, -27273042329621L, 0L, -27273042329615L),
                new PathOp((byte) 10, -27273042329622L, -27273042329623L, 0L),
                new PathOp((byte) 0, -27273042329604L, 6600L, 21600L),
                new PathOp((byte) 1, -27273042329624L, 0L, -27273042329625L),
                new PathOp((byte) 0, -27273042329626L, 1L, 3L), new PathOp((byte) 0, -27273042329604L, 1800L, 21600L),
                new PathOp((byte) 1, -27273042329627L, -27273042329628L, 0L),
                new PathOp((byte) 0, -27273042329629L, -27273042329622L, -27273042329624L),
                new PathOp((byte) 0, -27273042329629L, -27273042329623L, -27273042329624L),
                new PathOp((byte) 1, -27273042329630L, -27273042329614L, 0L),
                new PathOp((byte) 1, -27273042329631L, -27273042329615L, 0L),
                new PathOp((byte) 0, -27273042329604L, 4800L, 21600L), new PathOp((byte) 0, -27273042329627L, 2L, 1L),
                new PathOp((byte) 1, -27273042329634L, -27273042329635L, 0L),
                new PathOp((byte) 0, -27273042329636L, -27273042329622L, -27273042329624L),
                new PathOp((byte) 0, -27273042329636L, -27273042329623L, -27273042329624L),
                new PathOp((byte) 1, -27273042329637L, -27273042329614L, 0L),
                new PathOp((byte) 1, -27273042329638L, -27273042329615L, 0L),
                new PathOp((byte) 0, -27273042329604L, 1200L, 21600L), new PathOp((byte) 0, -27273042329604L, 600L, 21600L),
                new PathOp((byte) 1, -27273042329614L, -27273042329642L, 0L),
                new PathOp((byte) 1, -27273042329632L, -27273042329641L, 0L),
                new PathOp((byte) 1, -27273042329639L, -27273042329628L, 0L),
                new PathOp((byte) 0, -27273042329602L, 2977L, 21600L),
                new PathOp((byte) 0, -27273042329603L, 3262L, 21600L),
                new PathOp((byte) 0, -27273042329602L, 17087L, 21600L),
                new PathOp((byte) 0, -27273042329603L, 17337L, 21600L), new PathOp((byte) 0, -27273042329602L, 67L, 21600L),
                new PathOp((byte) 0, -27273042329603L, 21577L, 21600L),
                new PathOp((byte) 0, -27273042329602L, 21582L, 21600L),
                new PathOp((byte) 0, -27273042329603L, 1235L, 21600L),
                new PathOp((byte) 5, -27273042329612L, -27273042329613L, 0L),
                new PathOp((byte) 0, -27273042329603L, 1L, 2L), new PathOp((byte) 0, -27273042329602L, 1L, 2L),
                new PathOp((byte) 0, -27273042329601L, 1L, 2L), new PathOp((byte) 0, -27273042329601L, 1L, 4L),
                new PathOp((byte) 0, -27273042329601L, 3L, 4L)},
                new PathPattern[]{}, new e0(),
                new e0());
        // As in drawFlourish, entry 0 is selected before the paths are built at the anchor with
        // the bounds size.
        renderer.select(0);
        float width = this.label.getBounds().width;
        float height = this.label.getBounds().height;
        AbstractCanvas abstractCanvas = this.canvas;
        abstractCanvas.saveState();
        BorderStyle border = this.label.border;
        Brush createStrokeStyle = ShapeBounds.createStrokeStyle(border);
        Path2[] buildPaths = renderer.buildPaths(anchorX, anchorY, width, height);
        int length = buildPaths.length;
        if (length == 0) {
            abstractCanvas.restoreState();
            return;
        }
        // the last path is only stroked, never filled
        for (int fillIndex = 0; fillIndex < length - 1; fillIndex++) {
            CalcState calc = this.label.calc;
            if (!calc.isReady()) {
                abstractCanvas.drawPath(null, ShapeBounds.createPaintForPath(calc, buildPaths[fillIndex]), buildPaths[fillIndex]);
            }
        }
        // Strokes run in a separate loop after all fills, so every outline lies above every fill.
        // If only one path is built, the fill loop runs zero times and that path is only stroked.
        for (; i < length; i++) {
            if (!border.isNone()) {
                abstractCanvas.drawSmoothCurve(createStrokeStyle, buildPaths[i]);
            }
        }
        // Unlike drawFlourish, this calls this class's drawLabel. For variant 5 that places the
        // text in the inset box computed in drawLabel's case 5.
        drawLabel();
        abstractCanvas.restoreState();
    }

    @Override
    public final void render() {
        // Variants 3 and 6 to 10 reach the default branch and are drawn by the base class's
        // render.
        switch (this.variant) {
            case 0: {
                float width = this.label.getBounds().width;
                float height = this.label.getBounds().height;
                // Case 0 draws a box with a depth band. The anchor gives its origin and the label
                // bounds give its size.
                float left = this.anchorX;
                float top = this.anchorY;
                Rect2 bounds = new Rect2(left, top, width, height);
                AbstractCanvas abstractCanvas = this.canvas;
                abstractCanvas.saveState();
                CalcState calc = this.label.calc;
                // The paint is made once from the full bounds rectangle. It fills the flat box
                // when there is no depth, and the front face otherwise.
                Paint2 paint = ShapeBounds.createPaintForRect(calc, bounds);
                BorderStyle border = this.label.border;
                Brush createStrokeStyle = ShapeBounds.createStrokeStyle(border);
                new Path2();
                // The seven corner points are shared by the fill pass and the border pass. The
                // border pass recomputes all seven, so it does not rely on the fill pass having
                // run.
                Point2[] points = new Point2[7];
                ValueList valueList = this.label.valueList;
                float depth;
                // The depth is the first value scaled against the box height over 100000, via
                // d0_2.scaleValueAt. With no values it is 24% of the height, so a box 50 high gets
                // a depth of 12.
                if (valueList != null && valueList.items.size() > 0) {
                    float boxHeight = bounds.height;
                    depth = d0_2.scaleValueAt(this.label.valueList.items, 0, boxHeight, 100000.0f);
                } else {
                    depth = bounds.height * 0.24f;
                }
                // When calc.isReady() returns true, no face is filled, but the border and the text
                // below are still drawn.
                if (!calc.isReady()) {
                    // Zero depth makes a plain filled rectangle for every shape kind.
                    if (depth == 0.0f) {
                        abstractCanvas.fillRect(paint, bounds);
                    } else {
                        // Each kind places the depth band on different sides and fills three
                        // faces. The front face uses the plain paint. Top and bottom faces use
                        // createColorPaint with 1.0 and 20.0, and side faces use 0.8 and 0.0. For
                        // kinds outside 1 to 4, nothing is filled when depth is non-zero.
                        int kind = this.label.shapeKind;
                        if (kind == 1) {
                            // Kind 1 puts the band along the top and right. For a 100 by 50 box at
                            // the origin with depth 12: top face (0,12) (12,0) (100,0) (88,12),
                            // front face (0,12) (88,12) (88,50) (0,50), side face (88,12) (100,0)
                            // (100,38) (88,50).
                            float innerTop = depth + top;
                            points[0] = new Point2(left, innerTop);
                            points[1] = new Point2(depth + left, top);
                            float boxWidth = bounds.width;
                            float right = boxWidth + left;
                            points[2] = new Point2(right, top);
                            float innerRight = boxWidth - depth + left;
                            points[3] = new Point2(innerRight, innerTop);
                            float boxHeight = bounds.height;
                            points[4] = new Point2(right, boxHeight - depth + top);
                            float bottom = boxHeight + top;
                            points[5] = new Point2(innerRight, bottom);
                            points[6] = new Point2(left, bottom);
                            Path2 topFace = new Path2();
                            Rect2 topRect = new Rect2(left, top, width, depth);
                            topFace.addLine(points[0], points[1]);
                            topFace.addLine(points[1], points[2]);
                            topFace.addLine(points[2], points[3]);
                            topFace.addLine(points[3], points[0]);
                            topFace.endPath();
                            // The top face is filled first, then the front, then the side. Faces
                            // drawn later paint over the shared edges of those drawn before.
                            abstractCanvas.drawPath(null, ShapeBounds.createColorPaint(calc, topRect, 1.0f, 20.0f), topFace);
                            Path2 frontFace = new Path2();
                            frontFace.addLine(points[0], points[3]);
                            frontFace.addLine(points[3], points[5]);
                            frontFace.addLine(points[5], points[6]);
                            frontFace.addLine(points[6], points[0]);
                            frontFace.endPath();
                            abstractCanvas.drawPath(null, paint, frontFace);
                            Path2 sideFace = new Path2();
                            Rect2 sideRect = new Rect2(left + width - depth, top, depth, height);
                            sideFace.addLine(points[3], points[2]);
                            sideFace.addLine(points[2], points[4]);
                            sideFace.addLine(points[4], points[5]);
                            sideFace.addLine(points[5], points[3]);
                            sideFace.endPath();
                            Paint2 sidePaint = ShapeBounds.createColorPaint(calc, sideRect, 0.8f, 0.0f);
                            abstractCanvas.drawPath(null, sidePaint, sideFace);
                        } else if (kind == 2) {
                            // Kind 2 puts the front face in the top-left corner. A side face
                            // slants from it to the right edge, and a bottom face to the bottom
                            // edge; points[3] at (right - depth, bottom - depth) is the corner
                            // where all three faces meet.
                            float boxHeight = bounds.height;
                            float innerBottom = boxHeight - depth + top;
                            points[0] = new Point2(left, innerBottom);
                            points[1] = new Point2(left, top);
                            float boxWidth = bounds.width;
                            float innerRight = boxWidth - depth + left;
                            points[2] = new Point2(innerRight, top);
                            points[3] = new Point2(innerRight, innerBottom);
                            float right = boxWidth + left;
                            float innerTop = depth + top;
                            points[4] = new Point2(right, innerTop);
                            float bottom = boxHeight + top;
                            points[5] = new Point2(right, bottom);
                            points[6] = new Point2(depth + left, bottom);
                            Path2 frontFace = new Path2();
                            frontFace.addLine(points[0], points[1]);
                            frontFace.addLine(points[1], points[2]);
                            frontFace.addLine(points[2], points[3]);
                            frontFace.addLine(points[3], points[0]);
                            frontFace.endPath();
                            abstractCanvas.drawPath(null, paint, frontFace);
                            Path2 sideFace = new Path2();
                            Rect2 sideRect = new Rect2(left, innerTop, width, height - depth);
                            sideFace.addLine(points[3], points[2]);
                            sideFace.addLine(points[2], points[4]);
                            sideFace.addLine(points[4], points[5]);
                            sideFace.addLine(points[5], points[3]);
                            sideFace.endPath();
                            abstractCanvas.drawPath(null, ShapeBounds.createColorPaint(calc, sideRect, 0.8f, 0.0f), sideFace);
                            Path2 bottomFace = new Path2();
                            Rect2 bottomRect = new Rect2(left + width - depth, top, depth, height);
                            bottomFace.addLine(points[0], points[3]);
                            bottomFace.addLine(points[3], points[5]);
                            bottomFace.addLine(points[5], points[6]);
                            bottomFace.addLine(points[6], points[0]);
                            bottomFace.endPath();
                            Paint2 bottomPaint = ShapeBounds.createColorPaint(calc, bottomRect, 1.0f, 20.0f);
                            abstractCanvas.drawPath(null, bottomPaint, bottomFace);
                        } else if (kind == 3) {
                            // Kind 3 puts the front face in the top-right corner, from (left +
                            // depth, top) to (right, bottom - depth). The side face runs to the
                            // left edge and the bottom face to the bottom edge, and all three meet
                            // at points[4].
                            points[0] = new Point2(left, depth + top);
                            float innerLeft = depth + left;
                            points[1] = new Point2(innerLeft, top);
                            float boxWidth = bounds.width;
                            float right = boxWidth + left;
                            points[2] = new Point2(right, top);
                            float boxHeight = bounds.height;
                            float innerBottom = boxHeight - depth + top;
                            points[3] = new Point2(right, innerBottom);
                            points[4] = new Point2(innerLeft, innerBottom);
                            float bottom = boxHeight + top;
                            points[5] = new Point2(left, bottom);
                            points[6] = new Point2(boxWidth - depth + left, bottom);
                            Path2 frontFace = new Path2();
                            frontFace.addLine(points[1], points[2]);
                            frontFace.addLine(points[2], points[3]);
                            frontFace.addLine(points[3], points[4]);
                            frontFace.addLine(points[4], points[1]);
                            frontFace.endPath();
                            abstractCanvas.drawPath(null, paint, frontFace);
                            Path2 sideFace = new Path2();
                            Rect2 sideRect = new Rect2(left, top, width, depth);
                            sideFace.addLine(points[1], points[4]);
                            sideFace.addLine(points[4], points[5]);
                            sideFace.addLine(points[5], points[0]);
                            sideFace.addLine(points[0], points[1]);
                            sideFace.endPath();
                            abstractCanvas.drawPath(null, ShapeBounds.createColorPaint(calc, sideRect, 0.8f, 0.0f), sideFace);
                            Path2 bottomFace = new Path2();
                            Rect2 bottomRect = new Rect2(left, top, width, depth);
                            bottomFace.addLine(points[4], points[5]);
                            bottomFace.addLine(points[5], points[6]);
                            bottomFace.addLine(points[6], points[3]);
                            bottomFace.addLine(points[3], points[4]);
                            bottomFace.endPath();
                            Paint2 bottomPaint = ShapeBounds.createColorPaint(calc, bottomRect, 1.0f, 20.0f);
                            abstractCanvas.drawPath(null, bottomPaint, bottomFace);
                        } else if (kind == 4) {
                            // Kind 4 puts the front face in the bottom-right corner, from (left +
                            // depth, top + depth) to the far corner. The top face runs along the
                            // top edge and the side face down the left edge, and all three meet at
                            // points[3].
                            points[0] = new Point2(left, top);
                            float boxWidth = bounds.width;
                            points[1] = new Point2(boxWidth - depth + left, top);
                            float right = boxWidth + left;
                            float innerTop = depth + top;
                            points[2] = new Point2(right, innerTop);
                            float innerLeft = depth + left;
                            points[3] = new Point2(innerLeft, innerTop);
                            float boxHeight = bounds.height;
                            float bottom = boxHeight + top;
                            points[4] = new Point2(right, bottom);
                            points[5] = new Point2(innerLeft, bottom);
                            points[6] = new Point2(left, boxHeight - depth + top);
                            Path2 topFace = new Path2();
                            Rect2 topRect = new Rect2(left, top, width, depth);
                            topFace.addLine(points[0], points[1]);
                            topFace.addLine(points[1], points[2]);
                            topFace.addLine(points[2], points[3]);
                            topFace.addLine(points[3], points[0]);
                            topFace.endPath();
                            abstractCanvas.drawPath(null, ShapeBounds.createColorPaint(calc, topRect, 1.0f, 20.0f), topFace);
                            Path2 sideFace = new Path2();
                            Rect2 sideRect = new Rect2(left, top, width, depth);
                            sideFace.addLine(points[3], points[0]);
                            sideFace.addLine(points[0], points[6]);
                            sideFace.addLine(points[6], points[5]);
                            sideFace.addLine(points[5], points[3]);
                            sideFace.endPath();
                            abstractCanvas.drawPath(null, ShapeBounds.createColorPaint(calc, sideRect, 0.8f, 0.0f), sideFace);
                            Path2 frontFace = new Path2();
                            frontFace.addLine(points[3], points[2]);
                            frontFace.addLine(points[2], points[4]);
                            frontFace.addLine(points[4], points[5]);
                            frontFace.addLine(points[5], points[3]);
                            frontFace.endPath();
                            abstractCanvas.drawPath(null, paint, frontFace);
                        }
                    }
                }
                // the front face, as the outline below gives it; the whole box when there is no depth
                int faceKind = this.label.shapeKind;
                // For kind 4, a 100 by 50 box and depth 12, the text rectangle is (12, 12, 88,
                // 38). With zero depth every kind gives the full box, because nothing is added to
                // the origin and nothing is taken from the size.
                Rect2 textBounds = new Rect2(faceKind == 3 || faceKind == 4 ? left + depth : left,
                        faceKind == 1 || faceKind == 4 ? top + depth : top, bounds.width - depth, bounds.height - depth);
                if (!border.isNone()) {
                    // With zero depth the border is a plain rectangle. Its coordinates are cast to
                    // int, which truncates them, so a left of 10.7 is stroked at 10.
                    if (depth == 0.0f) {
                        this.canvas.drawRectPath(createStrokeStyle, null, (int) left, (int) top, (int) width, (int) height);
                    } else {
                        // Each kind joins the outlines of all three faces into one path and
                        // strokes it with drawSmoothCurve. Edges shared by two faces are added
                        // twice, once per face, and kinds outside 1 to 4 get no border when depth
                        // is non-zero.
                        int kind = this.label.shapeKind;
                        if (kind == 1) {
                            Path2 outline = new Path2();
                            float innerTop = depth + top;
                            points[0] = new Point2(left, innerTop);
                            points[1] = new Point2(depth + left, top);
                            float boxWidth = bounds.width;
                            float right = boxWidth + left;
                            points[2] = new Point2(right, top);
                            float innerRight = boxWidth - depth + left;
                            points[3] = new Point2(innerRight, innerTop);
                            float boxHeight = bounds.height;
                            points[4] = new Point2(right, boxHeight - depth + top);
                            float bottom = boxHeight + top;
                            points[5] = new Point2(innerRight, bottom);
                            points[6] = new Point2(left, bottom);
                            outline.addLine(points[0], points[1]);
                            outline.addLine(points[1], points[2]);
                            outline.addLine(points[2], points[3]);
                            outline.addLine(points[3], points[0]);
                            outline.addLine(points[0], points[3]);
                            outline.addLine(points[3], points[5]);
                            outline.addLine(points[5], points[6]);
                            outline.addLine(points[6], points[0]);
                            outline.addLine(points[3], points[2]);
                            outline.addLine(points[2], points[4]);
                            outline.addLine(points[4], points[5]);
                            outline.addLine(points[5], points[3]);
                            outline.endPath();
                            abstractCanvas.drawSmoothCurve(createStrokeStyle, outline);
                            // points[0] is (left, top + depth), so this reassignment gives the
                            // same rectangle the initial textBounds already held for kind 1. The
                            // same holds for the reassignments in the other kinds.
                            textBounds = new Rect2(points[0].x, points[0].y, bounds.width - depth, bounds.height - depth);
                        } else if (kind == 2) {
                            Path2 outline = new Path2();
                            float boxHeight = bounds.height;
                            float innerBottom = boxHeight - depth + top;
                            points[0] = new Point2(left, innerBottom);
                            points[1] = new Point2(left, top);
                            float boxWidth = bounds.width;
                            float innerRight = boxWidth - depth + left;
                            points[2] = new Point2(innerRight, top);
                            points[3] = new Point2(innerRight, innerBottom);
                            float right = boxWidth + left;
                            points[4] = new Point2(right, depth + top);
                            float bottom = boxHeight + top;
                            points[5] = new Point2(right, bottom);
                            points[6] = new Point2(left + depth, bottom);
                            outline.addLine(points[0], points[1]);
                            outline.addLine(points[1], points[2]);
                            outline.addLine(points[2], points[3]);
                            outline.addLine(points[3], points[0]);
                            outline.addLine(points[3], points[2]);
                            outline.addLine(points[2], points[4]);
                            outline.addLine(points[4], points[5]);
                            outline.addLine(points[5], points[3]);
                            outline.addLine(points[0], points[3]);
                            outline.addLine(points[3], points[5]);
                            outline.addLine(points[5], points[6]);
                            outline.addLine(points[6], points[0]);
                            outline.endPath();
                            abstractCanvas.drawSmoothCurve(createStrokeStyle, outline);
                            textBounds = new Rect2(points[1].x, points[1].y, bounds.width - depth, bounds.height - depth);
                        } else if (kind == 3) {
                            Path2 outline = new Path2();
                            points[0] = new Point2(left, depth + top);
                            float innerLeft = depth + left;
                            points[1] = new Point2(innerLeft, top);
                            float boxWidth = bounds.width;
                            float right = boxWidth + left;
                            points[2] = new Point2(right, top);
                            float boxHeight = bounds.height;
                            float innerBottom = boxHeight - depth + top;
                            points[3] = new Point2(right, innerBottom);
                            points[4] = new Point2(innerLeft, innerBottom);
                            float bottom = boxHeight + top;
                            points[5] = new Point2(left, bottom);
                            points[6] = new Point2(boxWidth - depth + left, bottom);
                            outline.addLine(points[1], points[2]);
                            outline.addLine(points[2], points[3]);
                            outline.addLine(points[3], points[4]);
                            outline.addLine(points[4], points[1]);
                            outline.addLine(points[1], points[4]);
                            outline.addLine(points[4], points[5]);
                            outline.addLine(points[5], points[0]);
                            outline.addLine(points[0], points[1]);
                            outline.addLine(points[4], points[5]);
                            outline.addLine(points[5], points[6]);
                            outline.addLine(points[6], points[3]);
                            outline.addLine(points[3], points[4]);
                            outline.endPath();
                            abstractCanvas.drawSmoothCurve(createStrokeStyle, outline);
                            textBounds = new Rect2(points[1].x, points[1].y, bounds.width - depth, bounds.height - depth);
                        } else if (kind == 4) {
                            Path2 outline = new Path2();
                            points[0] = new Point2(left, top);
                            float boxWidth = bounds.width;
                            points[1] = new Point2(boxWidth - depth + left, top);
                            float right = boxWidth + left;
                            float innerTop = depth + top;
                            points[2] = new Point2(right, innerTop);
                            float innerLeft = depth + left;
                            points[3] = new Point2(innerLeft, innerTop);
                            float boxHeight = bounds.height;
                            float bottom = boxHeight + top;
                            points[4] = new Point2(right, bottom);
                            points[5] = new Point2(innerLeft, bottom);
                            points[6] = new Point2(left, boxHeight - depth + top);
                            outline.addLine(points[0], points[1]);
                            outline.addLine(points[1], points[2]);
                            outline.addLine(points[2], points[3]);
                            outline.addLine(points[3], points[0]);
                            outline.addLine(points[3], points[0]);
                            outline.addLine(points[0], points[6]);
                            outline.addLine(points[6], points[5]);
                            outline.addLine(points[5], points[3]);
                            outline.addLine(points[3], points[2]);
                            outline.addLine(points[2], points[4]);
                            outline.addLine(points[4], points[5]);
                            outline.addLine(points[5], points[3]);
                            outline.endPath();
                            abstractCanvas.drawSmoothCurve(createStrokeStyle, outline);
                            textBounds = new Rect2(points[3].x, points[3].y, bounds.width - depth, bounds.height - depth);
                        }
                    }
                }
                // Calls the base class's drawText with the front-face rectangle, bypassing this
                // class's override, and only then restores the canvas state.
                super.drawText(textBounds);
                abstractCanvas.restoreState();
                return;
            }
            // Case 1 turns the label's chartShape into paths. Each ShapePath in shape.cache is
            // scaled from its own coordinate extent to the label bounds and then walked as a list
            // of commands.
            case 1: {
                float boundsX = this.label.getBounds().x;
                float boundsY = this.label.getBounds().y;
                float boundsWidth = this.label.getBounds().width;
                float boundsHeight = this.label.getBounds().height;
                Path2 path2 = new Path2();
                ChartShape shape = this.label.chartShape;
                Path2[] shapePaths;
                // With no chartShape, shapePaths stays null, and nothing is drawn below, not even
                // the text.
                if (shape == null) {
                    shapePaths = null;
                } else {
                    // shape.cache is cast to ArrayList and each entry to ShapePath. The result
                    // array has one slot per cached entry.
                    int size = ((ArrayList) shape.cache).size();
                    shapePaths = new Path2[size];
                    // The bounds origin and size are cast to int before scaling, so fractional
                    // parts are dropped. An origin of 10.6 becomes 10.
                    float left = (int) boundsX;
                    float top = (int) boundsY;
                    int width = (int) boundsWidth;
                    int height = (int) boundsHeight;
                    // The current point starts at (0,0). Only a command 2 or a drawn segment moves
                    // it, so a first line or curve not preceded by command 2 starts from (0,0).
                    float lastY = 0.0f;
                    float lastX = 0.0f;
                    for (int pathIndex = 0; pathIndex < size; pathIndex++) {
                        // The entry's length and position fields are used as the width and height
                        // of its coordinate space. Dividing the int box size by them maps entry
                        // coordinates onto the box.
                        float pathWidth = ((ShapePath) ((ArrayList) shape.cache).get(pathIndex)).length;
                        float pathHeight = ((ShapePath) ((ArrayList) shape.cache).get(pathIndex)).position;
                        float scaleX;
                        // A zero width cannot be divided by, so the x scale becomes the int DPI
                        // times 0.013888889, divided by 12700. At 96 DPI that is 96 × 0.013888889
                        // ≈ 1.3333, divided by 12700 ≈ 0.000105.
                        if (pathWidth == 0.0f) {
                            float dpiScale = (int) DisplayInfo.getDpi() * 0.013888889f;
                            scaleX = dpiScale / (float) 12700.0;
                        } else {
                            // For a box 200 wide and an entry width of 21600, the x scale is
                            // 200/21600 ≈ 0.00926, so an entry x of 10800 lands 100 units right of
                            // the box's left edge.
                            scaleX = width / pathWidth;
                        }
                        float targetHeight;
                        // A zero height uses the same DPI fallback. The divisor is replaced
                        // instead of the scale, so scaleY ends up with the same value as the
                        // fallback scaleX.
                        if (pathHeight == 0.0f) {
                            targetHeight = (int) DisplayInfo.getDpi() * 0.013888889f;
                            pathHeight = (float) 12700.0;
                        } else {
                            targetHeight = height;
                        }
                        float scaleY = targetHeight / pathHeight;
                        // Each RowBlock holds a command code in start and up to four points in
                        // items. Points past the fourth are never read.
                        for (RowBlock next : ((ShapePath) ((ArrayList) shape.cache).get(pathIndex)).items) {
                            Point2[] point2Arr = new Point2[4];
                            next.items.size();
                            // Unfilled slots stay null. Command 0 needs at least two points,
                            // command 1 four, command 2 one and command 5 three, or reading the
                            // missing point throws a NullPointerException.
                            if (next.items.size() == 1) {
                                point2Arr[0] = (Point2) next.items.get(0);
                            } else if (next.items.size() == 2) {
                                point2Arr[0] = (Point2) next.items.get(0);
                                point2Arr[1] = (Point2) next.items.get(1);
                            } else if (next.items.size() == 3) {
                                point2Arr[0] = (Point2) next.items.get(0);
                                point2Arr[1] = (Point2) next.items.get(1);
                                point2Arr[2] = (Point2) next.items.get(2);
                            } else if (next.items.size() == 4) {
                                point2Arr[0] = (Point2) next.items.get(0);
                                point2Arr[1] = (Point2) next.items.get(1);
                                point2Arr[2] = (Point2) next.items.get(2);
                                point2Arr[3] = (Point2) next.items.get(3);
                            }
                            int command = next.start;
                            // Command 0 draws a straight line from the current point to point 1,
                            // scaled and offset into the box, and makes that end the new current
                            // point.
                            if (command == 0) {
                                Point2 target = point2Arr[1];
                                float targetX = target.x * scaleX + left;
                                float targetY = target.y * scaleY + top;
                                path2.addLineCoords(lastX, lastY, targetX, targetY);
                                lastY = targetY;
                                lastX = targetX;
                            } else if (command == 1) {
                                Point2 control1 = point2Arr[1];
                                float control1X = control1.x * scaleX + left;
                                float control1Y = control1.y * scaleY + top;
                                Point2 control2 = point2Arr[2];
                                float control2X = control2.x * scaleX + left;
                                float control2Y = control2.y * scaleY + top;
                                Point2 end = point2Arr[3];
                                float endX = end.x * scaleX + left;
                                float endY = end.y * scaleY + top;
                                path2.addBezier(lastX, lastY, control1X, control1Y, control2X, control2Y, endX, endY);
                                lastY = endY;
                                lastX = endX;
                            } else if (command == 2) {
                                path2.closeFigure();
                                Point2 start = point2Arr[0];
                                lastX = start.x * scaleX + left;
                                lastY = start.y * scaleY + top;
                            } else if (command == 3) {
                                path2.endPath();
                            } else if (command == 5) {
                                // Command 5 is an elliptical arc. The radii come from point 1 and
                                // are scaled but not offset. Point 2 holds the start and sweep
                                // angles in degrees, which are not scaled. A zero sweep is
                                // replaced by 0.1, so the arc always adds a segment.
                                Point2 radii = point2Arr[1];
                                float radiusX = radii.x * scaleX;
                                float radiusY = radii.y * scaleY;
                                Point2 angles = point2Arr[2];
                                float startAngle = angles.x;
                                float sweepValue = angles.y;
                                float sweepAngle = 0.0f == sweepValue ? 0.1f : sweepValue;
                                double angleMod = startAngle % 360.0f;
                                double centerX;
                                double centerY;
                                // ellipse centre from the current point and the start angle
                                if (0.0 == startAngle % 180.0f) {
                                    // At a start angle of 0 (or 360) the current point is the
                                    // ellipse's rightmost point, so the centre lies one x radius
                                    // to its left. At ±180 the centre lies to its right. The
                                    // centre's y equals the current point's y in both cases.
                                    centerX = 0.0 == angleMod ? lastX - radiusX : lastX + radiusX;
                                    centerY = lastY;
                                } else {
                                    float edgeY;
                                    // At 90 or -270 degrees the centre is one y radius above the
                                    // current point, and at -90 or 270 degrees one y radius below;
                                    // the x stays the same. Any other angle takes the general
                                    // branch.
                                    if (90.0 != angleMod && -270.0 != angleMod) {
                                        if (-90.0 != angleMod && 270.0 != angleMod) {
                                            // offset is the horizontal distance from an ellipse's
                                            // centre to its point at this angle. The two candidate
                                            // centres lie offset to the left or right of the
                                            // current point, along the angle's slope. With radii
                                            // 10 and 10, a start of 45 degrees and the current
                                            // point (50,50), offset is 7.071 and the candidates
                                            // are (42.93, 42.93) and (57.07, 57.07).
                                            double radians = startAngle / 180.0f * 3.141592653589793;
                                            double tan = Math.tan(radians);
                                            double offset = radiusX * radiusY
                                                    / Math.sqrt(radiusX * radiusX * tan * tan + radiusY * radiusY);
                                            double startX = lastX;
                                            centerX = startX - offset;
                                            double startY = lastY;
                                            double dx = startX - centerX;
                                            double candidateY = startY - tan * dx;
                                            double otherX = offset + startX;
                                            double otherDx = startX - otherX;
                                            centerY = startY - tan * otherDx;
                                            double dy = startY - candidateY;
                                            double distance = Math.sqrt(dy * dy + dx * dx);
                                            double cosDelta = Math.cos(radians) - otherDx / distance;
                                            // cosDelta equals cos(angle) + |cos(angle)|, so it is
                                            // near zero only when the cosine is negative. Then the
                                            // right-hand candidate is kept for x, paired with the
                                            // y already set for it. At 135 degrees from (50,50)
                                            // this gives the centre (57.07, 42.93), and at 45
                                            // degrees the left candidate (42.93, 42.93).
                                            if (cosDelta < 1e-10 && cosDelta > -1e-10) {
                                                centerX = otherX;
                                            } else {
                                                centerY = candidateY;
                                            }
                                        } else {
                                            centerX = lastX;
                                            edgeY = lastY + radiusY;
                                            centerY = edgeY;
                                        }
                                    } else {
                                        centerX = lastX;
                                        edgeY = lastY - radiusY;
                                        centerY = edgeY;
                                    }
                                }
                                Point2 corner = new Point2();
                                // The arc's bounding box has its corner one radius left of and
                                // above the centre, with sides of twice each radius.
                                path2.addArc(corner.x = (float) (centerX - radiusX), corner.y = (float) (centerY - radiusY),
                                        radiusX * 2.0f, radiusY * 2.0f, startAngle, sweepAngle);
                                PathBuilder pathBuilder = path2.pathData;
                                // The arc's end becomes the new current point, read from the last
                                // point in the path builder. If the builder holds no points, an
                                // IllegalArgumentException is thrown and the rest of the shape is
                                // abandoned.
                                int count = pathBuilder.count;
                                if (count == 0) {
                                    throw new IllegalArgumentException("Invalid parameter used.");
                                }
                                app.graphics.Point3 lastPoint = pathBuilder.points[count - 1];
                                lastX = lastPoint.x;
                                count--;
                                lastY = lastPoint.y;
                            }
                        }
                        shapePaths[pathIndex] = path2;
                    }
                }
                // The built paths are drawn only when the array exists and is non-empty. Otherwise
                // render returns without a save, a restore or any text.
                if (shapePaths != null) {
                    int length = shapePaths.length;
                    if (length > 0) {
                        float outlineX = this.label.getBounds().x;
                        float outlineY = this.label.getBounds().y;
                        float outlineWidth = this.label.getBounds().width;
                        float outlineHeight = this.label.getBounds().height;
                        AbstractCanvas abstractCanvas = this.canvas;
                        abstractCanvas.saveState();
                        Path2 outline = new Path2();
                        PathBuilder builder = outline.pathData;
                        // The outline of the label bounds, built through i_2 and ll, only supplies
                        // the paint. Every sub-path is filled with that one paint, not with a
                        // paint made from its own extent.
                        ll.closeBoxOutline(outlineY, outlineHeight, builder,
                                i_2.startBoxOutline(builder, outlineX, outlineY, outlineWidth, outlineX, outlineY), outlineX);
                        CalcState calc = this.label.calc;
                        Paint2 createPaintForPath = ShapeBounds.createPaintForPath(calc, outline);
                        BorderStyle border = this.label.border;
                        Brush createStrokeStyle = ShapeBounds.createStrokeStyle(border);
                        // As in drawFlourish, each path is filled, when calc.isReady() returns
                        // false, and then stroked, when the border is not none, before the next
                        // path.
                        for (int i = 0; i < length; i++) {
                            if (!calc.isReady()) {
                                abstractCanvas.drawPath(null, createPaintForPath, shapePaths[i]);
                            }
                            if (!border.isNone()) {
                                abstractCanvas.drawSmoothCurve(createStrokeStyle, shapePaths[i]);
                            }
                        }
                        // Calls this class's drawText with the label bounds. For variant 1 that
                        // mirrors, and may rotate, the text about the bounds centre before drawing
                        // it.
                        drawText(this.label.getBounds());
                        abstractCanvas.restoreState();
                    }
                }
                return;
            }
            case 2:
                drawFlourish();
                return;
            case 4:
                drawBubble();
                return;
            case 5:
                drawBorderPattern();
                return;
            default:
                super.render();
                return;
        }
    }

    /**
     * Returns outline paths for variants 3 and 6 to 10 in the given rectangle. Any other variant
     * gets a new, empty Path2.
     */
    @Override
    public final Path2 createDrawable(Rect2 rect2) {
        switch (this.variant) {
            // Variant 3 is a rectangle with a pointer whose tip is set by two values. The result
            // is either the bare rectangle or a seven-point polygon: the tip, one side of the
            // pointer's base, the rectangle's corners (moved out when the tip lies beyond the
            // rectangle), and the other side of the base.
            case 3: {
                Path2 path2 = new Path2();
                Point2[] point2Arr = new Point2[7];
                ValueList valueList = this.label.valueList;
                float adjustX;
                float adjustY;
                float tipX;
                float tipY;
                // A non-empty list must hold at least two values. Each value is divided by 100000,
                // made non-negative, and applied from the centre outward, so tipX is never less
                // than half the width. With values 30000 and 80000 in a 200 by 100 box, tipX =
                // 0.3×200 + 100 = 160 and tipY = 0.8×100 + 50 = 130.
                if (valueList != null && valueList.items.size() > 0) {
                    adjustX = CommonUtils.toFloat(this.label.valueList.items.get(0));
                    adjustY = CommonUtils.toFloat(this.label.valueList.items.get(1));
                    float width = rect2.width;
                    tipX = Math.abs(CommonUtils.toFloat(this.label.valueList.items.get(0)) / 100000.0f) * width + width / 2.0f;
                    float height = rect2.height;
                    tipY = Math.abs(CommonUtils.toFloat(this.label.valueList.items.get(1)) / 100000.0f) * height + height / 2.0f;
                    // a tip inside the box leaves a plain rectangle
                    if (tipX <= rect2.width && tipY <= rect2.height) {
                        // Only the explicit-value branch can return the bare rectangle. The
                        // default values below always go on to build the pointer polygon.
                        path2.addRect(rect2);
                        return path2;
                    }
                } else {
                    float width = rect2.width;
                    // The defaults pass -0.20473 and 0.61957 to MathUtils.multiplyAdd with the
                    // rectangle size. adjustX and adjustY keep the matching raw values, because
                    // only their signs are used below.
                    tipX = MathUtils.multiplyAdd(-0.20473f, width, width / 2.0f);
                    float height = rect2.height;
                    tipY = MathUtils.multiplyAdd(0.61957f, height, height / 2.0f);
                    adjustY = 61957.0f;
                    adjustX = -20473.0f;
                }
                // diagonalAngle is the angle MathUtils.angleDegrees derives from the
                // width-to-height ratio. It splits each 90-degree quarter into the two sectors
                // tested below.
                float diagonalAngle = (float) MathUtils.angleDegrees(rect2.width / rect2.height, 180.0, 3.141592653589793);
                float tipAngle;
                // The signs of the raw values pick the quarter: both positive keep the base angle,
                // x not positive with y positive gives 180 minus it, x negative with y not
                // positive adds 180, and every other sign pair gives 360 minus it.
                if (adjustX > 0.0f && adjustY > 0.0f) {
                    tipAngle = (float) MathUtils.angleDegrees(tipY / tipX, 180.0, 3.141592653589793);
                } else if (adjustX <= 0.0f && adjustY > 0.0f) {
                    tipAngle = 180.0f - (float) MathUtils.angleDegrees(tipY / tipX, 180.0, 3.141592653589793);
                } else if (adjustX < 0.0f && adjustY <= 0.0f) {
                    tipAngle = (float) MathUtils.angleDegrees(tipY / tipX, 180.0, 3.141592653589793) + 180.0f;
                } else {
                    tipAngle = 360.0f - (float) MathUtils.angleDegrees(tipY / tipX, 180.0, 3.141592653589793);
                }
                // The sectors are tested in order and the first one that contains tipAngle fills
                // the points. Shared boundary values go to the earlier sector. In this first
                // sector the pointer leaves the right edge, with its base between 0.58 and 0.83 of
                // the height.
                if (tipAngle >= 0.0f && tipAngle <= 90.0f - diagonalAngle) {
                    float left = rect2.x;
                    float top = rect2.y;
                    point2Arr[0] = new Point2(tipX + left, tipY + top);
                    float right = rect2.width + left;
                    float height = rect2.height;
                    point2Arr[1] = new Point2(right, 0.83f * height + top);
                    float bottom = top + height;
                    point2Arr[2] = new Point2(right, bottom);
                    point2Arr[3] = new Point2(left, bottom);
                    point2Arr[4] = new Point2(left, top);
                    point2Arr[5] = new Point2(right, top);
                    point2Arr[6] = new Point2(right, height * 0.58f + top);
                } else {
                    float limit = 90.0f - diagonalAngle;
                    // In the second sector, from 90 minus diagonalAngle to 90, the pointer leaves
                    // the bottom edge, with its base between 0.58 and 0.83 of the width.
                    if (tipAngle >= limit && tipAngle <= 90.0f) {
                        float left = rect2.x;
                        float top = rect2.y;
                        point2Arr[0] = new Point2(tipX + left, tipY + top);
                        float width = rect2.width;
                        float bottom = rect2.height + top;
                        point2Arr[1] = new Point2(0.58f * width + left, bottom);
                        point2Arr[2] = new Point2(left, bottom);
                        point2Arr[3] = new Point2(left, top);
                        float right = left + width;
                        point2Arr[4] = new Point2(right, top);
                        point2Arr[5] = new Point2(right, bottom);
                        point2Arr[6] = new Point2(width * 0.83f + left, bottom);
                    } else if (tipAngle > 90.0f && tipAngle <= diagonalAngle + 90.0f) {
                        float width = rect2.width;
                        if (tipX > width) {
                            float overflow = tipX - width;
                            float left = rect2.x;
                            float top = rect2.y;
                            point2Arr[0] = new Point2(left, tipY + top);
                            float baseStart = a_2.productPlus(width, 0.17f, overflow, left);
                            float bottom = rect2.height + top;
                            point2Arr[1] = new Point2(baseStart, bottom);
                            float boxLeft = overflow + left;
                            point2Arr[2] = new Point2(boxLeft, bottom);
                            point2Arr[3] = new Point2(boxLeft, top);
                            float boxRight = tipX + left;
                            point2Arr[4] = new Point2(boxRight, top);
                            point2Arr[5] = new Point2(boxRight, bottom);
                            float baseEnd = a_2.productPlus(width, 0.42f, overflow, left);
                            point2Arr[6] = new Point2(baseEnd, bottom);
                        } else {
                            float left = rect2.x;
                            float right = left + width;
                            float top = rect2.y;
                            point2Arr[0] = new Point2(right - tipX, tipY + top);
                            float bottom = rect2.height + top;
                            point2Arr[1] = new Point2(0.17f * width + left, bottom);
                            point2Arr[2] = new Point2(left, bottom);
                            point2Arr[3] = new Point2(left, top);
                            point2Arr[4] = new Point2(right, top);
                            point2Arr[5] = new Point2(right, bottom);
                            point2Arr[6] = new Point2(width * 0.42f + left, bottom);
                        }
                    } else if (tipAngle >= 90.0f + diagonalAngle && tipAngle <= 180.0f) {
                        float overflow = tipX - rect2.width;
                        float left = rect2.x;
                        float top = rect2.y;
                        point2Arr[0] = new Point2(left, tipY + top);
                        float boxLeft = overflow + left;
                        float height = rect2.height;
                        point2Arr[1] = new Point2(boxLeft, 0.58f * height + top);
                        point2Arr[2] = new Point2(boxLeft, top);
                        float boxRight = tipX + left;
                        point2Arr[3] = new Point2(boxRight, top);
                        float bottom = top + height;
                        point2Arr[4] = new Point2(boxRight, bottom);
                        point2Arr[5] = new Point2(boxLeft, bottom);
                        point2Arr[6] = new Point2(boxLeft, height * 0.83f + top);
                    } else if (tipAngle > 180.0f && tipAngle <= limit + 180.0f) {
                        float height = rect2.height;
                        if (tipY > height) {
                            float overflowX = tipX - rect2.width;
                            float overflowY = tipY - height;
                            float left = rect2.x;
                            float top = rect2.y;
                            point2Arr[0] = new Point2(left, top);
                            float boxLeft = overflowX + left;
                            float baseStart = a_2.productPlus(height, 0.17f, overflowY, top);
                            point2Arr[1] = new Point2(boxLeft, baseStart);
                            float boxTop = overflowY + top;
                            point2Arr[2] = new Point2(boxLeft, boxTop);
                            float boxRight = tipX + left;
                            point2Arr[3] = new Point2(boxRight, boxTop);
                            float boxBottom = tipY + top;
                            point2Arr[4] = new Point2(boxRight, boxBottom);
                            point2Arr[5] = new Point2(boxLeft, boxBottom);
                            float baseEnd = a_2.productPlus(height, 0.42f, overflowY, top);
                            point2Arr[6] = new Point2(boxLeft, baseEnd);
                        } else {
                            float overflowX = tipX - rect2.width;
                            float left = rect2.x;
                            float top = rect2.y;
                            point2Arr[0] = new Point2(left, height - tipY + top);
                            float boxLeft = overflowX + left;
                            point2Arr[1] = new Point2(boxLeft, 0.17f * height + top);
                            point2Arr[2] = new Point2(boxLeft, top);
                            float boxRight = tipX + left;
                            point2Arr[3] = new Point2(boxRight, top);
                            float bottom = top + height;
                            point2Arr[4] = new Point2(boxRight, bottom);
                            point2Arr[5] = new Point2(boxLeft, bottom);
                            point2Arr[6] = new Point2(boxLeft, height * 0.42f + top);
                        }
                    } else if (tipAngle >= limit + 180.0f && tipAngle <= 270.0f) {
                        float width = rect2.width;
                        if (tipX > width) {
                            float overflowX = tipX - width;
                            float overflowY = tipY - rect2.height;
                            float left = rect2.x;
                            float top = rect2.y;
                            point2Arr[0] = new Point2(left, top);
                            float baseStart = a_2.productPlus(width, 0.42f, overflowX, left);
                            float boxTop = overflowY + top;
                            point2Arr[1] = new Point2(baseStart, boxTop);
                            float boxRight = tipX + left;
                            point2Arr[2] = new Point2(boxRight, boxTop);
                            float boxBottom = tipY + top;
                            point2Arr[3] = new Point2(boxRight, boxBottom);
                            float boxLeft = overflowX + left;
                            point2Arr[4] = new Point2(boxLeft, boxBottom);
                            point2Arr[5] = new Point2(boxLeft, boxTop);
                            float baseEnd = a_2.productPlus(width, 0.17f, overflowX, left);
                            point2Arr[6] = new Point2(baseEnd, boxTop);
                        } else {
                            float overflowY = tipY - rect2.height;
                            float left = rect2.x;
                            float right = left + width;
                            float top = rect2.y;
                            point2Arr[0] = new Point2(right - tipX, top);
                            float boxTop = overflowY + top;
                            point2Arr[1] = new Point2(0.42f * width + left, boxTop);
                            point2Arr[2] = new Point2(right, boxTop);
                            float boxBottom = tipY + top;
                            point2Arr[3] = new Point2(right, boxBottom);
                            point2Arr[4] = new Point2(left, boxBottom);
                            point2Arr[5] = new Point2(left, boxTop);
                            point2Arr[6] = new Point2(width * 0.17f + left, boxTop);
                        }
                    } else if (tipAngle > 270.0f && tipAngle <= diagonalAngle + 270.0f) {
                        float overflowY = tipY - rect2.height;
                        float left = rect2.x;
                        float top = rect2.y;
                        point2Arr[0] = new Point2(tipX + left, top);
                        float width = rect2.width;
                        float boxTop = overflowY + top;
                        point2Arr[1] = new Point2(0.83f * width + left, boxTop);
                        float right = width + left;
                        point2Arr[2] = new Point2(right, boxTop);
                        float boxBottom = tipY + top;
                        point2Arr[3] = new Point2(right, boxBottom);
                        point2Arr[4] = new Point2(left, boxBottom);
                        point2Arr[5] = new Point2(left, boxTop);
                        point2Arr[6] = new Point2(width * 0.58f + left, boxTop);
                    } else if (tipAngle >= diagonalAngle + 270.0f && tipAngle <= 360.0f) {
                        float height = rect2.height;
                        if (tipY > height) {
                            float width = rect2.width;
                            float overflowY = tipY - height;
                            float left = rect2.x;
                            float top = rect2.y;
                            point2Arr[0] = new Point2(tipX + left, top);
                            float right = width + left;
                            float baseStart = a_2.productPlus(height, 0.42f, overflowY, top);
                            point2Arr[1] = new Point2(right, baseStart);
                            float boxBottom = tipY + top;
                            point2Arr[2] = new Point2(right, boxBottom);
                            point2Arr[3] = new Point2(left, boxBottom);
                            float boxTop = top + overflowY;
                            point2Arr[4] = new Point2(left, boxTop);
                            point2Arr[5] = new Point2(right, boxTop);
                            float baseEnd = a_2.productPlus(height, 0.17f, overflowY, top);
                            point2Arr[6] = new Point2(right, baseEnd);
                        } else {
                            float width = rect2.width;
                            float left = rect2.x;
                            float top = rect2.y;
                            float bottom = top + height;
                            point2Arr[0] = new Point2(tipX + left, bottom - tipY);
                            float right = width + left;
                            point2Arr[1] = new Point2(right, 0.42f * height + top);
                            point2Arr[2] = new Point2(right, bottom);
                            point2Arr[3] = new Point2(left, bottom);
                            point2Arr[4] = new Point2(left, top);
                            point2Arr[5] = new Point2(right, top);
                            point2Arr[6] = new Point2(right, height * 0.17f + top);
                        }
                    }
                }
                // addPolygon joins the seven points in array order, the order each sector was
                // written in, and endPath finishes the outline.
                path2.addPolygon(point2Arr);
                path2.endPath();
                return path2;
            }
            // Variant 6 is a five-sided shape: a rectangle with one end drawn to a point at the
            // centre of the width, taking up 20% of the height.
            case 6: {
                float left = rect2.x;
                float top = rect2.y;
                float width = rect2.width;
                float height = rect2.height;
                Point2[] point2Arr3 = new Point2[5];
                int kind = this.label.shapeKind;
                // Kinds 2 and 3 build the point on the top edge and return at once. Kind 4 falls
                // through, and kind 1 skips straight to the code after this block, which puts the
                // point on the bottom edge.
                if (kind != 1) {
                    if (kind == 2 || kind == 3) {
                        float shoulderY = 0.2f * height + top;
                        point2Arr3[0] = new Point2(left, shoulderY);
                        point2Arr3[1] = new Point2(0.5f * width + left, top);
                        float right = width + left;
                        point2Arr3[2] = new Point2(right, shoulderY);
                        float bottom = top + height;
                        point2Arr3[3] = new Point2(right, bottom);
                        point2Arr3[4] = new Point2(left, bottom);
                        return MathUtils.polygonPath(point2Arr3);
                    }
                    if (kind != 4) {
                        return MathUtils.polygonPath(point2Arr3);
                    }
                }
                // For a box 100 high at the origin, the shoulders sit at y = 80 and the point at
                // (width/2, 100).
                point2Arr3[0] = new Point2(left, top);
                float right = left + width;
                point2Arr3[1] = new Point2(right, top);
                float shoulderY = 0.8f * height + top;
                point2Arr3[2] = new Point2(right, shoulderY);
                point2Arr3[3] = new Point2(width * 0.5f + left, top + height);
                point2Arr3[4] = new Point2(left, shoulderY);
                return MathUtils.polygonPath(point2Arr3);
            }
            // Variant 7 is a bent arrow: a curved tail joined to a straight shaft ending in a
            // triangular head. shapeKind picks which corner the bend sits in and which way the
            // head points. Every length is scaled against the shorter side of the rectangle.
            case 7: {
                float left = rect2.x;
                float top = rect2.y;
                float width = rect2.width;
                float height = rect2.height;
                float min2 = Math.min(width, height);
                ValueList valueList = this.label.valueList;
                float shaftWidth;
                float headHalf;
                float headLength;
                float curveRadius;
                // A non-empty list must hold at least four values: shaft width, head half-height,
                // head length and curve radius, in that order, each scaled against the shorter
                // side over 100000. With no values and a shorter side of 100, they are 23.83, 25,
                // 25 and 43.75.
                if (valueList != null && valueList.items.size() > 0) {
                    shaftWidth = CommonUtils.toFloat(this.label.valueList.items.get(0)) / 100000.0f * min2;
                    headHalf = d0_2.scaleValueAt(this.label.valueList.items, 1, min2, 100000.0f);
                    headLength = d0_2.scaleValueAt(this.label.valueList.items, 2, min2, 100000.0f);
                    curveRadius = d0_2.scaleValueAt(this.label.valueList.items, 3, min2, 100000.0f);
                } else {
                    headHalf = 0.25f * min2;
                    curveRadius = min2 * 0.4375f;
                    shaftWidth = 0.2383f * min2;
                    headLength = headHalf;
                }
                // Each zero length is raised to 0.1, which keeps the arcs and lines from
                // collapsing to a point.
                if (shaftWidth == 0.0f) {
                    shaftWidth = 0.1f;
                }
                if (headHalf == 0.0f) {
                    headHalf = 0.1f;
                }
                if (headLength == 0.0f) {
                    headLength = 0.1f;
                }
                if (curveRadius == 0.0f) {
                    curveRadius = 0.1f;
                }
                // The absolute value keeps the inner arc's diameter non-negative when the shaft is
                // wider than the curve radius. shaftOffset centres the shaft inside the head's
                // height. With the defaults above, the inner radius is 19.92 and shaftOffset is 25
                // - 11.915 = 13.085.
                float innerRadius = Math.abs(curveRadius - shaftWidth);
                float halfShaft = shaftWidth / 2.0f;
                float shaftOffset = headHalf - halfShaft;
                Path2 path25 = new Path2();
                int kind = this.label.shapeKind;
                // Kind 1 bends at the top-left with the head pointing right. Kind 2 bends at the
                // bottom-left, head pointing right. Kind 3 bends at the bottom-right, head
                // pointing left. Kind 4 bends at the top-right, head pointing left. Any other kind
                // adds no segments.
                if (kind != 1) {
                    if (kind != 2) {
                        if (kind != 3) {
                            if (kind == 4) {
                                // Kind 4 starts with the outer quarter arc in the top-right
                                // corner, runs the shaft left to the head's base, draws the head
                                // with its tip on the left edge, comes back along the shaft's
                                // lower edge, turns through the inner arc, and ends with the
                                // tail's bottom edge.
                                float right = width + left;
                                float outerDiameter = curveRadius * 2.0f;
                                float shaftTop = top + shaftOffset;
                                path25.addArc(right - outerDiameter, shaftTop, outerDiameter, outerDiameter, 0.0f, -90.0f);
                                float curveStart = right - curveRadius;
                                float headBase = headLength + left;
                                path25.addLineCoords(curveStart, shaftTop, headBase, shaftTop);
                                path25.addLineCoords(headBase, shaftTop, headBase, top);
                                float tipY = top + headHalf;
                                path25.addLineCoords(headBase, top, left, tipY);
                                path25.addLineCoords(left, tipY, headBase, headHalf * 2.0f + top);
                                float shaftBottom = top + shaftWidth + shaftOffset;
                                path25.addLineCoords(headBase, shaftBottom, curveStart, shaftBottom);
                                float innerRight = right - shaftWidth;
                                float innerDiameter = innerRadius * 2.0f;
                                path25.addArc(innerRight - innerDiameter, shaftBottom, innerDiameter, innerDiameter, 270.0f, 90.0f);
                                float bottom = top + height;
                                path25.addLineCoords(innerRight, bottom, right, bottom);
                            }
                        } else {
                            // Kind 3 is kind 4 flipped top to bottom. Its shaft runs along the
                            // bottom and the tail rises to the top edge, so its arcs use the
                            // opposite sweeps and are placed above the shaft lines.
                            float right = width + left;
                            float outerDiameter = curveRadius * 2.0f;
                            float bottom = height + top;
                            float shaftBottom = bottom - shaftOffset;
                            path25.addArc(right - outerDiameter, shaftBottom - outerDiameter, outerDiameter, outerDiameter, 0.0f, 90.0f);
                            float curveStart = right - curveRadius;
                            float headBase = headLength + left;
                            path25.addLineCoords(curveStart, shaftBottom, headBase, shaftBottom);
                            path25.addLineCoords(headBase, shaftBottom, headBase, bottom);
                            float tipY = bottom - headHalf;
                            path25.addLineCoords(headBase, bottom, left, tipY);
                            path25.addLineCoords(left, tipY, headBase, bottom - headHalf * 2.0f);
                            float shaftTop = bottom - shaftWidth - shaftOffset;
                            path25.addLineCoords(headBase, shaftTop, curveStart, shaftTop);
                            float innerRight = right - shaftWidth;
                            float innerDiameter = innerRadius * 2.0f;
                            path25.addArc(innerRight - innerDiameter, shaftTop - innerDiameter, innerDiameter, innerDiameter, 90.0f, -90.0f);
                            path25.addLineCoords(innerRight, top, right, top);
                        }
                    } else {
                        // Kind 2 places the bend at the left and the head at the right, with the
                        // shaft along the bottom and the tail rising to the top. The head's base
                        // sits headLength in from the right edge.
                        float bottom = height + top;
                        float shaftBottom = bottom - shaftOffset;
                        float outerDiameter = curveRadius * 2.0f;
                        path25.addArc(left, shaftBottom - outerDiameter, outerDiameter, outerDiameter, 180.0f, -90.0f);
                        float curveEnd = curveRadius + left;
                        float headBase = width - headLength + left;
                        path25.addLineCoords(curveEnd, shaftBottom, headBase, shaftBottom);
                        path25.addLineCoords(headBase, shaftBottom, headBase, bottom);
                        float right = width + left;
                        float tipY = bottom - headHalf;
                        path25.addLineCoords(headBase, bottom, right, tipY);
                        path25.addLineCoords(right, tipY, headBase, bottom - headHalf * 2.0f);
                        float shaftTop = bottom - shaftWidth - shaftOffset;
                        path25.addLineCoords(headBase, shaftTop, curveEnd, shaftTop);
                        float innerLeft = shaftWidth + left;
                        float innerDiameter = innerRadius * 2.0f;
                        path25.addArc(innerLeft, shaftTop - innerDiameter, innerDiameter, innerDiameter, 90.0f, 90.0f);
                        path25.addLineCoords(innerLeft, top, left, top);
                    }
                } else {
                    // In kind 1, shaftBottom is computed as tipY plus half the shaft width, and
                    // the return line ends at headBottom minus shaftOffset. Both equal top +
                    // shaftOffset + shaftWidth, the expression the other kinds use.
                    float shaftTop = top + shaftOffset;
                    float outerDiameter = curveRadius * 2.0f;
                    path25.addArc(left, shaftTop, outerDiameter, outerDiameter, 180.0f, 90.0f);
                    float curveEnd = curveRadius + left;
                    float headBase = width - headLength + left;
                    path25.addLineCoords(curveEnd, shaftTop, headBase, shaftTop);
                    path25.addLineCoords(headBase, shaftTop, headBase, top);
                    float right = width + left;
                    float tipY = top + headHalf;
                    path25.addLineCoords(headBase, top, right, tipY);
                    float headBottom = headHalf * 2.0f + top;
                    path25.addLineCoords(right, tipY, headBase, headBottom);
                    float shaftBottom = tipY + halfShaft;
                    path25.addLineCoords(headBase, shaftBottom, curveEnd, headBottom - shaftOffset);
                    float innerLeft = shaftWidth + left;
                    float innerDiameter = innerRadius * 2.0f;
                    path25.addArc(innerLeft, shaftBottom, innerDiameter, innerDiameter, 270.0f, -90.0f);
                    float bottom = height + top;
                    path25.addLineCoords(innerLeft, bottom, left, bottom);
                }
                // endPath runs for every kind, so a kind outside 1 to 4 still returns an ended,
                // empty path.
                path25.endPath();
                return path25;
            }
            // Variant 8 is a double-headed arrow through a central block: an 18-point polygon with
            // arrowheads at the left and right edges and a body that spans the rectangle's full
            // height.
            case 8: {
                Path2 path23 = new Path2();
                Point2[] point2Arr2 = new Point2[18];
                float min = Math.min(rect2.width, rect2.height);
                ValueList valueList = this.label.valueList;
                float barHeight;
                float headHalf;
                float headLength;
                float bodyWidth;
                // A non-empty list must hold at least four values. The first three are scaled
                // against the shorter side and the fourth, the body width, against the full width.
                // The defaults for a 200 by 100 rectangle are a bar height of 25, head half-height
                // and head length of 25, and a body width of 96.246.
                if (valueList != null && valueList.items.size() > 0) {
                    barHeight = CommonUtils.toFloat(this.label.valueList.items.get(0)) / 100000.0f * min;
                    headHalf = d0_2.scaleValueAt(this.label.valueList.items, 1, min, 100000.0f);
                    headLength = d0_2.scaleValueAt(this.label.valueList.items, 2, min, 100000.0f);
                    float width = rect2.width;
                    bodyWidth = d0_2.scaleValueAt(this.label.valueList.items, 3, width, 100000.0f);
                } else {
                    barHeight = 0.25f * min;
                    headHalf = min * 25000.0f / 100000.0f;
                    bodyWidth = rect2.width * 48123.0f / 100000.0f;
                    headLength = headHalf;
                }
                float left = rect2.x;
                float top = rect2.y;
                float height = rect2.height;
                // The points run clockwise from the left tip. For the 200 by 100 defaults: (0,50),
                // the head's top corner (25,25), the bar's top at (25,37.5), the body, then the
                // right head at (175,37.5), (175,25), the tip (200,50), (175,75), (175,62.5), and
                // back along the bar to (25,62.5) and (25,75).
                float midY = height / 2.0f + top;
                point2Arr2[0] = new Point2(left, midY);
                float leftHeadBase = left + headLength;
                float headTop = midY - headHalf;
                point2Arr2[1] = new Point2(leftHeadBase, headTop);
                float barTop = midY - barHeight / 2.0f;
                point2Arr2[2] = new Point2(leftHeadBase, barTop);
                float width = rect2.width;
                // The body's left edge comes from gk1.centred with the width, the body width, 2
                // and the left edge. The body's right edge is that value plus the body width.
                float bodyLeft = gk1.centred(width, bodyWidth, 2.0f, left);
                point2Arr2[3] = new Point2(bodyLeft, barTop);
                point2Arr2[4] = new Point2(bodyLeft, top);
                float bodyRight = bodyWidth + bodyLeft;
                point2Arr2[5] = new Point2(bodyRight, top);
                point2Arr2[6] = new Point2(bodyRight, barTop);
                float right = left + width;
                float rightHeadBase = right - headLength;
                point2Arr2[7] = new Point2(rightHeadBase, barTop);
                point2Arr2[8] = new Point2(rightHeadBase, headTop);
                point2Arr2[9] = new Point2(right, midY);
                float headBottom = midY + headHalf;
                point2Arr2[10] = new Point2(rightHeadBase, headBottom);
                float barBottom = barTop + barHeight;
                point2Arr2[11] = new Point2(rightHeadBase, barBottom);
                point2Arr2[12] = new Point2(bodyRight, barBottom);
                float bottom = top + height;
                point2Arr2[13] = new Point2(bodyRight, bottom);
                point2Arr2[14] = new Point2(bodyLeft, bottom);
                point2Arr2[15] = new Point2(bodyLeft, barBottom);
                point2Arr2[16] = new Point2(leftHeadBase, barBottom);
                point2Arr2[17] = new Point2(leftHeadBase, headBottom);
                // The polygon is added without a call to endPath, unlike variants 3, 7 and 10.
                path23.addPolygon(point2Arr2);
                return path23;
            }
            // Variant 9 is a 24-pointed burst. Outer points lie on the ellipse that fills the
            // rectangle, and inner points lie on a smaller ellipse with the same proportions.
            case 9: {
                float left = rect2.x;
                float top = rect2.y;
                float width = rect2.width;
                float height = rect2.height;
                ValueList valueList = this.label.valueList;
                float spikeDepth;
                float side;
                if (valueList != null) {
                    if (valueList.items.size() > 0) {
                        // When width exceeds height the minimum is height, and otherwise the
                        // maximum is height, so shortSide always equals height. The first value is
                        // multiplied by it, and the division by 100000 comes below.
                        float shortSide = width > height ? Math.min(width, height) : Math.max(width, height);
                        spikeDepth = CommonUtils.toFloat(this.label.valueList.items.get(0)) * shortSide;
                    } else {
                        if (!(width > height)) {
                            side = Math.max(width, height);
                        } else {
                            side = Math.min(width, height);
                        }
                        spikeDepth = 38542.0f * side;
                    }
                } else {
                    if (!(width > height)) {
                        side = Math.max(width, height);
                    } else {
                        side = Math.min(width, height);
                    }
                    spikeDepth = 38542.0f * side;
                }
                // Because height and rect2.height are the same value, innerHeight works out to 2 ×
                // innerOffset. For a 200 by 100 rectangle with the default 38542, innerOffset is
                // 38.542, innerHeight 77.084 and innerWidth 154.168.
                float innerOffset = spikeDepth / 100000.0f;
                float innerHeight = height - (rect2.height / 2.0f - innerOffset) * 2.0f;
                float innerWidth = innerHeight * width / height;
                Path2 path2 = new Path2();
                Point2[] point2Arr = new Point2[3];
                // 24 spikes, each outer point joined through an inner point
                int step = 0;
                while (step < 24) {
                    // step goes up inside the loop before nextAngle is taken, so each pass joins
                    // the outer point at step·15 degrees to the next one 15 degrees later, through
                    // an inner point at the 7.5-degree midpoint. The last pass ends at 360
                    // degrees, on the first outer point.
                    double angle = step * 15;
                    double cos = Math.cos(AngleUtils.toRadians(angle));
                    double outerWidth = width;
                    double centerX = width / 2.0f + left;
                    // Every point's coordinates are cast to int, which truncates them. Shapes a
                    // few units across come out visibly jagged.
                    float outerX = (int) y0_2.productOverPlus(cos, outerWidth, 2.0, centerX);
                    double centerY = height / 2.0f + top;
                    double sin = -Math.sin(AngleUtils.toRadians(angle));
                    double outerHeight = height;
                    float outerY = (int) y0_2.productOverPlus(sin, outerHeight, 2.0, centerY);
                    point2Arr[0] = new Point2(outerX, outerY);
                    step++;
                    double nextAngle = step * 15;
                    float nextX = (int) android.support.v4.media.a_2.circleXDegrees(nextAngle, outerWidth, 2.0, centerX);
                    float nextY = (int) y0_2.productOverPlus(-Math.sin(AngleUtils.toRadians(nextAngle)), outerHeight, 2.0, centerY);
                    point2Arr[2] = new Point2(nextX, nextY);
                    double midAngle = angle + 7.5;
                    float innerX = (int) y0_2.productOverPlus(Math.cos(AngleUtils.toRadians(midAngle)), innerWidth, 2.0, centerX);
                    float innerY = (int) y0_2.productOverPlus(-Math.sin(AngleUtils.toRadians(midAngle)), innerHeight, 2.0, centerY);
                    Point2 inner = point2Arr[1] = new Point2(innerX, innerY);
                    // Each pass adds two lines, so the burst is 48 separate line segments. No
                    // endPath call follows.
                    path2.addLine(point2Arr[0], inner);
                    path2.addLine(point2Arr[1], point2Arr[2]);
                }
                return path2;
            }
            // Variant 10 is a long shape with a rounded end made from half of an ellipse one third
            // of the width wide, and a pointed end at the other side. Kinds 1 and 2 put the point
            // on the left, and kinds 3 and 4 put it on the right.
            case 10: {
                float left = rect2.x;
                float top = rect2.y;
                float width = rect2.width;
                float height = rect2.height;
                Path2 path22 = new Path2();
                int kind = this.label.shapeKind;
                if (kind != 1 && kind != 2) {
                    if (kind == 3 || kind == 4) {
                        // The arc from 90 sweeping 180 degrees is the left half of the ellipse in
                        // the leftmost third, so the rounded end bulges out to the left edge. The
                        // straight edges start at that ellipse's centre line, a sixth of the width
                        // in.
                        path22.addArc(left, top, width / 3.0f, height, 90.0f, 180.0f);
                        float sixth = width / 6.0f;
                        float pointBase = 5.0f * width / 6.0f + left;
                        path22.addLineCoords(left + sixth, top, pointBase, top);
                        float right = left + width;
                        // PathHelpers.lineToMiddle gets the path, the start (pointBase, top) and
                        // the right edge, and returns the y of the point, which the next line
                        // starts from. The point's base lies at five sixths of the width.
                        float midY = PathHelpers.lineToMiddle(height, 2.0f, top, path22, pointBase, top, right);
                        float bottom = top + height;
                        path22.addLineCoords(right, midY, pointBase, bottom);
                        path22.addLineCoords(pointBase, bottom, left + sixth, bottom);
                    }
                } else {
                    // Kinds 1 and 2 mirror kinds 3 and 4: the arc from 270 sweeping 180 degrees is
                    // the right half of its ellipse, and the pointed end's base lies a sixth of
                    // the width in from the left edge.
                    path22.addArc(PathHelpers.scaledOffset(width, 2.0f, 3.0f, left), top, width / 3.0f, height, 270.0f, 180.0f);
                    float fiveSixths = 5.0f * width / 6.0f;
                    float bottom = top + height;
                    float pointBase = width / 6.0f + left;
                    path22.addLineCoords(left + fiveSixths, bottom, pointBase, bottom);
                    path22.addLineCoords(left, PathHelpers.lineToMiddle(height, 2.0f, top, path22, pointBase, bottom, left), pointBase, top);
                    path22.addLineCoords(pointBase, top, left + fiveSixths, top);
                }
                // endPath is reached for every kind. Kinds outside 1 to 4 return an ended path
                // with no segments.
                path22.endPath();
                return path22;
            }
            default:
                return new Path2();
        }
    }

    /**
     * Returns the part of the rectangle that keeps clear of a shape's pointed or rounded ends.
     * Variant 6 uses the 80% of the height outside its point, and every other variant, including
     * 10, uses the middle two thirds of the width.
     */
    public final Rect2 getInnerBounds(Rect2 rect2) {
        switch (this.variant) {
            case 6: {
                float left = rect2.x;
                float top = rect2.y;
                int kind = this.label.shapeKind;
                // Kinds 2 and 3 have their point at the top, so the text box starts 20% down. All
                // other kinds keep the top, matching createDrawable, where their point is at the
                // bottom.
                float innerTop = kind == 2 || kind == 3 ? top + rect2.height * 0.2f : top;
                return new Rect2(left, innerTop, rect2.width, rect2.height * 0.8f);
            }
            default: {
                float left = rect2.x;
                float width = rect2.width;
                float top = rect2.y;
                // For a rectangle 120 wide at x = 0, the text box spans x = 20 to 100 and keeps
                // the full height.
                return new Rect2(width / 6.0f + left, top, width * 2.0f / 3.0f, rect2.height);
            }
        }
    }

    /**
     * Places the label text for variants 3, 5 and 8. Every other variant uses the base class's
     * drawLabel.
     */
    @Override
    public final void drawLabel() {
        switch (this.variant) {
            // Repeats createDrawable's tip and sector calculation for the pointer shape. It then
            // moves the text box by the same overflow the shape's box was moved by, so the text
            // stays over the box and not over the pointer.
            case 3: {
                ValueList valueList = this.label.valueList;
                float adjustX;
                float adjustY;
                float tipX;
                float tipY;
                // The calculation uses the label's baseWidth and baseHeight rather than a passed
                // rectangle. The text box itself is still built from the bounds size.
                if (valueList != null && valueList.items.size() > 0) {
                    adjustX = CommonUtils.toFloat(valueList.items.get(0));
                    adjustY = CommonUtils.toFloat(this.label.valueList.items.get(1));
                    float baseWidth = this.label.baseWidth;
                    tipX = Math.abs(CommonUtils.toFloat(this.label.valueList.items.get(0)) / 100000.0f) * baseWidth + baseWidth / 2.0f;
                    float baseHeight = this.label.baseHeight;
                    tipY = Math.abs(CommonUtils.toFloat(this.label.valueList.items.get(1)) / 100000.0f) * baseHeight + baseHeight / 2.0f;
                } else {
                    float baseWidth = this.label.baseWidth;
                    tipX = MathUtils.multiplyAdd(-0.20473f, baseWidth, baseWidth / 2.0f);
                    float baseHeight = this.label.baseHeight;
                    tipY = MathUtils.multiplyAdd(0.61957f, baseHeight, baseHeight / 2.0f);
                    adjustX = -20473.0f;
                    adjustY = 61957.0f;
                }
                float diagonalAngle = (float) MathUtils.angleDegrees(this.label.baseWidth / this.label.baseHeight, 180.0, 3.141592653589793);
                float zero = 0.0f;
                float tipAngle;
                // The quarter tests here use strict comparisons on both values. A zero adjustX
                // with a positive adjustY therefore ends in the last branch, giving 360 minus the
                // base angle, whereas createDrawable gives 180 minus it.
                if (adjustX > 0.0f && adjustY > 0.0f) {
                    tipAngle = (float) MathUtils.angleDegrees(tipY / tipX, 180.0, 3.141592653589793);
                } else if (adjustX < 0.0f && adjustY > 0.0f) {
                    tipAngle = 180.0f - (float) MathUtils.angleDegrees(tipY / tipX, 180.0, 3.141592653589793);
                } else if (adjustX < 0.0f && adjustY < 0.0f) {
                    tipAngle = (float) MathUtils.angleDegrees(tipY / tipX, 180.0, 3.141592653589793) + 180.0f;
                } else {
                    tipAngle = 360.0f - (float) MathUtils.angleDegrees(tipY / tipX, 180.0, 3.141592653589793);
                }
                Rect2 rect23 = new Rect2();
                // In the first two sectors the pointer leaves the right or bottom edge without
                // moving the box, so the plain bounds are used.
                if (!(tipAngle >= 0.0f) || !(tipAngle < 90.0f - diagonalAngle)) {
                    float limit = 90.0f - diagonalAngle;
                    if (!(tipAngle > limit) || !(tipAngle <= 90.0f)) {
                        if (tipAngle > 90.0f && tipAngle <= diagonalAngle + 90.0f) {
                            float baseWidth = this.label.baseWidth;
                            // When the tip lies beyond the base width, the text box moves right by
                            // the overflow, as the shape's box does in createDrawable.
                            if (tipX > baseWidth) {
                                float boxX = this.label.offsetX + (tipX - baseWidth);
                                float boxY = this.label.offsetY;
                                float width = this.label.getBounds().width;
                                float height = this.label.getBounds().height;
                                rect23 = new Rect2(boxX, boxY, width, height);
                            } else {
                                rect23 = this.label.getBounds();
                            }
                        } else if (tipAngle >= 90.0f + diagonalAngle && tipAngle <= 180.0f) {
                            float overflowX = tipX - this.label.baseWidth;
                            float boxX = this.label.offsetX + overflowX;
                            float boxY = this.label.offsetY;
                            float width = this.label.getBounds().width;
                            float height = this.label.getBounds().height;
                            rect23 = new Rect2(boxX, boxY, width, height);
                        } else if (tipAngle > 180.0f && tipAngle <= limit + 180.0f) {
                            float baseHeight = this.label.baseHeight;
                            if (tipY > baseHeight) {
                                float overflowX = tipX - this.label.baseWidth;
                                float boxX = this.label.offsetX + overflowX;
                                float boxY = this.label.offsetY + (tipY - baseHeight);
                                float width = this.label.getBounds().width;
                                float height = this.label.getBounds().height;
                                rect23 = new Rect2(boxX, boxY, width, height);
                            } else {
                                float overflowX = tipX - this.label.baseWidth;
                                // A negative overflow is treated as zero, so in this case the text
                                // box never moves left of offsetX.
                                float shift = !(overflowX < 0.0f) ? overflowX : zero;
                                float boxX = this.label.offsetX + shift;
                                float boxY = this.label.offsetY;
                                float width = this.label.getBounds().width;
                                float height = this.label.getBounds().height;
                                rect23 = new Rect2(boxX, boxY, width, height);
                            }
                        } else if (tipAngle >= limit + 180.0f && tipAngle <= 270.0f) {
                            float baseWidth = this.label.baseWidth;
                            if (tipX > baseWidth) {
                                float overflowY = tipY - this.label.baseHeight;
                                float boxX = this.label.offsetX + (tipX - baseWidth);
                                float boxY = this.label.offsetY + overflowY;
                                float width = this.label.getBounds().width;
                                float height = this.label.getBounds().height;
                                rect23 = new Rect2(boxX, boxY, width, height);
                            } else {
                                float overflowY = tipY - this.label.baseHeight;
                                float boxX = this.label.offsetX;
                                float boxY = this.label.offsetY + overflowY;
                                float width = this.label.getBounds().width;
                                float height = this.label.getBounds().height;
                                rect23 = new Rect2(boxX, boxY, width, height);
                            }
                        } else if (tipAngle > 270.0f && tipAngle <= diagonalAngle + 270.0f) {
                            float overflowY = tipY - this.label.baseHeight;
                            float boxX = this.label.offsetX;
                            float boxY = this.label.offsetY + overflowY;
                            float width = this.label.getBounds().width;
                            float height = this.label.getBounds().height;
                            rect23 = new Rect2(boxX, boxY, width, height);
                        } else if (tipAngle > diagonalAngle + 270.0f && tipAngle <= 360.0f) {
                            float baseHeight = this.label.baseHeight;
                            if (tipY > baseHeight) {
                                float boxX = this.label.offsetX;
                                float boxY = this.label.offsetY + (tipY - baseHeight);
                                float width = this.label.getBounds().width;
                                float height = this.label.getBounds().height;
                                rect23 = new Rect2(boxX, boxY, width, height);
                            } else {
                                rect23 = this.label.getBounds();
                            }
                        }
                    } else {
                        rect23 = this.label.getBounds();
                    }
                } else {
                    rect23 = this.label.getBounds();
                }
                // Calls this class's drawText. Variant 3 reaches its default branch, which hands
                // the rectangle to the base class.
                drawText(rect23);
                return;
            }
            // Variant 5 puts its text in a box that starts 16% across and 23% down and is 60% of
            // the bounds in each direction. For bounds 100 by 50 at the origin that is (16, 11.5,
            // 60, 30).
            case 5: {
                float left = this.label.getBounds().x;
                float textX = this.label.getBounds().width * 0.16f + left;
                float top = this.label.getBounds().y;
                float textY = this.label.getBounds().height * 0.23f + top;
                float textWidth = this.label.getBounds().width * 0.6f;
                float textHeight = this.label.getBounds().height * 0.6f;
                Rect2 rect24 = new Rect2(textX, textY, textWidth, textHeight);
                BorderStyle border = this.label.border;
                if (!border.isNone()) {
                    // A visible border moves the box up and left by half the border width. A width
                    // of 2 shifts the example box to (15, 10.5). Its size is unchanged.
                    float inset = -(border.width / 2.0f);
                    rect24.offset(inset, inset);
                }
                float fontSizeUnit = ShapeBounds.getFontSizeUnit(this.label.font);
                int align = this.label.align;
                // With alignment 7 or 9 the box moves right by one font-size unit. With alignment
                // 0 or 8 it loses one unit of width on the right. Any other alignment leaves it as
                // it is.
                if (align != 7 && align != 9) {
                    if (align == 0 || align == 8) {
                        rect24.width -= fontSizeUnit;
                    }
                } else {
                    rect24.x += fontSizeUnit;
                }
                float shiftedX = rect24.x;
                // The label's integer text offset is added last, after the border and alignment
                // adjustments.
                IntPoint insets = this.label.textOffset;
                rect24.x = shiftedX + (float) insets.x;
                rect24.y += (float) insets.y;
                // Text consisting of a single newline is not drawn at all.
                if (!this.label.text.equals("\n")) {
                    ShapeBounds.drawTextBlock(this.canvas, this.label, rect24, this.label.text, this.label.fontStyle, this.label.font,
                            this.label.textColor, this.label.align, this.label.verticalAlignment, this.label.wrapMode);
                }
                return;
            }
            // Variant 8 narrows the text box to the arrow's central body, so the text stays clear
            // of both heads.
            case 8: {
                float left = this.label.getBounds().x;
                float top = this.label.getBounds().y;
                float width = this.label.getBounds().width;
                float height = this.label.getBounds().height;
                Rect2 rect22 = new Rect2(left, top, width, height);
                ValueList valueList = this.label.valueList;
                float bodyWidth;
                // A non-empty list must hold at least four values, because index 3 holds the body
                // width. It is multiplied by the width and then divided by 100000 below. Without
                // values the body is 48123/100000 of the width, so 96.246 for a width of 200.
                if (valueList != null && valueList.items.size() > 0) {
                    float boxWidth = rect22.width;
                    bodyWidth = CommonUtils.toFloat(this.label.valueList.items.get(3)) * boxWidth;
                } else {
                    bodyWidth = 48123.0f * rect22.width;
                }
                float scaledWidth = bodyWidth / 100000.0f;
                float boxLeft = rect22.x;
                // The new left edge comes from gk1.centred with the full width, the body width, 2
                // and the old left edge, the same call createDrawable uses to place the body.
                rect22.x = gk1.centred(rect22.width, scaledWidth, 2.0f, boxLeft);
                rect22.width = scaledWidth;
                drawText(rect22);
                return;
            }
            default:
                super.drawLabel();
                return;
        }
    }

    /**
     * Draws the text rectangle for a variant. Variant 1 applies a mirror and an optional
     * rotated-plane transform first. Variants 6 and 10 shrink the rectangle with getInnerBounds,
     * and all others pass it through unchanged.
     */
    @Override
    public final void drawText(Rect2 rect2) {
        switch (this.variant) {
            // The transforms are applied inside a save and restore pair, so they affect only this
            // text and not the drawing that follows.
            case 1: {
                AbstractCanvas abstractCanvas = this.canvas;
                abstractCanvas.saveState();
                float left = rect2.x;
                float centerX = rect2.width / 2.0f + left;
                float top = rect2.y;
                float centerY = rect2.height / 2.0f + top;
                boolean mirror = this.mirrored;
                float flip = 1.0f;
                float scaleX;
                // Only when the inherited mirrored flag is set is the text scaled by -1 across x.
                // That happens when exactly one of the host's isFlipped and isFlippedVertical is
                // true; when both are true, the two flips cancel.
                if (mirror) {
                    if (this.label.host.isFlipped()) {
                        flip = -1.0f;
                    }
                    scaleX = this.label.host.isFlippedVertical() ? -flip : flip;
                } else {
                    scaleX = 1.0f;
                }
                // rotation is a local zero, so the rotate call adds no turn, and the matrix only
                // carries the horizontal scale.
                double rotation = (float) 0.0;
                Matrix2 matrix22 = new Matrix2();
                // The scale sits between a translation to the rectangle's centre and the reverse
                // translation, so the horizontal scale pivots on that centre.
                matrix22.translate(centerX, centerY);
                matrix22.rotate(-(float) rotation);
                Matrix2 matrix2 = new Matrix2(scaleX, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f);
                matrix22.multiply(matrix2, 0);
                matrix22.translate(-centerX, -centerY);
                abstractCanvas.applyTransform(matrix22);
                StyleFilter filter = this.label.host.getStyle().getFilter();
                EffectInfo effect = filter.effectInfo;
                boolean z = false;
                // && binds tighter than ||, so z is set when there is an effect of non-zero type,
                // when a fill exists whose kind is not 27, or when the filter has an extension.
                if (effect == null || effect.type == 0) {
                    FillInfo fill = filter.fillInfo;
                    if (fill != null && fill.kind != 27 || filter.extension != null) {
                        z = true;
                    }
                } else {
                    z = true;
                }
                if (z) {
                    // The extra transform comes from e0.rotatedPlaneMatrix. It is given the
                    // border's three rotation values, each converted by ListUtil.toFixedPoint, and
                    // the rectangle's centre.
                    abstractCanvas.applyTransform(e0.rotatedPlaneMatrix(ListUtil.toFixedPoint(this.label.host.getStyle().getFilter().getBorder().rotationX),
                            ListUtil.toFixedPoint(this.label.host.getStyle().getFilter().getBorder().rotationY),
                            ListUtil.toFixedPoint(this.label.host.getStyle().getFilter().getBorder().rotationZ), new Point2(centerX, centerY)));
                }
                // The base class draws the text under both transforms, before the canvas state is
                // restored.
                super.drawText(rect2);
                abstractCanvas.restoreState();
                return;
            }
            // Variants 6 and 10 hand the base class the inner rectangle from getInnerBounds.
            // Variant 10 gets the default there: the middle two thirds of the width.
            case 6:
                super.drawText(getInnerBounds(rect2));
                return;
            case 10:
                super.drawText(getInnerBounds(rect2));
                return;
            default:
                super.drawText(rect2);
                return;
        }
    }
}
