package app.graphics;

import android.graphics.Paint;
import app.drawing.Matrix2;
import app.image.RasterTarget;
import graphics.compat.AbstractGraphics2D;
import graphics.compat.AndroidGraphics2D;
import graphics.compat.Font;
import java.util.ArrayList;

/**
 * Graphics on a bitmap, also used to measure text in a font. state is the transform set on the
 * graphics, level the text quality asked for.
 */
public final class RasterContext extends RasterTarget {
    /**
     * Points in one unit of each measuring unit (world, display, pixel, point, inch, document,
     * millimetre) at 96 pixels an inch.
     */
    public static final float[] scales = {1.0F, 0.75F, 0.75F, 1.0F, 72.0F, 72.0F / 300.0F, 72.0F / 25.4F};
    /** The bitmap's text wraps no line when this bit is in TextOptions.formatFlags. */
    public static final int NO_WRAP = 0x1000;

    public final Bitmap2 bitmap;
    public final AbstractGraphics2D canvas;
    public final Matrix2 state = new Matrix2();
    public int level;

    public RasterContext(Bitmap2 bitmap) {
        super(new AndroidGraphics2D(bitmap.getImage().bitmap));
        this.bitmap = bitmap;
        this.canvas = this.graphics;
    }

    public static RasterContext create(Bitmap2 bitmap) {
        return new RasterContext(bitmap);
    }

    public static RasterContext forBitmap(Bitmap2 bitmap) {
        return new RasterContext(bitmap);
    }

    /** The size of the text on one line. */
    public SizeF2 measureText(String text, Font font) {
        Paint paint = font.getPaint();
        return new SizeF2(paint.measureText(text), lineHeight(paint));
    }

    /**
     * The size of the text broken into lines no wider than maxWidth (at spaces; a word longer than
     * a line stands alone), its height no more than maxHeight.
     */
    public SizeF2 measureWrapped(String text, Font font, TextOptions options, float maxWidth, float maxHeight) {
        Paint paint = font.getPaint();
        boolean wrap = options == null || (options.formatFlags & NO_WRAP) == 0;
        ArrayList<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            if (!wrap || paint.measureText(paragraph) <= maxWidth) {
                lines.add(paragraph);
                continue;
            }
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && paint.measureText(candidate) > maxWidth) {
                    lines.add(line.toString());
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            lines.add(line.toString());
        }
        float width = 0.0F;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        float height = Math.min(lines.size() * lineHeight(paint), maxHeight);
        return new SizeF2(width, height);
    }

    private static float lineHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent + metrics.leading;
    }

    /** The canvas draws at once, so nothing waits to be drawn. */
    public void flush() {
    }

    public void dispose() {
        finish();
    }

    public void close() {
        finish();
    }
}
