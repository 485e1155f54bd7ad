/*
 * Draws and lays out text for a chart shape in one of several modes fixed at construction. Mode 0
 * renders through a GeometryEvaluator driven by three adjustment values, filling and stroking each
 * path it builds before drawing the label. Mode 1 paints a plain rectangle with fill, border, an
 * optional inset shadow and the label. It is also the only mode whose text box is inset by the
 * shape's margins. Mode 2 builds an eight-segment outline in createDrawable. For every other mode
 * each overridden method defers to BaseShape2.
 */
package app.layout;

import app.pdf.render.Brush;
import graphics.compat.Font;
import app.graphics.Point2;
import app.graphics.Rect2;
import java.util.ArrayList;
import app.math.MathUtil;
import app.text.StringUtil;
import app.drawing.Path2;

public final class SliceView extends BaseShape2 {
    /**
     * Chosen once in the constructor; each override switches on it, and values other than 0, 1 and
     * 2 fall through to the superclass.
     */
    public final int mode;

    @Override
    public Rect2 fitTextRect(Rect2 rect) {
        // Only mode 1 has its own layout; every other mode keeps the superclass rectangle logic.
        // The rect passed in is changed in place and also returned.
        switch (mode) {
            case 1: {
                ChartContext shape = this.element;
                // When textAlign is 1, a measured width that doesn't fit between the margins is
                // centered over the full width. For example, available 100, margins 5 and 5, width
                // 120: 120 > 90, so x moves by 50 − 60 = −10 and the width becomes 120. A width of
                // 40 fits, giving x + 5 and width 90.
                if (1 == shape.textAlign) {
                    Font font = shape.font;
                    float width = canvas.getTextBounds("", font).width;
                    float available = rect.width;
                    Margins offset = shape.margins;
                    double left = offset.left;
                    double right = offset.right;
                    if (width > available - left - right) {
                        rect.x = rect.x + (available / 2.0f) - (width / 2.0f);
                        rect.width = width;
                    } else {
                        rect.x += (float) left;
                        rect.width = available - ((float) (left + right));
                    }

                } else {
                    // Any other alignment always insets both sides by the margins, even when that
                    // leaves little or no width.
                    rect.x += (float) shape.margins.left;
                    rect.width -= (float) (shape.margins.left + shape.margins.right);
                }
                double height = shape.font.getHeight();
                float availableHeight = rect.height;
                Margins offset2 = shape.margins;
                double top = offset2.top;
                double bottom = offset2.bottom;
                // When the font height fits between the top and bottom margins, both margins are
                // applied below. When it doesn't, verticalAlign picks the inset. With 9 the box
                // moves down by top and drops the bottom margin. With 0 it stays in place and only
                // shrinks by top. Any other value still applies both margins. The inner breaks
                // leave the switch directly.
                if (height > availableHeight - top - bottom) {
                    int verticalAlign = shape.verticalAlign;
                    if (9 != verticalAlign) {
                        if (verticalAlign != 0) {
                            rect.y += (float) top;
                            rect.height -= (float) (top + bottom);
                            break;
                        } else {
                            rect.height -= (float) top;
                            break;
                        }
                    } else {
                        rect.y += (float) top;
                        rect.height -= (float) top;
                        break;
                    }
                } else {
                    rect.y += (float) top;
                    rect.height -= (float) (top + bottom);
                }
                break;
            }
            default:
                super.fitTextRect(rect);
                break;
        }
        return rect;
    }

