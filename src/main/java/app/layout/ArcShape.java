/*
 * Draws a can-like shape into the element's box and then its text. The shape is one elliptical cap
 * of height adjustment, at the bottom or the top depending on shape.depth, joined to a
 * half-ellipse at the other end by two straight sides. drawDecorations fills body and cap when
 * shape.styleState is not empty, and strokes the same outline with a brush when shape.zoom is not
 * empty. It then calls drawContent, which pushes the text down by the same adjustment. The canvas
 * state is saved on entry and restored on both return paths.
 */
package app.layout;

import androidx.datastore.preferences.protobuf.i_2;

import app.drawing.GraphicsPath;
import graphics.compat.Font;
import app.graphics.Paint2;
import app.graphics.Point2;
import app.graphics.Rect2;
import app.graphics.SizeF2;
import app.pdf.render.Brush;

import java.util.ArrayList;

public final class ArcShape extends ElementDrawer {
    public ArcShape(final AbstractCanvas canvas, final float x, final float y, final FormWidget element) {
        super(canvas, x, y, element);
    }

    /**
     * Cap height, set by drawDecorations and read by drawContent as an extra top offset for the
     * text. It starts at 0, so a direct drawContent call sees the value left by the last
     * drawDecorations call.
     */
    public float adjustment = 0;

