/*
 * Builds and paints two preset shapes, chosen by the mode passed to the constructor. In mode 1,
 * newPaint returns a ring of 24 zigzag segments. Their outer tips lie on the ellipse inscribed in
 * the bounds, and their inner points lie on a smaller ellipse sized from an adjustment value. In
 * mode 0, drawDecorations fills and outlines a box drawn as three faces whose depth comes from an
 * adjustment value, then lays out the element's text through drawContent. The inset field is
 * shared state: newPaint or drawDecorations writes it and drawContent reads it to shrink the text
 * area, so the painting step must run before drawContent for the adjusted inset to apply.
 */
package app.layout;

import app.chart3.CommonUtils;
import graphics.compat.Font;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.Path2;
import app.pdf.render.Brush;

/**
 * Only modes 0 and 1 get custom geometry here; in drawContent, any mode other than 0 takes the
 * branch that shrinks both width and height by the inset.
 */
public final class ArcShape3 extends ShapeBase2 {
    /**
     * In mode 0 this is the depth of the box, and in mode 1 a value derived from the first
     * adjustment, both in the units of the bounds. It starts at 0, so drawContent applies no
     * shrink until a painting method has set it.
     */
    public float inset = 0.0F;
    /**
     * Fixed at construction; it selects the branch in newPaint, drawDecorations and drawContent.
     */
    public final int mode;

    /**
     * The canvas, start position and element are handed to ShapeBase2; only mode is kept here.
     */
    public ArcShape3(AbstractCanvas canvas, float x, float y, FormWidget element, int mode) {
        super(canvas, x, y, element);
        this.mode = mode;
    }

    /**
     * For mode 1, traces 24 pairs of lines around the centre of bounds and, as a side effect,
     * overwrites inset; any other mode returns an empty path. No close call follows the loop, but
     * the last segment ends at 360 degrees, the angle where the first one began at 0.
     */
    @Override
    public final Path2 newPaint(Rect2 bounds) {
        switch (this.mode) {
            case 1: {
                float left = bounds.x;
                float top = bounds.y;
                float width = bounds.width;
                float height = bounds.height;
                FormWidget element = this.element;
                if (element.adjustments.values.size() > 0) {
                    // The first adjustment value is converted to float and divided by 10800, so 0
                    // gives an inset of half the height and 10800 gives 0. For example, a value of
                    // 5400 with height 100 gives (1 - 0.5) * 50 = 25.
                    this.inset = (1.0F - CommonUtils.toFloat(element.adjustments.values.get(0).value) / 10800.0F) * (height / 2.0F);
                } else {
                    // Without adjustments, the inset is a fixed fraction of half the height:
                    // height 100 gives 50 * 0.7708333, about 38.54.
                    this.inset = height / 2.0F * 0.7708333F;
                }

                // The inner ellipse's height comes from this helper, applied to half the bounds
                // height, the inset, 2 and the full height.
                float midHeight = androidx.fragment.app.a_2.g(bounds.height / 2.0F, this.inset, 2.0F, height);
                // Scaling by width / height keeps the inner ellipse in the same aspect ratio as
                // the bounds, so a 200 by 100 box with midHeight 40 gives midWidth 80.
                float midWidth = midHeight * width / height;
                Path2 path = new Path2();
                // One array is reused on every pass: index 0 is the segment start on the outer
                // ellipse, index 2 its end, and index 1 the inner point between them.
                Point2[] points = new Point2[3];

                // 24 segments of 15 degrees, each bent through a point at the half angle
                int step = 0;
                // step runs from 0 to 23 and is incremented inside the body, between computing the
                // start and end angles. Each pass therefore covers startAngle = step * 15 to
                // endAngle = (step + 1) * 15, and the final pass ends at 360 degrees.
                while (step < 24) {
                    double fullWidth = width;
                    // The centre is recomputed on every pass from the unchanging bounds: the
                    // middle of the box, offset by left and top.
                    double centerX = width / 2.0F + left;
                    double fullHeight = height;
                    double centerY = height / 2.0F + top;
                    double startAngle = step * 15;
                    // The sine is negated, so with y growing downward, increasing angles move
                    // counter-clockwise on screen. The cast truncates each coordinate to int.
                    points[0] = new Point2((int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(com.google.android.gms.internal.measurement.oa_2.toRadians(startAngle)), fullWidth, 2.0, centerX),
                            (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(com.google.android.gms.internal.measurement.oa_2.toRadians(startAngle)), fullHeight, 2.0, centerY));
                    step++;
                    double endAngle = step * 15;
                    // The end point's x is written inline as the cosine times half the full width
                    // plus centerX, while its y goes through the same helper as the start point.
                    points[2] = new Point2((int) (Math.cos(com.google.android.gms.internal.measurement.oa_2.toRadians(endAngle)) * fullWidth / 2.0 + centerX),
                            (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(com.google.android.gms.internal.measurement.oa_2.toRadians(endAngle)), fullHeight, 2.0, centerY));
                    // The inner point sits at the half angle, 7.5 degrees past the start, so step
                    // 0 uses 0, 7.5 and 15 degrees. It is placed with midWidth and midHeight
                    // instead of the full size.
                    double midAngle = startAngle + 7.5;
                    points[1] = new Point2((int) androidx.fragment.app.y0_2.productOverPlus(Math.cos(com.google.android.gms.internal.measurement.oa_2.toRadians(midAngle)), midWidth, 2.0, centerX),
                            (int) androidx.fragment.app.y0_2.productOverPlus(-Math.sin(com.google.android.gms.internal.measurement.oa_2.toRadians(midAngle)), midHeight, 2.0, centerY));
                    // Two lines per pass, outer to inner and inner to outer, give 48 lines in
                    // total, forming the zigzag.
                    path.addLine(points[0], points[1]);
                    path.addLine(points[1], points[2]);
                }

                return path;
            }
            default:
                return new Path2();
        }
    }