    @Override
    public void render() {
        AbstractCanvas canvas = this.canvas;
        switch (this.mode) {
            case 0: {
                ChartContext shape = this.element;
                ValueList values = shape.adjustValues;
                // Defaults used when the shape has no adjustment list. A non-empty list is read at
                // indexes 0, 1 and 2, so it must hold at least three items or get throws.
                long adjust1 = 25000;
                long adjust2 = 50000;
                long adjust3 = 25000;
                if (values != null && values.items.size() > 0) {
                    adjust1 = StringUtil.toLong(shape.adjustValues.items.get(0));
                    adjust2 = StringUtil.toLong(shape.adjustValues.items.get(1));
                    adjust3 = StringUtil.toLong(shape.adjustValues.items.get(2));
                }
                // The three adjustment values become the evaluator's inputs, and the fixed
                // operation table is passed as is. select(0) is called before buildPaths so paths
                // come from the first selection.
                GeometryEvaluator shapeRenderer = new GeometryEvaluator(new PathPoint[]{new PathPoint("", adjust1), new PathPoint("", adjust2), new PathPoint("", adjust3)}, new PathOp[]{new PathOp((byte) 0, 50000, -27273042329602L, -27273042329604L), new PathOp((byte) 11, 0, 27273042316902L, -27273042329612L), new PathOp((byte) 11, 0, 27273042316901L, 100000), new PathOp((byte) 0, -27273042329604L, -27273042329614L, 100000), new PathOp((byte) 0, -27273042329604L, -27273042329613L, 100000), new PathOp((byte) 2, -27273042329615L, -27273042329616L, 4), new PathOp((byte) 1, -27273042329653L, 0, -27273042329617L), new PathOp((byte) 0, -27273042329618L, 2, 1), new PathOp((byte) 0, -27273042329619L, -27273042329619L, 1), new PathOp((byte) 0, -27273042329615L, -27273042329615L, 1), new PathOp((byte) 1, -27273042329620L, 0, -27273042329621L), new PathOp((byte) 14, -27273042329622L, 0, 0), new PathOp((byte) 0, -27273042329623L, -27273042329603L, -27273042329619L), new PathOp((byte) 0, 100000, -27273042329624L, -27273042329604L), new PathOp((byte) 11, 0, 27273042316903L, -27273042329625L), new PathOp((byte) 0, -27273042329604L, 27273042316903L, 100000), new PathOp((byte) 1, -27273042329618L, -27273042329615L, 0), new PathOp((byte) 0, -27273042329603L, -27273042329603L, 1), new PathOp((byte) 0, -27273042329627L, -27273042329627L, 1), new PathOp((byte) 1, -27273042329629L, 0, -27273042329630L), new PathOp((byte) 14, -27273042329631L, 0, 0), new PathOp((byte) 0, -27273042329632L, -27273042329618L, -27273042329603L), new PathOp((byte) 1, -27273042329618L, -27273042329633L, 0), new PathOp((byte) 1, -27273042329628L, -27273042329633L, 0), new PathOp((byte) 1, -27273042329616L, 0, -27273042329615L), new PathOp((byte) 0, -27273042329636L, 1, 2), new PathOp((byte) 1, -27273042329634L, 0, -27273042329637L), new PathOp((byte) 1, -27273042329635L, -27273042329637L, 0), new PathOp((byte) 0, -27273042329616L, 1, 2), new PathOp((byte) 1, -27273042329610L, 0, -27273042329640L), new PathOp((byte) 1, -27273042329611L, 0, -27273042329627L), new PathOp((byte) 5, -27273042329627L, -27273042329633L, 0), new PathOp((byte) 1, 0, 0, -27273042329643L), new PathOp((byte) 1, -27273042329611L, 0, -27273042329624L), new PathOp((byte) 2, -27273042329618L, -27273042329628L, 2), new PathOp((byte) 0, -27273042329615L, 1, 2), new PathOp((byte) 5, -27273042329624L, -27273042329647L, 0), new PathOp((byte) 1, -27273042329654L, -27273042329643L, 0), new PathOp((byte) 1, -27273042329654L, 0, -27273042329648L), new PathOp((byte) 1, -27273042329648L, 0, -27273042329655L), new PathOp((byte) 1, -27273042329655L, -27273042329648L, 0), new PathOp((byte) 0, -27273042329602L, 1, 2), new PathOp((byte) 0, -27273042329601L, 3, 4), new PathOp((byte) 0, -27273042329601L, 1, 4), new PathOp((byte) 0, -27273042329601L, 1, 2)}, new PathPattern[0], new androidx.activity.e0(), new androidx.activity.e0());
                shapeRenderer.select(0);
                float width = shape.getBounds().width;
                float height = shape.getBounds().height;
                canvas.saveState();
                BorderStyle border = shape.border;
                Brush brush = ShapeBounds.createStrokeStyle(border);
                // Paths are built at the view's anchor with the shape's current bounds size. The
                // stroke brush is made once and shared by every path.
                Path2[] paths = shapeRenderer.buildPaths(anchorX, anchorY, width, height);
                int length = paths.length;
                if (length != 0) {
                    for (int index = 0; index < length; index++) {
                        CalcState fill = shape.fill;
                        // The fill is drawn only when isReady() returns false, and the stroke only
                        // when the border isn't hidden. Each path gets both before the next one is
                        // drawn.
                        if (!fill.isReady()) {
                            canvas.drawPath(null, ShapeBounds.createPaintForPath(fill, paths[index]), paths[index]);
                        }
                        if (!border.isHidden()) {
                            canvas.drawSmoothCurve(brush, paths[index]);
                        }
                    }
                    // The label is drawn only when the evaluator returned at least one path. The
                    // saved state is restored on both return paths.
                    drawLabel();
                    canvas.restoreState();
                    return;
                }
                canvas.restoreState();
                return;
            }
            case 1: {
                ChartContext shape = this.element;
                // Same fill rule as mode 0: the bounds rectangle is filled only when isReady() is
                // false.
                if (!shape.fill.isReady()) {
                    Path2 path = new Path2();
                    path.addRect(shape.getBounds());
                    canvas.fillRect(ShapeBounds.createPaintForPath(shape.fill, path), shape.getBounds());
                }
                BorderStyle border = shape.border;
                if (!border.isHidden()) {
                    // rotation and strokeStyle are zeroed only while the brush is built, then put
                    // back, so the border object leaves this method unchanged.
                    int savedDashType = border.rotation;
                    int savedCapType = border.strokeStyle;
                    border.rotation = 0;
                    border.strokeStyle = 0;
                    Brush brush = ShapeBounds.createStrokeStyle(border);
                    // Borders of width 1 or less on shapes that are neither flat nor plain may
                    // also get the inset shadow. Every other case only strokes the rectangle.
                    if (border.width <= 1.0f && !shape.flatStyle && !shape.plainStyle) {
                        canvas.strokeRect(brush, shape.left, shape.top, shape.width, shape.height);
                        if (shape.insetShadow) {
                            // Grey inner edge along the top and left sides
                            Brush shadowBrush = new Brush(Color2.fromArgb(255, 105, 105, 105));
                            // Both shadow lines start one border width in from the top-left corner
                            // and stop one border width short of the far side.
                            canvas.drawLine(shadowBrush, shape.left + border.width, shape.top + border.width, shape.left + shape.width - border.width, shape.top + border.width);
                            canvas.drawLine(shadowBrush, shape.left + border.width, shape.top + border.width, shape.left + border.width, shape.top + shape.height - border.width);
                        }
                    } else {
                        canvas.strokeRect(brush, shape.left, shape.top, shape.width, shape.height);
                    }
                    border.rotation = savedDashType;
                    border.strokeStyle = savedCapType;
                }
                // The label gets its own save/restore only when the fill is ready and saveLayer is
                // set. The same test runs again after drawLabel to restore what was saved.
                if (shape.fill.isReady() && shape.saveLayer) {
                    canvas.saveState();
                }
                drawLabel();
                if (shape.fill.isReady() && shape.saveLayer) {
                    canvas.restoreState();
                    return;
                }
                return;
            }
            default:
                super.render();
                return;
        }
    }