    @Override
    public final void drawDecorations() {
        float x = startX;
        float y = startY;

        final FormWidget shape = element;
        final float width = shape.getBounds().width;
        final float height = shape.getBounds().height;

        final AbstractCanvas g2 = canvas;

        // Both exits below pair with this save: the default branch of the outline switch and the
        // method's end each call restoreState once.
        g2.saveState();

        // This closed outline is used only to build the fill paint and the path gradient. The
        // visible body is drawn from the separate ellipse paths further down.
        GraphicsPath path = new GraphicsPath();

        float yBottom = y + height;
        // The returned value becomes the x of the next lineTo. The outline therefore runs to
        // (center, yBottom), across to (x, yBottom), and closes.
        float center = i_2.startBoxOutline(path.pathData, x, y, width, x, y);
        path.pathData.lineTo(center, yBottom);
        path.pathData.lineTo(x, yBottom);
        path.pathData.close();

        CalcState cache = shape.styleState;
        Paint2 paint = ShapeFactory.createFillPaint(cache, path);

        StyleState2 styleState = shape.zoom;

        Brush brush = ShapeFactory.createBrush(styleState);

        ArrayList<ArcSegment> s = shape.styleRef.segments;
        // The first segment value is scaled by height / 21600; with no segments the cap is a
        // quarter of the height. Example: height 200 and value 5400 give 200 * 5400 / 21600 = 50,
        // the same as the default. A value of 0 gives adjustment 0, which switches both phases to
        // a plain rectangle.
        adjustment = (s.size() > 0)? (float) s.get(0).value * height / 21600f : 0.25f * height;

        // Shared by the fill and outline phases. Each case sets all four corners before using
        // them, so nothing carries over between phases.
        Point2[] points = new Point2[4];
        // Fill phase. It is skipped entirely when the fill style is empty, leaving only the
        // outline and the text.
        if (!cache.isEmpty()) {
            if (adjustment != 0) {
                // depth 2 and 3 put the cap at the bottom and depth 1 and 4 at the top. Any other
                // depth fills nothing but still reaches the outline phase.
                int flag = shape.depth;
                switch (flag) {
                    case 2:
                    case 3: {
                        // The cap ellipse spans the full width and fills the last adjustment units
                        // of the box.
                        Rect2 rect = new Rect2(x, yBottom - adjustment, width, adjustment);
                        float halfHeight = adjustment / 2;
                        // points[0] and points[1] sit at the middle height of the bottom ellipse,
                        // and points[2] and points[3] at the middle height of a same-size ellipse
                        // at the top. Example: y 0, height 100 and adjustment 20 give halfHeight
                        // 10, so the sides run between y 90 and y 10.
                        points[0] = new Point2(x, height - halfHeight + y);
                        points[1] = new Point2(width + x, height - halfHeight + y);
                        points[2] = new Point2(width + x, halfHeight + y);
                        points[3] = new Point2(x, halfHeight + y);
                        Paint2 gradient;
                        // When cache.cache is set, a path gradient over the whole outline is used.
                        // Otherwise the plain fill paint is used when the fill color equals the
                        // default color, and any other color gets a rectangular gradient limited
                        // to the cap rectangle.
                        if (cache.cache != null) {
                            gradient = ShapeFactory.createPathGradient(cache, path, 0.8f, 0);
                        } else {
                            gradient = cache.settings.argb == Color2.defaultColor().argb ? paint : ShapeFactory.createRectGradient(cache, rect, 0.8f, 80);
                        }
                        // The cap is filled first, then the body path is drawn with the fill paint
                        // and no brush over it.
                        g2.fillEllipseRect(gradient, rect);
                        GraphicsPath lowerEllipse = new GraphicsPath();
                        // Body region: an arc on the bottom cap ellipse, the left side up to
                        // points[3], an arc on the top ellipse, then the right side back down,
                        // closed as one path.
                        lowerEllipse.addArc(x, yBottom - adjustment, width, adjustment, 0, -180);
                        lowerEllipse.addLine(points[0], points[3]);
                        lowerEllipse.addArc(x, y, width, adjustment, 180, 180);
                        lowerEllipse.addLine(points[2], points[1]);
                        lowerEllipse.closePath();
                        g2.drawPath(null, paint, lowerEllipse);

                    }
                    break;
                    case 1:
                    case 4: {
                        // Top-cap variant: the cap rectangle is the first adjustment units of the
                        // box.
                        Rect2 rect = new Rect2(new Point2(x, y), new SizeF2(width, adjustment));
                        float halfHeight = adjustment / 2;
                        points[0] = new Point2(x, halfHeight + y);
                        points[1] = new Point2(width + x, halfHeight + y);
                        // height - adjustment * 2 + adjustment reduces to height - adjustment, so
                        // these points sit halfHeight above the bottom. With y 0, height 100 and
                        // adjustment 20 that is y 90, the same as points[0] in the bottom-cap
                        // case.
                        points[2] = new Point2(width + x, height - adjustment * 2 + adjustment + halfHeight + y);
                        points[3] = new Point2(x, height - adjustment * 2 + adjustment + halfHeight + y);
                        Paint2 gradient;
                        if (cache.cache != null) {
                            gradient = ShapeFactory.createPathGradient(cache, path, 0.8f, 0);
                        } else {
                            // With the default color this branch reuses the plain fill paint for
                            // the cap, as the bottom-cap branch does.
                            gradient = cache.settings.argb == Color2.defaultColor().argb ? paint : ShapeFactory.createRectGradient(cache, rect, 0.8f, 80);
                        }
                        g2.fillEllipseRect(gradient, rect);
                        GraphicsPath upperEllipse = new GraphicsPath();
                        upperEllipse.addArc(x, y, width, adjustment, 0, 180);
                        upperEllipse.addLine(points[0], points[3]);
                        // This arc's rectangle starts at y + height - adjustment, the same bottom
                        // ellipse the other case uses for its cap.
                        upperEllipse.addArc(x, height - adjustment * 2 + y + adjustment, width, adjustment, 180, -180);
                        upperEllipse.addLine(points[2], points[1]);
                        upperEllipse.closePath();
                        g2.drawPath(null, paint, upperEllipse);
                    }
                }
            } else {
                // With a zero cap height the body is just the box, drawn with the fill paint.
                g2.drawRectPath(null, paint, x, y, width, height);
            }
        }

        // Outline phase. It runs whenever the stroke style is non-empty, whether or not a fill was
        // drawn.
        if (!styleState.isEmpty()) {
            if (adjustment == 0) {
                // The rectangle outline truncates its coordinates to int, so fractions are
                // dropped, while the elliptical outlines below keep float coordinates.
                canvas.drawRectPath(brush, null, (int) x, (int) y, (int) width, (int) height);
            } else {
                int flag = shape.depth;
                switch (flag) {
                    // A depth outside 1 to 4 draws no outline but still draws the text and
                    // restores the canvas, the same steps as the method's end.
                    default:
                        drawContent();
                        canvas.restoreState();
                        return;
                    case 1:
                    case 4: {
                        float halfHeight = adjustment / 2;

                        points[0] = new Point2(x, halfHeight + y);
                        points[1] = new Point2(width + x, halfHeight + y);
                        points[2] = new Point2(width + x, height - adjustment * 2 + adjustment + halfHeight + y);
                        points[3] = new Point2(x, height - adjustment * 2 + adjustment + halfHeight + y);
                        // Top cap: the full cap ellipse, an arc over that same ellipse, the left
                        // side, an arc on the bottom ellipse, and the right side. These are
                        // separate strokes, not one path.
                        canvas.drawEllipse(brush, null, x, y, width, adjustment);
                        canvas.drawArc(brush, x, y, width, adjustment, 0, 180);
                        canvas.drawLineSegment(brush, points[0], points[3]);
                        canvas.drawArc(brush, x, height - 2 * adjustment + y + adjustment, width, adjustment, 180, -180);
                        canvas.drawLineSegment(brush, points[2], points[1]);
                    }
                    break;
                    case 2:
                    case 3: {
                        float halfHeight = adjustment / 2;

                        points[0] = new Point2(x, height - halfHeight + y);
                        points[1] = new Point2(width + x, height - halfHeight + y);
                        points[2] = new Point2(width + x, halfHeight + y);
                        points[3] = new Point2(x, halfHeight + y);
                        // Bottom cap: the same strokes with the roles swapped. The full ellipse
                        // sits in the bottom rectangle and the second arc on a same-size ellipse
                        // at the top.
                        canvas.drawEllipse(brush, null, x, yBottom - adjustment, width, adjustment);
                        canvas.drawArc(brush, x, yBottom - adjustment, width, adjustment, 0, -180);
                        canvas.drawLineSegment(brush, points[0], points[3]);
                        canvas.drawArc(brush, x, y, width, adjustment, 180, 180);
                        canvas.drawLineSegment(brush, points[2], points[1]);
                    }
                }
            }
        }
        // Text is drawn after fill and outline so it lies on top, and before restoreState so it
        // draws under the same canvas state.
        drawContent();
        canvas.restoreState();
    }

