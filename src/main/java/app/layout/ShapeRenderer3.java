/*
 * Draws a form widget as one of several shapes picked by shapeType, using the canvas and element
 * inherited from ShapeBase2. newPaint returns the outline path for types 1 to 4: a pointed
 * pentagon, a fixed jagged polygon and two trapezoids, each oriented by the widget's depth. For
 * type 0, drawDecorations builds five scroll-curl paths through buildEdgePath, fills and strokes
 * them, then draws the content. Type 1 overrides the label drawing and type 4 narrows the text
 * box. Any other type, or any other override, falls through to the base class. Adjustable sizes
 * come from the first style attribute, scaled against 21600.
 */
package app.layout;

import app.geometry.ArcHelper;
import app.pdf.render.Brush;
import app.chart3.CommonUtils;
import graphics.compat.Font;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.Path2;
import app.util.AdjustValue;
import app.geometry.PathFactory;

public final class ShapeRenderer3
extends ShapeBase2 {
    /**
     * Selects the behaviour of every override: 0 scroll decorations, 1 pentagon outline with its
     * own label, 2 jagged polygon, 3 trapezoid with adjustable inset, 4 trapezoid with fixed inset
     * and narrowed text. Type 0 gets an empty outline from newPaint.
     */
    public final int shapeType;

    @Override
    public final Path2 newPaint(Rect2 rect2) {
        FormWidget formWidget = this.element;
        switch (this.shapeType) {
            case 1: {
                float x = rect2.x;
                float y = rect2.y;
                float width = rect2.width;
                float height = rect2.height;
                // horizontal position of the point, measured from the left edge
                float pointOffset = width - (formWidget.styleRef.attributes.size() > 0
                        ? AdjustValue.adjust(formWidget.styleRef.attributes.get(0).value, 21600.0f, width)
                        : 0.73583335f * width);
                // Example with no attributes and width 100: pointOffset is 100 minus 73.58, about
                // 26.42. For depth 1 or 2 the shoulders then sit at x plus 73.58 and the tip at
                // the right edge.
                Path2 path2 = new Path2();
                Point2[] points = new Point2[5];
                int depth = formWidget.depth;
                // Depth 1 or 2 points right, depth 3 or 4 points left, and any other depth leaves
                // the path empty.
                if (depth != 1 && depth != 2) {
                    if (depth == 3 || depth == 4) {
                        // Mirror image that points left, with the shoulders at x plus pointOffset.
                        // It is built from five chained segments, the last one closing back to the
                        // first point.
                        float right = width + x;
                        Point2 first = points[0] = new Point2(right, y);
                        float tipX = pointOffset + x;
                        Point2 second = points[1] = new Point2(tipX, y);
                        points[2] = new Point2(x, height / 2.0f + y);
                        float bottom = y + height;
                        points[3] = new Point2(tipX, bottom);
                        points[4] = new Point2(right, bottom);
                        path2.addLine(first, second);
                        path2.addLine(points[1], points[2]);
                        path2.addLine(points[2], points[3]);
                        path2.addLine(points[3], points[4]);
                        path2.addLine(points[4], points[0]);
                    }
                } else {
                    // Points right: from the top-left corner to the shoulder, then to the tip at
                    // mid-height on the right edge, back to the lower shoulder and the bottom-left
                    // corner.
                    points[0] = new Point2(x, y);
                    float right = width + x;
                    float tipX = right - pointOffset;
                    points[1] = new Point2(tipX, y);
                    points[2] = new Point2(right, height / 2.0f + y);
                    float bottom = y + height;
                    points[3] = new Point2(tipX, bottom);
                    points[4] = new Point2(x, bottom);
                    path2.addPolygon(points);
                }
                return path2;
            }
            case 2: {
                float x = rect2.x;
                float y = rect2.y;
                float width = rect2.width;
                float height = rect2.height;
                // The first and third vertices share this y, so both notch points lie 10.5% down
                // the box.
                float notchY = 0.105f * height + y;
                // Twenty-four vertices given as fixed fractions of width and height, so the shape
                // scales with the box but has no adjustment. Some vertices reach x equal to 0 and
                // to width, and y equal to 0 and to height, so the polygon touches all four sides.
                return PathFactory.polygon(new Point2[]{new Point2(0.015f * width + x, notchY),
                        new Point2(0.3369f * width + x, 0.2916f * height + y), new Point2(0.3841f * width + x, notchY),
                        new Point2(0.5f * width + x, 0.2682f * height + y), new Point2(0.6717f * width + x, height * 0.0f + y),
                        new Point2(0.6545f * width + x, 0.2478f * height + y), new Point2(0.8519f * width + x, 0.207f * height + y),
                        new Point2(0.7725f * width + x, 0.3382f * height + y), new Point2(0.9742f * width + x, 0.3761f * height + y),
                        new Point2(0.8155f * width + x, 0.484f * height + y), new Point2(width * 1.0f + x, 0.6152f * height + y),
                        new Point2(0.779f * width + x, 0.6006f * height + y), new Point2(0.8412f * width + x, 0.8367f * height + y),
                        new Point2(0.6502f * width + x, 0.6706f * height + y), new Point2(0.6137f * width + x, 0.9155f * height + y),
                        new Point2(0.4871f * width + x, 0.691f * height + y), new Point2(0.3927f * width + x, 1.0f * height + y),
                        new Point2(0.3562f * width + x, 0.7201f * height + y), new Point2(0.221f * width + x, 0.8192f * height + y),
                        new Point2(0.2618f * width + x, 0.6443f * height + y), new Point2(0.0064f * width + x, 0.6764f * height + y),
                        new Point2(0.1695f * width + x, 0.5481f * height + y), new Point2(0.0f * width + x, 0.3994f * height + y),
                        new Point2(width * 0.2124f + x, height * 0.3557f + y)});
            }
            case 3: {
                float x = rect2.x;
                float y = rect2.y;
                float width = rect2.width;
                float height = rect2.height;
                Point2[] points = new Point2[4];
                float inset;
                // The inset comes from the first style attribute through AdjustValue.adjust
                // against the rect's width; without one it is about 25.5% of the width. For
                // example, width 200 gives an inset of about 51.
                if (formWidget.styleRef.attributes.size() > 0) {
                    inset = AdjustValue.adjust(formWidget.styleRef.attributes.get(0).value, 21600.0f, rect2.width);
                } else {
                    inset = rect2.width * 0.2549537f;
                }
                int depth = formWidget.depth;
                // Depth 2 or 3 gives a shape narrow at the top and full width at the bottom, while
                // depth 1 or 4 reaches the code below and gives the reverse.
                if (depth != 1) {
                    if (depth == 2 || depth == 3) {
                        // The top edge is pulled in by the inset on both sides and the bottom edge
                        // spans the full width.
                        points[0] = new Point2(x + inset, y);
                        float right = width + x;
                        points[1] = new Point2(right - inset, y);
                        float bottom = y + height;
                        points[2] = new Point2(right, bottom);
                        points[3] = new Point2(x, bottom);
                        return PathFactory.polygon(points);
                    }
                    if (depth != 4) {
                        return PathFactory.polygon(points);
                    }
                }
                // Reached for depth 1 or 4: full-width top edge, bottom edge pulled in by the
                // inset on each side.
                points[0] = new Point2(x, y);
                float right = width + x;
                points[1] = new Point2(right, y);
                float bottom = y + height;
                points[2] = new Point2(right - inset, bottom);
                points[3] = new Point2(x + inset, bottom);
                return PathFactory.polygon(points);
            }
            case 4: {
                float x = rect2.x;
                float y = rect2.y;
                float width = rect2.width;
                float height = rect2.height;
                Point2[] points = new Point2[4];
                int depth = formWidget.depth;
                // Same orientation rules as type 3, but the inset is always 20% of the width. For
                // example, width 100 at x 0 gives a top edge from 20 to 80 for depth 2 or 3.
                if (depth != 1) {
                    if (depth == 2 || depth == 3) {
                        points[0] = new Point2(0.2f * width + x, y);
                        points[1] = new Point2(0.8f * width + x, y);
                        float bottom = y + height;
                        points[2] = new Point2(width + x, bottom);
                        points[3] = new Point2(x, bottom);
                        return PathFactory.polygon(points);
                    }
                    if (depth != 4) {
                        return PathFactory.polygon(points);
                    }
                }
                // Depth 1 or 4: the wide edge is on top and the bottom runs from 20% to 80% of the
                // width.
                points[0] = new Point2(x, y);
                points[1] = new Point2(x + width, y);
                float bottom = y + height;
                points[2] = new Point2(0.8f * width + x, bottom);
                points[3] = new Point2(width * 0.2f + x, bottom);
                return PathFactory.polygon(points);
            }
            // Covers type 0 and any unknown type, for which the outline is empty.
            default:
                return new Path2();
        }
    }

    @Override
    public final void drawDecorations() {
        if (this.shapeType == 0) {
            FormWidget formWidget = this.element;
            float left = formWidget.left;
            float top = formWidget.top;
            float width = formWidget.width;
            float height = formWidget.height;
            StyleState2 styleState2 = formWidget.zoom;
            // One brush, built from the widget's zoom state, strokes all five parts below.
            Brush brush = ShapeFactory.createBrush(styleState2);
            // The five parts share the widget's own bounds. Parts 0, 1 and 3 get a plain paint
            // from the style state, while parts 2 and 4 get a scaled paint with factors 0.8 and
            // 0.0.
            Path2 path2 = this.buildEdgePath(left, top, width, height, 0);
            CalcState cache = formWidget.styleState;
            Paint2 paint2 = ShapeFactory.createPaint(cache, path2);
            Path2 path22 = this.buildEdgePath(left, top, width, height, 1);
            Paint2 paint22 = ShapeFactory.createPaint(cache, path22);
            Path2 path23 = this.buildEdgePath(left, top, width, height, 2);
            Paint2 paint23 = ShapeFactory.createScaledPaint(cache, path23, 0.8f, 0.0f);
            Path2 path24 = this.buildEdgePath(left, top, width, height, 3);
            Paint2 paint24 = ShapeFactory.createPaint(cache, path24);
            Path2 path25 = this.buildEdgePath(left, top, width, height, 4);
            Paint2 paint25 = ShapeFactory.createScaledPaint(cache, path25, 0.8f, 0.0f);
            // Filling is skipped when the style state is empty, but stroking still happens unless
            // the zoom state is hidden.
            boolean empty = cache.isEmpty();
            AbstractCanvas abstractCanvas = this.canvas;
            if (!empty) {
                // Fill order is 0, 1, 3, 2, 4, so the scaled-paint parts 2 and 4 are drawn over
                // part 3. The stroke order below is simply 0 through 4.
                abstractCanvas.drawPath(null, paint2, path2);
                abstractCanvas.drawPath(null, paint22, path22);
                abstractCanvas.drawPath(null, paint24, path24);
                abstractCanvas.drawPath(null, paint23, path23);
                abstractCanvas.drawPath(null, paint25, path25);
            }
            if (!styleState2.isHidden()) {
                abstractCanvas.drawSmoothCurve(brush, path2);
                abstractCanvas.drawSmoothCurve(brush, path22);
                abstractCanvas.drawSmoothCurve(brush, path23);
                abstractCanvas.drawSmoothCurve(brush, path24);
                abstractCanvas.drawSmoothCurve(brush, path25);
            }
            // Calls the base drawContent directly, so the type-1 label logic in this class's
            // override is not involved. The base drawDecorations is not run for type 0.
            super.drawContent();
            return;
        }
        super.drawDecorations();
    }

    @Override
    public final void drawContent() {
        if (this.shapeType == 1) {
            // Throws a NullPointerException here if the canvas is null, before any drawing starts.
            this.canvas.getClass();
            FormWidget formWidget = this.element;
            Rect2 rect2 = formWidget.getBounds();
            StyleState2 styleState2 = formWidget.zoom;
            // When the outline is shown, the box moves up and left by half the zoom state's scale.
            // For example, a scale of 2 shifts it by 1 on each axis.
            if (!styleState2.isHidden()) {
                float f = -(styleState2.scale / 2.0f);
                rect2.offset(f, f);
            }
            float fontHeight = formWidget.font.getHeight();
            Font defaultFont = ShapeFactory.defaultFont;
            // The text indent is a quarter of the font height. For example, a 16-unit font gives
            // 4.
            float indent = fontHeight / 4.0f;
            int align = formWidget.align;
            // Alignment 7 or 9 moves the box right by the indent when there is no left inset.
            // Alignment 0 or 8 narrows it by the indent when there is no right inset. Other
            // alignments leave it unchanged.
            if (align != 7 && align != 9) {
                if (align == 0 || align == 8) {
                    if (formWidget.insets.right == 0) {
                        rect2.width = rect2.width - indent;
                    }
                    rect2.width = rect2.width - 0.0f;
                }
            } else {
                if (formWidget.insets.left == 0) {
                    rect2.x = rect2.x + indent;
                }
                rect2.x = rect2.x + 0.0f;
            }
            // Text rotated by 270 degrees is moved down a fixed 11 units.
            if (formWidget.angle == 270) {
                rect2.y = rect2.y + 11.0f;
            }
            // A text made of a single newline draws nothing.
            if (!formWidget.text.equals("\n")) {
                ShapeFactory.drawLabel(this.canvas, formWidget, rect2, formWidget.text, formWidget.stroke, formWidget.font, formWidget.color, formWidget.align, formWidget.valign);
            }
            return;
        }
        super.drawContent();
    }

    @Override
    public final void drawText(Rect2 rect2) {
        if (this.shapeType == 4) {
            float x = rect2.x;
            float width = rect2.width;
            float y = rect2.y;
            super.drawText(new Rect2(width / 5.0f + x, y, width * 0.6f, rect2.height));
            return;
        }
        super.drawText(rect2);
    }

    /**
     * Builds one piece of the scroll outline. part 0 is the main outline, 1 to 3 are curl details,
     * and any other value gives the last detail. depth picks one of four mirrored orientations,
     * and any depth outside 1 to 4 gives an empty path. The curl size uses the widget's own size,
     * while positions use the arguments passed in.
     */
    public Path2 buildEdgePath(float left, float top, float width, float height, int part) {
        Path2 path2 = new Path2();
        FormWidget formWidget = this.element;
        float adjust;
        float scale;
        // With a style attribute, the curl is that value times min(width, height), divided by
        // 21600. For example, 5400 on a 200 by 100 widget gives 25. Without one, it is min(width,
        // height) times 2588 over 21600, so 100 gives about 11.98.
        if (formWidget.styleRef.attributes.size() > 0) {
            adjust = CommonUtils.toFloat(formWidget.styleRef.attributes.get(0).value);
            scale = formWidget.width;
            float widgetHeight = formWidget.height;
            if (scale > widgetHeight) {
                scale = widgetHeight;
            }
        } else {
            adjust = formWidget.width;
            float widgetHeight = formWidget.height;
            if (adjust > widgetHeight) {
                adjust = widgetHeight;
            }
            scale = 2588.0f;
        }
        // size of the rolled-up curl
        float curl = adjust * scale / 21600.0f;
        int depth = formWidget.depth;
        // Depth 1 rolls the curl at the top-right corner, with a second roll down the left side.
        if (depth == 1) {
            // Main outline: top-right curl arc, the top line, the left roll and its small inner
            // arc, the lower edge, then back up the right edge to the start.
            if (part == 0) {
                float rightEdge = left + width;
                float curlX = rightEdge - curl;
                path2.addArc(curlX, top, curl, curl, 0.0f, 90.0f);
                float half = curl / 2.0f;
                float innerRight = rightEdge - half;
                float curlBottom = top + curl;
                float innerLeft = left + half;
                path2.addLineCoords(innerRight, curlBottom, innerLeft, curlBottom);
                path2.addArc(left, curlBottom, curl, curl, 270.0f, -180.0f);
                float twice = 2.0f * curl;
                float oneHalf = curl * 1.5f;
                path2.addLineCoords(innerLeft, top + twice, innerLeft, top + oneHalf);
                path2.addArc(0.5f * curl + left, 1.25f * curl + top, half, half, 180.0f, 180.0f);
                float bottomEdge = top + height;
                float lowerY = bottomEdge - curl;
                path2.addLineCoords(left + curl, lowerY, innerRight, lowerY);
                path2.addArc(curlX, bottomEdge - twice, curl, curl, 90.0f, -90.0f);
                path2.addLineCoords(rightEdge, bottomEdge - oneHalf, rightEdge, top + half);
                return path2;
            }
            // A small closed half-arc inside the top-right curl, plus three lines that box in its
            // lower inner part.
            if (part == 1) {
                float rightEdge = left + width;
                float curlX = rightEdge - curl;
                float half = curl / 2.0f;
                path2.addArc(curlX, 0.25f * curl + top, half, half, 180.0f, -180.0f);
                path2.closeFigure();
                float innerX = rightEdge - half;
                float innerY = top + half;
                float curlBottom = top + curl;
                path2.addLineCoords(innerX, innerY, innerX, curlBottom);
                path2.addLineCoords(innerX, curlBottom, curlX, curlBottom);
                path2.addLineCoords(curlX, curlBottom, curlX, innerY);
                return path2;
            }
            // The top-right curl drawn as a small inner arc followed by the larger outer arc.
            if (part == 2) {
                float rightEdge = left + width;
                float half = curl / 2.0f;
                float curlX = rightEdge - curl;
                path2.addArc(curlX, 0.25f * curl + top, half, half, 0.0f, 180.0f);
                path2.addArc(curlX, top, curl, curl, 180.0f, 270.0f);
                path2.closeFigure();
                float innerX = rightEdge - half;
                path2.addLineCoords(innerX, top + curl, innerX, top + half);
                return path2;
            }
            // The left roll: a vertical line, the arc at the bottom of the left side, then back
            // up. It is closed before the separate arc under the top curl is added.
            if (part == 3) {
                float curlRight = left + curl;
                float startY = curl * 1.5f + top;
                float bottomEdge = top + height;
                float endY = bottomEdge - curl / 2.0f;
                path2.addLineCoords(curlRight, startY, curlRight, endY);
                path2.addArc(left, bottomEdge - curl, curl, curl, 0.0f, 180.0f);
                path2.addLineCoords(left, endY, left, startY);
                path2.closeFigure();
                path2.addArc(left, top + curl, curl, curl, 180.0f, -180.0f);
                return path2;
            }
            // The remaining part, any value other than 0 to 3: a small inner arc and a quarter arc
            // on the left roll, closed as its own path.
            float half = curl / 2.0f;
            path2.addArc(0.5f * curl + left, 1.25f * curl + top, half, half, 180.0f, 180.0f);
            path2.addArc(left, top + curl, curl, curl, 0.0f, 90.0f);
            path2.closePath();
            return path2;
        }
        // Depth 2 mirrors depth 1 vertically: the curl sits at the bottom-right and the roll grows
        // upward from the bottom of the left side.
        if (depth == 2) {
            if (part == 0) {
                float rightEdge = left + width;
                float curlX = rightEdge - curl;
                float bottomEdge = top + height;
                float curlY = bottomEdge - curl;
                path2.addArc(curlX, curlY, curl, curl, 0.0f, -90.0f);
                float half = curl / 2.0f;
                float innerRight = rightEdge - half;
                float innerLeft = left + half;
                path2.addLineCoords(innerRight, curlY, innerLeft, curlY);
                float upperY = bottomEdge - 2.0f * curl;
                path2.addArc(left, upperY, curl, curl, 90.0f, 180.0f);
                float oneHalf = curl * 1.5f;
                path2.addLineCoords(innerLeft, upperY, innerLeft, bottomEdge - oneHalf);
                path2.addArc(0.5f * curl + left, bottomEdge - 1.75f * curl, half, half, 180.0f, -180.0f);
                float topY = top + curl;
                path2.addLineCoords(left + curl, topY, innerRight, topY);
                path2.addArc(curlX, topY, curl, curl, 270.0f, 90.0f);
                path2.addLineCoords(rightEdge, top + oneHalf, rightEdge, bottomEdge - half);
                return path2;
            }
            if (part == 1) {
                float rightEdge = left + width;
                float curlX = rightEdge - curl;
                float bottomEdge = top + height;
                float half = curl / 2.0f;
                path2.addArc(curlX, bottomEdge - 0.75f * curl, half, half, 180.0f, 180.0f);
                path2.closeFigure();
                float innerX = rightEdge - half;
                float innerY = bottomEdge - half;
                float curlTop = bottomEdge - curl;
                path2.addLineCoords(innerX, innerY, innerX, curlTop);
                path2.addLineCoords(innerX, curlTop, curlX, curlTop);
                path2.addLineCoords(curlX, curlTop, curlX, innerY);
                return path2;
            }
            if (part == 2) {
                float rightEdge = left + width;
                float bottomEdge = top + height;
                float half = curl / 2.0f;
                float curlX = rightEdge - curl;
                path2.addArc(curlX, bottomEdge - 0.75f * curl, half, half, 0.0f, -180.0f);
                float curlTop = bottomEdge - curl;
                path2.addArc(curlX, curlTop, curl, curl, 180.0f, -270.0f);
                float innerX = rightEdge - half;
                path2.addLineCoords(innerX, curlTop, innerX, bottomEdge - half);
                return path2;
            }
            if (part == 3) {
                float bottomEdge = top + height;
                float endY = bottomEdge - curl * 1.5f;
                // The y returned by ArcHelper.addOffsetLine is reused as the start of the inner
                // vertical line of the left roll.
                float startY = ArcHelper.addOffsetLine(curl, 2.0f, top, path2, left, endY, left);
                path2.addArc(left, top, curl, curl, 180.0f, 180.0f);
                float curlRight = left + curl;
                path2.addLineCoords(curlRight, startY, curlRight, endY);
                path2.closeFigure();
                path2.addArc(left, bottomEdge - 2.0f * curl, curl, curl, 0.0f, -180.0f);
                return path2;
            }
            float bottomEdge = top + height;
            float half = curl / 2.0f;
            path2.addArc(0.5f * curl + left, bottomEdge - 1.75f * curl, half, half, 180.0f, -180.0f);
            path2.addArc(left, bottomEdge - 2.0f * curl, curl, curl, 0.0f, -90.0f);
            path2.closePath();
            return path2;
        }
        // Depth 3 mirrors depth 2 horizontally: the curl sits at the bottom-left and the roll runs
        // down the right side.
        if (depth == 3) {
            if (part == 0) {
                float bottomEdge = top + height;
                float curlY = bottomEdge - curl;
                path2.addArc(left, curlY, curl, curl, 180.0f, 90.0f);
                float half = curl / 2.0f;
                float innerLeft = left + half;
                float rightEdge = left + width;
                float innerRight = rightEdge - half;
                path2.addLineCoords(innerLeft, curlY, innerRight, curlY);
                float curlX = rightEdge - curl;
                float upperY = bottomEdge - 2.0f * curl;
                path2.addArc(curlX, upperY, curl, curl, 90.0f, -180.0f);
                float oneHalf = 1.5f * curl;
                path2.addLineCoords(innerRight, upperY, innerRight, bottomEdge - oneHalf);
                path2.addArc(curlX, bottomEdge - 1.75f * curl, half, half, 0.0f, 180.0f);
                float topY = top + curl;
                path2.addLineCoords(curlX, topY, innerLeft, topY);
                path2.addArc(left, topY, curl, curl, 270.0f, -90.0f);
                path2.addLineCoords(left, top + oneHalf, left, bottomEdge - half);
                return path2;
            }
            if (part == 1) {
                float bottomEdge = top + height;
                float half = curl / 2.0f;
                path2.addArc(0.5f * curl + left, bottomEdge - 0.75f * curl, half, half, 180.0f, 180.0f);
                path2.closeFigure();
                float curlRight = left + curl;
                float innerY = bottomEdge - half;
                float curlTop = bottomEdge - curl;
                path2.addLineCoords(curlRight, innerY, curlRight, curlTop);
                float innerX = left + half;
                path2.addLineCoords(curlRight, curlTop, innerX, curlTop);
                path2.addLineCoords(innerX, curlTop, innerX, innerY);
                return path2;
            }
            if (part == 2) {
                float half = curl / 2.0f;
                float bottomEdge = top + height;
                path2.addArc(left + half, bottomEdge - 0.75f * curl, half, half, 180.0f, 180.0f);
                path2.addArc(left, bottomEdge - curl, curl, curl, 0.0f, 270.0f);
                return path2;
            }
            if (part == 3) {
                float rightEdge = left + width;
                float bottomEdge = top + height;
                float endY = bottomEdge - 1.5f * curl;
                // As in depth 2, the returned y starts the inner vertical line, here on the
                // right-hand roll.
                float startY = ArcHelper.addOffsetLine(curl, 2.0f, top, path2, rightEdge, endY, rightEdge);
                float curlX = rightEdge - curl;
                path2.addArc(curlX, top, curl, curl, 0.0f, -180.0f);
                path2.addLineCoords(curlX, startY, curlX, endY);
                path2.closeFigure();
                path2.addArc(curlX, bottomEdge - 2.0f * curl, curl, curl, 180.0f, 180.0f);
                return path2;
            }
            float curlX = left + width - curl;
            float bottomEdge = top + height;
            float half = curl / 2.0f;
            path2.addArc(curlX, bottomEdge - 1.75f * curl, half, half, 0.0f, 180.0f);
            path2.addArc(curlX, bottomEdge - 2.0f * curl, curl, curl, 180.0f, 90.0f);
            path2.closePath();
            return path2;
        }
        // Depth 4 mirrors depth 1 horizontally: the curl sits at the top-left and the roll runs
        // down the right side.
        if (depth == 4) {
            if (part == 0) {
                path2.addArc(left, top, curl, curl, 180.0f, -90.0f);
                float half = curl / 2.0f;
                float innerLeft = left + half;
                float curlBottom = top + curl;
                float rightEdge = left + width;
                float innerRight = rightEdge - half;
                path2.addLineCoords(innerLeft, curlBottom, innerRight, curlBottom);
                float curlX = rightEdge - curl;
                path2.addArc(curlX, curlBottom, curl, curl, 270.0f, 180.0f);
                float twice = 2.0f * curl;
                float oneHalf = 1.5f * curl;
                path2.addLineCoords(innerRight, top + twice, innerRight, top + oneHalf);
                path2.addArc(curlX, 1.25f * curl + top, half, half, 0.0f, -180.0f);
                float bottomEdge = top + height;
                float lowerY = bottomEdge - curl;
                path2.addLineCoords(curlX, lowerY, innerLeft, lowerY);
                path2.addArc(left, bottomEdge - twice, curl, curl, 90.0f, 90.0f);
                path2.addLineCoords(left, bottomEdge - oneHalf, left, top + half);
                return path2;
            }
            if (part == 1) {
                float half = curl / 2.0f;
                path2.addArc(0.5f * curl + left, 0.25f * curl + top, half, half, 180.0f, -180.0f);
                path2.closeFigure();
                float curlRight = left + curl;
                float innerY = top + half;
                float curlBottom = top + curl;
                path2.addLineCoords(curlRight, innerY, curlRight, curlBottom);
                float innerX = left + half;
                path2.addLineCoords(curlRight, curlBottom, innerX, curlBottom);
                path2.addLineCoords(innerX, curlBottom, innerX, innerY);
                return path2;
            }
            if (part == 2) {
                float half = curl / 2.0f;
                path2.addArc(left + half, 0.25f * curl + top, half, half, 180.0f, -180.0f);
                path2.addArc(left, top, curl, curl, 0.0f, -270.0f);
                return path2;
            }
            if (part == 3) {
                float rightEdge = left + width;
                float startY = 1.5f * curl + top;
                float bottomEdge = top + height;
                float endY = bottomEdge - curl / 2.0f;
                path2.addLineCoords(rightEdge, startY, rightEdge, endY);
                float curlX = rightEdge - curl;
                path2.addArc(curlX, bottomEdge - curl, curl, curl, 0.0f, 180.0f);
                path2.addLineCoords(curlX, endY, curlX, startY);
                path2.closeFigure();
                path2.addArc(curlX, top + curl, curl, curl, 180.0f, -180.0f);
                return path2;
            }
            float curlX = left + width - curl;
            float half = curl / 2.0f;
            path2.addArc(curlX, 1.25f * curl + top, half, half, 0.0f, -180.0f);
            path2.addArc(curlX, top + curl, curl, curl, 180.0f, -90.0f);
            path2.closePath();
            return path2;
        }
        // Any other depth returns the empty path, so type 0 then fills and strokes nothing.
        return path2;
    }

    /**
     * The shape type is fixed for the renderer's lifetime, and the canvas, position and widget go
     * to the base class.
     */
    public ShapeRenderer3(AbstractCanvas abstractCanvas, float x, float y, FormWidget formWidget, int shapeType) {
        super(abstractCanvas, x, y, formWidget);
        this.shapeType = shapeType;
    }
}
