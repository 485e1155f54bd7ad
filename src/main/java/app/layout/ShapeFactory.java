package app.layout;

import app.drawing.GraphicsPath;
import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.TextOptions;
import app.graphics.Rect3;
import app.pdf.render.Brush;
import graphics.compat.Font;

/**
 * The fills the legacy (form widget) shapes paint with, made by ShapeBounds from a widget's fill
 * (CalcState) over a rectangle or a path, under the names those shapes call; and their default
 * font.
 */
public final class ShapeFactory {
    public static final Font defaultFont = ShapeBounds.defaultFont;
    public static final Font baseFont = defaultFont;

    /** The offset a widget's text starts at when it sets none. */
    public static final Offset2 DEFAULT_OFFSET = new Offset2();

    private ShapeFactory() {
    }

    public static Paint2 createPaint(CalcState fill, Rect3 bounds) {
        return ShapeBounds.createPaint(fill, bounds);
    }

    public static Paint2 createPaint(CalcState fill, GraphicsPath path) {
        return ShapeBounds.createPaintForPath(fill, path);
    }

    public static Paint2 createStyledPath(CalcState fill, GraphicsPath path) {
        return createPaint(fill, path);
    }

    public static Paint2 createFill(CalcState fill, Rect3 bounds) {
        return createPaint(fill, bounds);
    }

    public static Paint2 createFill(CalcState fill, GraphicsPath path) {
        return createPaint(fill, path);
    }

    public static Paint2 createFillPaint(CalcState fill, GraphicsPath path) {
        return createPaint(fill, path);
    }

    public static Paint2 createPath(CalcState fill, GraphicsPath path) {
        return createPaint(fill, path);
    }

    public static Paint2 createPathFill(CalcState fill, GraphicsPath path) {
        return createPaint(fill, path);
    }

    public static Paint2 buildPaint(CalcState fill, Rect3 bounds) {
        return createPaint(fill, bounds);
    }

    public static Paint2 fillPaint(CalcState fill, GraphicsPath path) {
        return createPaint(fill, path);
    }

    public static Paint2 offsetPath(CalcState fill, GraphicsPath path) {
        return createPaint(fill, path);
    }

    /** The pen a widget's line draws with: the line's colour, as wide as its width. */
    public static Brush createBrush(StyleState2 line) {
        return new Brush(line.font, line.scale);
    }

    public static Brush createStroke(StyleState2 line) {
        return createBrush(line);
    }

    public static Brush buildBrush(StyleState2 line) {
        return createBrush(line);
    }

    public static Brush toBrush(StyleState2 line) {
        return createBrush(line);
    }

    public static Brush createStrokeBrush(StyleState2 line) {
        return createBrush(line);
    }

    public static Brush createPen(StyleState2 line) {
        return createBrush(line);
    }

    /**
     * A shaded face: a solid fill's colour channels moved by offset and scaled by factor (see
     * ShapeBounds.createColorPaint); a gradient fills the rectangle as it is.
     */
    public static Paint2 shade(CalcState fill, Rect3 bounds, float factor, float offset) {
        return ShapeBounds.createColorPaint(fill, bounds, factor, offset);
    }

    /** The same over a path: a gradient fills the path itself. */
    public static Paint2 shade(CalcState fill, GraphicsPath path, float factor, float offset) {
        if (!fill.isEmpty() && fill.cache != null) {
            return ShapeBounds.createPaintForPath(fill, path);
        }
        return ShapeBounds.createColorPaint(fill, new Rect3(), factor, offset);
    }

    public static Paint2 createShadedFill(CalcState fill, GraphicsPath path, float factor, float offset) {
        return shade(fill, path, factor, offset);
    }

    public static Paint2 shadedFillPaint(CalcState fill, GraphicsPath path, float factor, float offset) {
        return shade(fill, path, factor, offset);
    }

    public static Paint2 createScaledPaint(CalcState fill, GraphicsPath path, float factor, float offset) {
        return shade(fill, path, factor, offset);
    }

    public static Paint2 createFadedFill(CalcState fill, GraphicsPath path, float factor, float offset) {
        return shade(fill, path, factor, offset);
    }

    public static Paint2 scaledPath(CalcState fill, GraphicsPath path, float factor, float offset) {
        return shade(fill, path, factor, offset);
    }

    public static Paint2 buildPathPaint(CalcState fill, GraphicsPath path, float factor, float offset) {
        return shade(fill, path, factor, offset);
    }

    public static Paint2 createPathGradient(CalcState fill, GraphicsPath path, float factor, float offset) {
        return shade(fill, path, factor, offset);
    }

    public static Paint2 buildRectPaint(CalcState fill, Rect3 bounds, float factor, float offset) {
        return shade(fill, bounds, factor, offset);
    }

    public static Paint2 createRectGradient(CalcState fill, Rect3 bounds, float factor, float offset) {
        return shade(fill, bounds, factor, offset);
    }