    @Override
    public final void drawContent() {
        final AbstractCanvas g2 = canvas;
        g2.getClass();

        final FormWidget shape = element;
        // This rectangle is adjusted step by step below: stroke scale, align margin, insets and
        // cap height all change it before layout.
        Rect2 bounds = shape.getBounds();

        // Only a non-empty stroke style changes the text box at this step, by half its scale on
        // each axis.
        if (!shape.zoom.isEmpty()) {
            float n = shape.zoom.scale;
            bounds.inset(-n / 2, -n / 2);
        }

        // A quarter of the font's character width. It is applied as a margin only when the
        // matching inset is 0.
        float halfCharWidth = shape.font.getCharWidth() / 4;
        Font defaultFont = ShapeFactory.defaultFont;
        // align 7 and 9 move the left edge right without narrowing the box. align 0 and 8 narrow
        // the box from the right. Other align values get no margin.
        switch (shape.align) {
            case 7:
            case 9: {
                if (shape.insets.left == 0) {
                    bounds.x += halfCharWidth;
                }
            }
            break;
            case 0:
            case 8: {
                if (shape.insets.right == 0) {
                    bounds.width -= halfCharWidth;
                }
            }
        }

        bounds.x += (float) shape.insets.left;
        // The text starts below both the top inset and the cap height. Example: bounds y 20, top
        // inset 4 and adjustment 25 give y 49, while the height shrinks only by the bottom inset.
        bounds.y = (float) shape.insets.top + adjustment + bounds.y;
        bounds.width -= (float) shape.insets.right;
        bounds.height -= (float) shape.insets.bottom;

        int lineHeight = shape.font.getLineHeight();
        // A box shorter than one line becomes exactly one line high and moves up by half the
        // difference. Example: height 10 with line height 16 moves y up by 3 and sets the height
        // to 16.
        if (bounds.height < lineHeight) {
            // center text vertically
            bounds = new Rect2(bounds.x, bounds.y - (lineHeight - bounds.height) / 2, bounds.width, lineHeight);
        }

        // Text that is a single newline draws nothing, while an empty string still reaches
        // drawText. A null text throws NullPointerException here.
        if (shape.text.equals(
                "\n"))
            return;

        ShapeFactory.drawText(g2, shape, bounds,
                shape.text, shape.stroke, shape.font, shape.color,
                shape.align, shape.valign);
    }


}
