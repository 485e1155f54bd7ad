package app.layout;

import app.drawing.GraphicsPath;
import app.geometry.FontRef;
import app.graphics.ChartPainter;
import app.graphics.Paint2;
import app.graphics.Point3;
import app.graphics.SizeF2;
import app.graphics.TextOptions;
import graphics.compat.Font;
import graphics.compat.Point2;

/**
 * Draws a word-art text: filled with the shape's fill (or its fill colour), outlined in the line
 * colour (the text drawn in it around the fill by half the line width), over an optional shadow.
 */
public final class WordArtRenderer {
    public boolean shadowEnabled;
    /** A path the shadow fills in place of the text's own shape; null for the text. */
    public GraphicsPath shadowShape;
    private Color2 shadowColor;
    private Point2 shadowOffset;
    private Paint2 fill;
    private Color2 lineColor;
    private int lineWidth;

    public void setColors(int lineWidth, Color2 fillColor, Color2 lineColor) {
        this.fill = new ChartPainter(fillColor);
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
    }

    /** The shadow's colour and shift; the distance is its softness, which the canvas draws hard. */
    public void setShadow(Color2 color, int distance, Point2 offset) {
        this.shadowColor = color;
        this.shadowOffset = offset;
    }

    /** The fill laid over the text's box, with the outline's colour and width. */
    public void setBackground(Paint2 fill, Color2 lineColor, int lineWidth) {
        this.fill = fill;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
    }

    /** The size of the text at the origin; false when it takes no room. */
    public boolean measure(AbstractCanvas canvas, FontRef fontRef, int style, float size, String text, Point2 origin,
                           TextOptions options, float[] width, float[] height) {
        SizeF2 measured = canvas.measureString(text, new Font(fontRef.family, size, style), new Point3(origin.x, origin.y), options);
        width[0] = measured.width;
        height[0] = measured.height;
        return measured.width > 0.0f && measured.height > 0.0f;
    }

    public void draw(AbstractCanvas canvas, FontRef fontRef, int style, float size, String text, Point2 origin, TextOptions options) {
        Font font = new Font(fontRef.family, size, style);
        float inf = Float.POSITIVE_INFINITY;
        if (shadowEnabled && shadowColor != null) {
            ChartPainter shadow = new ChartPainter(shadowColor);
            if (shadowShape != null) {
                canvas.drawPath(null, shadow, shadowShape);
            } else {
                canvas.drawText(text, font, shadow, origin.x + shadowOffset.x, origin.y + shadowOffset.y, inf, inf, options);
            }
        }
        if (lineWidth > 0 && lineColor != null && lineColor.getAlpha() != 0) {
            ChartPainter line = new ChartPainter(lineColor);
            float half = lineWidth / 2.0f;
            for (int i = 0; i < 4; i++) {
                float dx = (i & 1) == 0 ? -half : half;
                float dy = (i & 2) == 0 ? -half : half;
                canvas.drawText(text, font, line, origin.x + dx, origin.y + dy, inf, inf, options);
            }
        }
        canvas.drawText(text, font, fill, origin.x, origin.y, inf, inf, options);
    }

    /** setColors under the name the geometry shapes give it: outline width, fill colour, outline colour. */
    public void setFormat(int lineWidth, Color2 fillColor, Color2 lineColor) {
        setColors(lineWidth, fillColor, lineColor);
    }

    /** setBackground under the name the geometry shapes give it: the box's fill, the outline's colour and width. */
    public void drawFill(Paint2 fill, Color2 lineColor, int lineWidth) {
        setBackground(fill, lineColor, lineWidth);
    }

    /** The shadow (setShadow), as the geometry shapes set it. */
    public void setBackground(Color2 color, int distance, Point2 offset) {
        setShadow(color, distance, offset);
    }
}