    /**
     * Mode 0 paints the box inside a saveState/restoreState pair: fill faces first, then the
     * outline, then the text through drawContent, so the outline is stroked over the fill and the
     * text over both. Other modes defer to ShapeBase2.
     */
    @Override
    public final void drawDecorations() {
        switch (this.mode) {
            case 0: {
                float left = this.startX;
                float top = this.startY;
                FormWidget element = this.element;
                float width = element.getBounds().width;
                float height = element.getBounds().height;
                AbstractCanvas canvas = this.canvas;
                // Saved here and restored only after drawContent has run, so the fill, outline and
                // text all draw within the same saved canvas state.
                canvas.saveState();
                StyleState2 outline = element.zoom;
                // The brush is built from the element's zoom style before the none check, but it
                // is used only when that style is not none.
                Brush brush = ShapeFactory.toBrush(outline);
                Point2[] points = new Point2[7];
                // The first adjustment, scaled by the helper against the height and 21600, sets
                // the depth. With no adjustments the depth is 0.24 of the height, so height 100
                // gives 24. This assignment comes before the fill branch, the outline branch and
                // drawContent, which all read inset.
                this.inset = element.adjustments.values.size() > 0
                        ? android.support.v4.media.a_2.scaleValue(element.adjustments.values.get(0).value, height, 21600.0F)
                        : 0.24F * height;

                CalcState fill = element.styleState;
                // With no fill, the whole fill section is skipped, but the outline and text still
                // draw.
                boolean noFill = fill.isNone();
                float y = this.startY;
                float x = this.startX;

                // three shaded faces, laid out by the element's variant
                if (!noFill) {
                    float corner = this.inset;
                    if (corner == 0.0F) {
                        // A zero depth leaves no faces to build, so the box is filled as a plain
                        // rectangle at the start position with the element's width and height.
                        canvas.drawRect(null, ShapeFactory.createFill(fill, new Rect2(left, top, width, height)), left, top, width, height);
                    } else {
                        int variant = element.variant;
                        // Each variant places the rectangular face in a different corner of the
                        // bounds and fits the two slanted faces along its free sides. Any variant
                        // other than 1 to 4 paints nothing here.
                        if (variant == 1) {
                            // In variant 1, the rectangle spans x to x+width-corner and y+corner
                            // to y+height, with the slanted faces along the top and the right. For
                            // example, with x = y = 0, width 100, height 80 and depth 20, the top
                            // face runs (0,20), (20,0), (100,0), (80,20) and the rectangle spans
                            // (0,20) to (80,80).
                            points[0] = new Point2(x, corner + y);
                            points[1] = new Point2(corner + x, y);
                            points[2] = new Point2(width + x, y);
                            points[3] = new Point2(width - corner + x, corner + y);
                            points[4] = new Point2(width + x, height - corner + y);
                            points[5] = new Point2(width - corner + x, height + y);
                            points[6] = new Point2(x, height + y);
                            Path2 firstFace = new Path2();
                            firstFace.addLine(points[0], points[1]);
                            firstFace.addLine(points[1], points[2]);
                            firstFace.addLine(points[2], points[3]);
                            firstFace.addLine(points[3], points[0]);
                            firstFace.close();
                            // In all four variants, the face along the top or bottom edge uses
                            // shadedFillPaint with 1.0F and 20.0F, the face along the left or
                            // right edge uses 0.8F and 0.0F, and the rectangular face uses plain
                            // fillPaint.
                            canvas.drawPath(null, ShapeFactory.shadedFillPaint(fill, firstFace, 1.0F, 20.0F), firstFace);
                            Path2 secondFace = new Path2();
                            secondFace.addLine(points[0], points[3]);
                            secondFace.addLine(points[3], points[5]);
                            secondFace.addLine(points[5], points[6]);
                            secondFace.addLine(points[6], points[0]);
                            secondFace.close();
                            // The rectangular face gets the unshaded fill.
                            canvas.drawPath(null, ShapeFactory.fillPaint(fill, secondFace), secondFace);
                            Path2 thirdFace = new Path2();
                            thirdFace.addLine(points[3], points[2]);
                            thirdFace.addLine(points[2], points[4]);
                            thirdFace.addLine(points[4], points[5]);
                            thirdFace.addLine(points[5], points[3]);
                            thirdFace.close();
                            Paint2 thirdPaint = ShapeFactory.shadedFillPaint(fill, thirdFace, 0.8F, 0.0F);
                            canvas.drawPath(null, thirdPaint, thirdFace);
                        } else if (variant == 2) {
                            // Variant 2 puts the rectangle at the top left, from x to
                            // x+width-corner and y to y+height-corner, with the slanted faces on
                            // the right and along the bottom.
                            points[0] = new Point2(x, height - corner + y);
                            points[1] = new Point2(x, y);
                            points[2] = new Point2(width - corner + x, y);
                            points[3] = new Point2(width - corner + x, height - corner + y);
                            points[4] = new Point2(width + x, corner + y);
                            points[5] = new Point2(width + x, height + y);
                            points[6] = new Point2(corner + x, height + y);
                            Path2 firstFace = new Path2();
                            firstFace.addLine(points[0], points[1]);
                            firstFace.addLine(points[1], points[2]);
                            firstFace.addLine(points[2], points[3]);
                            firstFace.addLine(points[3], points[0]);
                            firstFace.close();
                            canvas.drawPath(null, ShapeFactory.fillPaint(fill, firstFace), firstFace);
                            Path2 secondFace = new Path2();
                            secondFace.addLine(points[3], points[2]);
                            secondFace.addLine(points[2], points[4]);
                            secondFace.addLine(points[4], points[5]);
                            secondFace.addLine(points[5], points[3]);
                            secondFace.close();
                            canvas.drawPath(null, ShapeFactory.shadedFillPaint(fill, secondFace, 0.8F, 0.0F), secondFace);
                            Path2 thirdFace = new Path2();
                            thirdFace.addLine(points[0], points[3]);
                            thirdFace.addLine(points[3], points[5]);
                            thirdFace.addLine(points[5], points[6]);
                            thirdFace.addLine(points[6], points[0]);
                            thirdFace.close();
                            Paint2 thirdPaint = ShapeFactory.shadedFillPaint(fill, thirdFace, 1.0F, 20.0F);
                            canvas.drawPath(null, thirdPaint, thirdFace);
                        } else if (variant == 3) {
                            // Variant 3 puts the rectangle at the top right, from x+corner to
                            // x+width and y to y+height-corner, with the slanted faces on the left
                            // and along the bottom.
                            points[0] = new Point2(x, corner + y);
                            points[1] = new Point2(corner + x, y);
                            points[2] = new Point2(width + x, y);
                            points[3] = new Point2(width + x, height - corner + y);
                            points[4] = new Point2(corner + x, height - corner + y);
                            points[5] = new Point2(x, height + y);
                            points[6] = new Point2(width - corner + x, height + y);
                            Path2 firstFace = new Path2();
                            firstFace.addLine(points[1], points[2]);
                            firstFace.addLine(points[2], points[3]);
                            firstFace.addLine(points[3], points[4]);
                            firstFace.addLine(points[4], points[1]);
                            firstFace.close();
                            canvas.drawPath(null, ShapeFactory.fillPaint(fill, firstFace), firstFace);
                            Path2 secondFace = new Path2();
                            secondFace.addLine(points[1], points[4]);
                            secondFace.addLine(points[4], points[5]);
                            secondFace.addLine(points[5], points[0]);
                            secondFace.addLine(points[0], points[1]);
                            secondFace.close();
                            canvas.drawPath(null, ShapeFactory.shadedFillPaint(fill, secondFace, 0.8F, 0.0F), secondFace);
                            Path2 thirdFace = new Path2();
                            thirdFace.addLine(points[4], points[5]);
                            thirdFace.addLine(points[5], points[6]);
                            thirdFace.addLine(points[6], points[3]);
                            thirdFace.addLine(points[3], points[4]);
                            thirdFace.close();
                            Paint2 thirdPaint = ShapeFactory.shadedFillPaint(fill, thirdFace, 1.0F, 20.0F);
                            canvas.drawPath(null, thirdPaint, thirdFace);
                        } else if (variant == 4) {
                            // Variant 4 puts the rectangle (points 3, 2, 4, 5) at the bottom
                            // right, from x+corner to x+width and y+corner to y+height, with the
                            // slanted faces along the top and on the left.
                            points[0] = new Point2(x, y);
                            points[1] = new Point2(width - corner + x, y);
                            points[2] = new Point2(width + x, corner + y);
                            points[3] = new Point2(corner + x, corner + y);
                            points[4] = new Point2(width + x, height + y);
                            points[5] = new Point2(corner + x, height + y);
                            points[6] = new Point2(x, height - corner + y);
                            Path2 firstFace = new Path2();
                            firstFace.addLine(points[0], points[1]);
                            firstFace.addLine(points[1], points[2]);
                            firstFace.addLine(points[2], points[3]);
                            firstFace.addLine(points[3], points[0]);
                            firstFace.close();
                            canvas.drawPath(null, ShapeFactory.shadedFillPaint(fill, firstFace, 1.0F, 20.0F), firstFace);
                            Path2 secondFace = new Path2();
                            secondFace.addLine(points[3], points[0]);
                            secondFace.addLine(points[0], points[6]);
                            secondFace.addLine(points[6], points[5]);
                            secondFace.addLine(points[5], points[3]);
                            secondFace.close();
                            canvas.drawPath(null, ShapeFactory.shadedFillPaint(fill, secondFace, 0.8F, 0.0F), secondFace);
                            Path2 thirdFace = new Path2();
                            thirdFace.addLine(points[3], points[2]);
                            thirdFace.addLine(points[2], points[4]);
                            thirdFace.addLine(points[4], points[5]);
                            thirdFace.addLine(points[5], points[3]);
                            thirdFace.close();
                            Paint2 thirdPaint = ShapeFactory.fillPaint(fill, thirdFace);
                            canvas.drawPath(null, thirdPaint, thirdFace);
                        }
                    }
                }

                // The outline depends on the zoom style, independently of the fill, and repeats
                // the depth and variant tests from the fill section with the same point layouts.
                if (!outline.isNone()) {
                    if (this.inset == 0.0F) {
                        // Zero depth strokes the plain bounding rectangle, with its coordinates
                        // truncated to int.
                        this.canvas.drawRect(brush, null, (int) left, (int) top, (int) width, (int) height);
                    } else {
                        int variant = element.variant;
                        if (variant == 1) {
                            Path2 edges = new Path2();
                            float corner = this.inset;
                            points[0] = new Point2(x, corner + y);
                            points[1] = new Point2(corner + x, y);
                            points[2] = new Point2(width + x, y);
                            points[3] = new Point2(width - corner + x, corner + y);
                            points[4] = new Point2(width + x, height - corner + y);
                            points[5] = new Point2(width - corner + x, height + y);
                            points[6] = new Point2(x, height + y);
                            // The edges of all three faces are appended in turn to one path, in
                            // the same vertex order as the fill faces, so an edge shared by two
                            // faces is added once per face. Any variant outside 1 to 4 draws no
                            // outline.
                            edges.addLine(points[0], points[1]);
                            edges.addLine(points[1], points[2]);
                            edges.addLine(points[2], points[3]);
                            edges.addLine(points[3], points[0]);
                            edges.addLine(points[0], points[3]);
                            edges.addLine(points[3], points[5]);
                            edges.addLine(points[5], points[6]);
                            edges.addLine(points[6], points[0]);
                            edges.addLine(points[3], points[2]);
                            edges.addLine(points[2], points[4]);
                            edges.addLine(points[4], points[5]);
                            edges.addLine(points[5], points[3]);
                            edges.close();
                            // One drawSmoothCurve call strokes the whole combined path with the
                            // brush.
                            canvas.drawSmoothCurve(brush, edges);
                        } else if (variant == 2) {
                            Path2 edges = new Path2();
                            float corner = this.inset;
                            points[0] = new Point2(x, height - corner + y);
                            points[1] = new Point2(x, y);
                            points[2] = new Point2(width - corner + x, y);
                            points[3] = new Point2(width - corner + x, height - corner + y);
                            points[4] = new Point2(width + x, corner + y);
                            points[5] = new Point2(width + x, height + y);
                            points[6] = new Point2(corner + x, height + y);
                            edges.addLine(points[0], points[1]);
                            edges.addLine(points[1], points[2]);
                            edges.addLine(points[2], points[3]);
                            edges.addLine(points[3], points[0]);
                            edges.addLine(points[3], points[2]);
                            edges.addLine(points[2], points[4]);
                            edges.addLine(points[4], points[5]);
                            edges.addLine(points[5], points[3]);
                            edges.addLine(points[0], points[3]);
                            edges.addLine(points[3], points[5]);
                            edges.addLine(points[5], points[6]);
                            edges.addLine(points[6], points[0]);
                            edges.close();
                            canvas.drawSmoothCurve(brush, edges);
                        } else if (variant == 3) {
                            Path2 edges = new Path2();
                            float corner = this.inset;
                            points[0] = new Point2(x, corner + y);
                            points[1] = new Point2(corner + x, y);
                            points[2] = new Point2(width + x, y);
                            points[3] = new Point2(width + x, height - corner + y);
                            points[4] = new Point2(corner + x, height - corner + y);
                            points[5] = new Point2(x, height + y);
                            points[6] = new Point2(width - corner + x, height + y);
                            edges.addLine(points[1], points[2]);
                            edges.addLine(points[2], points[3]);
                            edges.addLine(points[3], points[4]);
                            edges.addLine(points[4], points[1]);
                            edges.addLine(points[1], points[4]);
                            edges.addLine(points[4], points[5]);
                            edges.addLine(points[5], points[0]);
                            edges.addLine(points[0], points[1]);
                            edges.addLine(points[4], points[5]);
                            edges.addLine(points[5], points[6]);
                            edges.addLine(points[6], points[3]);
                            edges.addLine(points[3], points[4]);
                            edges.close();
                            canvas.drawSmoothCurve(brush, edges);
                        } else if (variant == 4) {
                            Path2 edges = new Path2();
                            float corner = this.inset;
                            points[0] = new Point2(x, y);
                            points[1] = new Point2(width - corner + x, y);
                            points[2] = new Point2(width + x, corner + y);
                            points[3] = new Point2(corner + x, corner + y);
                            points[4] = new Point2(width + x, height + y);
                            points[5] = new Point2(corner + x, height + y);
                            points[6] = new Point2(x, height - corner + y);
                            edges.addLine(points[0], points[1]);
                            edges.addLine(points[1], points[2]);
                            edges.addLine(points[2], points[3]);
                            edges.addLine(points[3], points[0]);
                            edges.addLine(points[3], points[0]);
                            edges.addLine(points[0], points[6]);
                            edges.addLine(points[6], points[5]);
                            edges.addLine(points[5], points[3]);
                            edges.addLine(points[3], points[2]);
                            edges.addLine(points[2], points[4]);
                            edges.addLine(points[4], points[5]);
                            edges.addLine(points[5], points[3]);
                            edges.close();
                            canvas.drawSmoothCurve(brush, edges);
                        }
                    }
                }

                // Called here, after both painting passes and with inset already set, so the text
                // lands on top and its area is reduced by the current depth.
                drawContent();
                // Pairs with saveState above, undoing any canvas state changes made during the
                // fill, outline and text.
                canvas.restoreState();
                return;
            }
            // Every mode other than 0, including mode 1 whose shape comes from newPaint, uses
            // ShapeBase2's decorations.
            default:
                super.drawDecorations();
                return;
        }
    }