    /**
     * The upright box around rect turned by angle degrees about the centre of around (the same
     * rectangle at every call site, so the box keeps rect's centre).
     */
    /*
     * A widget's layout bounds: its frame grown by its line (FormWidget.scaledBounds), after the
     * frame is turned by the widget's angle where the shape turns with it.
     */
    public static Rect3 computeOffsetBounds(FormWidget widget) {
        return widget.scaledBounds(widget.getRect());
    }

    public static Rect3 computeOuterBounds(FormWidget widget, boolean frame) {
        return widget.scaledBounds(widget.getRect());
    }

    public static Rect3 computeCircleBounds(FormWidget widget) {
        return widget.scaledBounds(widget.getRect());
    }

    public static Rect3 computeInnerBounds(FormWidget widget) {
        return widget.scaledBounds(widget.getRect());
    }

    public static Rect3 computeArrowBounds(FormWidget widget) {
        return widget.scaledBounds(widget.getRect());
    }

    public static Rect3 computeMarkerBounds(FormWidget widget, boolean frame) {
        return widget.scaledBounds(widget.getRect());
    }

    public static Rect3 computeDefaultBounds(FormWidget widget) {
        Rect3 rect = widget.getRect();
        return widget.scaledBounds(computeRotatedRect(widget.angle, rect, rect));
    }

    public static Rect3 computeAnchoredRect(Rect3 rect, ShapeAdjustments adjustments, int depth, int angle) {
        return computeRotatedRect(angle, rect, rect);
    }

    public static Rect3 computeRotatedRect(float angle, Rect3 rect, Rect3 around) {
        double rad = Math.toRadians(angle);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        float cx = around.x + around.width / 2.0F;
        float cy = around.y + around.height / 2.0F;
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        float[] xs = {rect.x, rect.x + rect.width, rect.x + rect.width, rect.x};
        float[] ys = {rect.y, rect.y, rect.y + rect.height, rect.y + rect.height};
        for (int i = 0; i < 4; i++) {
            float x = (float) (cx + (xs[i] - cx) * cos - (ys[i] - cy) * sin);
            float y = (float) (cy + (xs[i] - cx) * sin + (ys[i] - cy) * cos);
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            maxX = Math.max(maxX, x);
            maxY = Math.max(maxY, y);
        }
        return new Rect3(minX, minY, maxX - minX, maxY - minY);
    }

    public static Rect3 computeRotatedRect(int angle, Rect3 rect, Rect3 around) {
        return computeRotatedRect((float) angle, rect, around);
    }

    public static Rect3 rotateRect(float angle, Rect3 rect, Rect3 around) {
        return computeRotatedRect(angle, rect, around);
    }

    /**
     * A legacy shape's text in its box. orientation 2 is horizontal, 0 turns the text a quarter to the left
     * and 1 a quarter to the right, 3 stacks it vertically; the alignments are the widget's codes (7 and 9
     * near, 1 centred, 0 and 8 far). A lone newline draws nothing.
     */
    public static void drawLabel(AbstractCanvas canvas, FormWidget widget, Rect3 box, String text, int orientation,
            Font font, Color2 color, int hAlign, int vAlign) {
        if (text == null || text.isEmpty() || text.equals("\n")) {
            return;
        }
        TextOptions options = new TextOptions(TextOptions.genericDefault());
        options.alignment = ShapeBounds.mapAlignment(hAlign);
        options.lineAlignment = ShapeBounds.mapAlignment(vAlign);
        if (orientation == 3) {
            options.formatFlags |= 2;
        }
        Paint2 paint = new ChartPainter(color);
        if (orientation == 0 || orientation == 1) {
            canvas.save();
            canvas.translate(box.x + box.width / 2.0F, box.y + box.height / 2.0F);
            canvas.rotate(orientation == 0 ? -90.0F : 90.0F);
            canvas.drawString(text, font, paint, -box.height / 2.0F, -box.width / 2.0F, box.height, box.width, options);
            canvas.restore();
        } else {
            canvas.drawString(text, font, paint, box.x, box.y, box.width, box.height, options);
        }
    }

    /** drawLabel under the names some shapes call it by. */
    public static void drawText(AbstractCanvas canvas, FormWidget widget, Rect3 box, String text, int orientation,
            Font font, Color2 color, int hAlign, int vAlign) {
        drawLabel(canvas, widget, box, text, orientation, font, color, hAlign, vAlign);
    }

    public static void drawTextBlock(AbstractCanvas canvas, FormWidget widget, Rect3 box, String text, int orientation,
            Font font, Color2 color, int hAlign, int vAlign) {
        drawLabel(canvas, widget, box, text, orientation, font, color, hAlign, vAlign);
    }

    public static void renderText(AbstractCanvas canvas, FormWidget widget, Rect3 box, String text, int orientation,
            Font font, Color2 color, int hAlign, int vAlign) {
        drawLabel(canvas, widget, box, text, orientation, font, color, hAlign, vAlign);
    }

    /** shade under the name the cube faces are filled by. */
    public static Paint2 createPaint(CalcState fill, Rect3 bounds, float factor, float offset) {
        return shade(fill, bounds, factor, offset);
    }

    public static Paint2 buildPaint(CalcState fill, GraphicsPath path) {
        return createPaint(fill, path);
    }
}