    @Override
    public Path2 createDrawable(Rect2 rect) {
        // Only mode 2 defines a shape outline; every other mode returns an empty Path2.
        switch (this.mode) {
            case 2:
                float x = rect.x;
                float y = rect.y;
                float width = rect.width;
                float height = rect.height;
                ChartContext shape = this.element;
                ValueList values = shape.adjustValues;
                // Without a non-empty adjustment list, the multiplier stays 13542 and base becomes
                // the height. Both min/max expressions equal the height: for 200×100 the min is
                // 100, for 100×200 the max is 200. With a list, the multiplier takes that value
                // instead and base is parsed from the first item. With no list and a height of
                // 100, base * multiplier / 100000 is 13.542.
                float multiplier = 13542.0f;
                float base;
                if (values != null) {
                    if (values.items.size() > 0) {
                        multiplier = width > height ? Math.min(width, height) : Math.max(width, height);
                        base = StringUtil.toFloat(shape.adjustValues.items.get(0));
                    } else if (width > height) {
                        base = Math.min(width, height);
                    } else {
                        base = Math.max(width, height);
                    }
                } else if (width > height) {
                    base = Math.min(width, height);
                } else {
                    base = Math.max(width, height);
                }
                float halfHeight = height / 2.0f;
                float innerHeight = androidx.fragment.app.a_2.g(halfHeight, base * multiplier / 100000.0f, 2.0f, height);
                // Scales the inner width to keep the rectangle's aspect: width 200, height 100 and
                // innerHeight 40 give innerWidth 80. A height of 0 gives infinity or NaN in float
                // arithmetic rather than an exception.
                float innerWidth = innerHeight * width / height;
                Path2 path = new Path2();
                Point2[] points = new Point2[3];
                int quadrant = 0;
                // Per quadrant: outer point, inner point at 45 degrees, next outer point
                while (quadrant < 4) {
                    double fullWidth = width;
                    double centerX = width / 2.0f + x;
                    double centerY = y + halfHeight;
                    double fullHeight = height;
                    // Each of the four passes adds two segments: from the full-size point at
                    // quadrant * 90 degrees to the inner-size point 45 degrees further, then to
                    // the full-size point at the next multiple of 90. That makes eight segments in
                    // all. The last pass ends at 360 degrees, back at the first point.
                    int angle = quadrant * 90;
                    points[0] = new Point2((float) androidx.fragment.app.y0_2.productOverPlus(Math.cos(MathUtil.toRadians((double) angle)), fullWidth, 2.0, centerX), (float) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(MathUtil.toRadians((double) angle)), fullHeight, 2.0, centerY));
                    points[1] = new Point2((float) androidx.fragment.app.y0_2.productOverPlus(Math.cos(MathUtil.toRadians((double) (angle + 45))), innerWidth, 2.0, centerX), (float) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(MathUtil.toRadians((double) (angle + 45))), innerHeight, 2.0, centerY));
                    double nextAngle = (quadrant + 1) * 90;
                    points[2] = new Point2((float) android.support.v4.media.a_2.circleXDegrees(nextAngle, fullWidth, 2.0, centerX), (float) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(MathUtil.toRadians(nextAngle)), fullHeight, 2.0, centerY));
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                    quadrant++;
                }
                return path;
            default:
                return new Path2();
        }
    }

    /**
     * The mode can't change after construction, so all three overrides behave consistently for the
     * life of the view.
     */
    public SliceView(AbstractCanvas canvas, float anchorX, float anchorY, ChartContext element, int mode) {
        super(canvas, anchorX, anchorY, element);
        this.mode = mode;
    }
}