    /**
     * Computes the text rectangle from the element's bounds, the inset, the outline width,
     * alignment padding and insets, then hands it to ShapeFactory.drawText. Mode 0 trims only the
     * width and pushes the text down by the full inset. Every other mode trims both width and
     * height and shifts the box by half the inset, which keeps it centred.
     */
    @Override
    public final void drawContent() {
        FormWidget element = this.element;
        switch (this.mode) {
            case 0: {
                Rect2 bounds = element.getBounds();
                // Mode 0 narrows the text box by the depth; further down, y moves down by the same
                // depth.
                bounds.width -= this.inset;
                StyleState2 outline = element.zoom;
                if (!outline.isNone()) {
                    // With a visible outline, the box shrinks by half the outline scale, passed as
                    // a negative expansion on both axes.
                    float halfStroke = -(outline.scale / 2.0F);
                    bounds.expand(halfStroke, halfStroke);
                }

                float fontSize = element.font.getSize();
                Font defaultFont = ShapeFactory.defaultFont;
                // The padding is a quarter of the font size, for example 4 for font size 16. It is
                // applied on one side only, and only when the matching inset is 0.
                float padding = fontSize / 4.0F;
                int align = element.align;
                // Align 7 or 9 pads the left edge by moving x when the left inset is 0. Align 0 or
                // 8 pads the right edge by narrowing the width when the right inset is 0. Other
                // align values get no padding.
                if (align != 7 && align != 9) {
                    if ((align == 0 || align == 8) && element.insets.right == 0) {
                        bounds.width -= padding;
                    }
                } else if (element.insets.left == 0) {
                    bounds.x += padding;
                }

                Margins insets = element.insets;
                bounds.x = bounds.x + (float) insets.left;
                // The element's left and top insets are added after the padding. In mode 0, y also
                // moves down by the full inset, so with inset 24 and top inset 5 the text starts
                // 29 below the adjusted top.
                bounds.y = bounds.y + (float) insets.top + this.inset;
                int lineHeight = element.font.getLineHeight();
                float boundsHeight = bounds.height;
                float minHeight = lineHeight;
                // A box shorter than one line grows to the line height around its centre: height
                // 10 with line height 16 moves y up by 3 and sets the height to 16.
                if (boundsHeight < minHeight) {
                    bounds = new Rect2(bounds.x, bounds.y - (minHeight - boundsHeight) / 2.0F, bounds.width, minHeight);
                }

                // Text consisting of a single newline is skipped.
                if (!element.text.equals("\n")) {
                    ShapeFactory.drawText(this.canvas, element, bounds, element.text, element.stroke, element.font, element.color, element.align, element.valign);
                }
                return;
            }
            // Used for mode 1 and every other mode except 0. Here inset is whatever newPaint or
            // drawDecorations last stored, and it stays 0 if neither has run.
            default: {
                Rect2 bounds = element.getBounds();
                float offset = this.inset;
                // Width and height both shrink by the inset, and later x and y each move by half
                // of it, so the box stays centred. For example, inset 20 on a 200 by 100 box gives
                // 180 by 80, shifted 10 right and 10 down.
                bounds.width = bounds.width - offset;
                bounds.height -= offset;
                StyleState2 outline = element.zoom;
                if (!outline.isNone()) {
                    float halfStroke = -(outline.scale / 2.0F);
                    bounds.expand(halfStroke, halfStroke);
                }

                float fontSize = element.font.getSize();
                Font defaultFont = ShapeFactory.defaultFont;
                float padding = fontSize / 4.0F;
                int align = element.align;
                if (align != 7 && align != 9) {
                    if ((align == 0 || align == 8) && element.insets.right == 0) {
                        bounds.width -= padding;
                    }
                } else if (element.insets.left == 0) {
                    bounds.x += padding;
                }

                Margins insets = element.insets;
                // Half the inset is added to each origin coordinate together with the element's
                // insets, matching the full inset removed from the width and height.
                float halfOffset = this.inset / 2.0F;
                bounds.x = bounds.x + (float) insets.left + halfOffset;
                bounds.y = bounds.y + (float) insets.top + halfOffset;
                int lineHeight = element.font.getLineHeight();
                float boundsHeight = bounds.height;
                float minHeight = lineHeight;
                // The same minimum-height rule as in mode 0: a short box grows to the line height,
                // with the extra split evenly above and below.
                if (boundsHeight < minHeight) {
                    bounds = new Rect2(bounds.x, bounds.y - (minHeight - boundsHeight) / 2.0F, bounds.width, minHeight);
                }

                // As in mode 0, a lone newline is not drawn; otherwise the text is drawn with the
                // element's stroke, font, colour and alignments.
                if (!element.text.equals("\n")) {
                    ShapeFactory.drawText(this.canvas, element, bounds, element.text, element.stroke, element.font, element.color, element.align, element.valign);
                }
                return;
            }
        }
    }
}
