package app.vector;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import app.geometry.PathIterator;
import app.geometry.Transform2D;
import app.image.Image;
import geometry.ClipRegion;
import graphics.compat.AbstractGraphics2D;
import graphics.compat.AndroidGraphics2D;
import graphics.compat.Font;
import graphics.compat.FontCache;
import graphics.compat.LinearGradientPaint;
import graphics.compat.Rectangle;
import graphics.compat.RgbColor;
import graphics.compat.Shape;
import graphics.compat.ShapeBase;
import graphics.compat.Transform;

/**
 * Draws Graphics2D-style calls as the records of an enhanced metafile, in device pixels: outlines
 * as paths filled with a solid brush or stroked with a geometric pen, text through a font made for
 * it, images as device-independent bitmaps. A paint that is no plain colour (gradients, tiles) is
 * drawn into a bitmap clipped to the outline. The page's points reach device pixels through the
 * reference device's pixels per millimetre. A copy saves the playing state; its dispose restores it.
 */
public final class VectorGraphics extends AbstractGraphics2D {
    private static final int NULL_BRUSH = 0x80000005;
    private static final int BLACK_PEN = 0x80000007;
    private static final int NULL_PEN = 0x80000008;
    private static final int SYSTEM_FONT = 0x8000000D;

    public final VectorDocument document;
    public final VectorContext context;
    public final Transform2D transform;
    public Transform paint = RgbColor.BLACK;
    public ShapeBase stroke = new ShapeBase(1);
    public Font font;
    private final boolean copy;

    public VectorGraphics(VectorDocument document, VectorContext context) {
        this.document = document;
        this.context = context;
        double mmPerPoint = 25.4 / 72.0;
        this.transform = new Transform2D(mmPerPoint * document.pixelsPerMmX(), 0.0, 0.0,
                mmPerPoint * document.pixelsPerMmY(), 0.0, 0.0);
        this.copy = false;
    }

    private VectorGraphics(VectorGraphics original) {
        this.document = original.document;
        this.context = original.context;
        this.transform = new Transform2D(original.transform);
        this.paint = original.paint;
        this.stroke = original.stroke;
        this.font = original.font;
        this.copy = true;
        add(33);
    }

    private void add(int type, int... values) {
        document.records.add(new VectorRecord(type, values));
    }

    private static int colorRef(RgbColor color) {
        return color.blue() << 16 | color.green() << 8 | color.red();
    }

    /** The colour pens and text take from the paint: a gradient's first colour, black for other paints. */
    private RgbColor color() {
        if (paint instanceof RgbColor) {
            return (RgbColor) paint;
        }
        return paint instanceof LinearGradientPaint ? ((LinearGradientPaint) paint).startColor : RgbColor.BLACK;
    }

    /** How much the transform scales lengths. */
    private float scale() {
        float[] v = new float[9];
        transform.matrix.getValues(v);
        return (float) Math.sqrt(Math.abs(v[0] * v[4] - v[1] * v[3]));
    }

    private int[] device(float x, float y) {
        float[] point = {x, y};
        transform.matrix.mapPoints(point);
        return new int[] {Math.round(point[0]), Math.round(point[1])};
    }

    /** Writes the outline as a path (BEGINPATH to ENDPATH) in device pixels; gives its bounds. */
    private int[] path(Shape shape) {
        PathIterator segments = shape.getPathIterator(transform);
        int[] bounds = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        float[] c = new float[6];
        float lastX = 0, lastY = 0;
        add(59);
        while (!segments.isDone()) {
            int kind = segments.currentSegment(c);
            if (kind == 2) {
                // a quadratic curve as the cubic through the same points
                float[] q = {lastX + 2 * (c[0] - lastX) / 3, lastY + 2 * (c[1] - lastY) / 3,
                        c[2] + 2 * (c[0] - c[2]) / 3, c[3] + 2 * (c[1] - c[3]) / 3, c[2], c[3]};
                c = q;
                kind = 3;
            }
            int points = kind == 3 ? 3 : kind == 4 ? 0 : 1;
            int[] values = new int[points * 2];
            for (int i = 0; i < points; i++) {
                values[2 * i] = Math.round(c[2 * i]);
                values[2 * i + 1] = Math.round(c[2 * i + 1]);
                bounds[0] = Math.min(bounds[0], values[2 * i]);
                bounds[1] = Math.min(bounds[1], values[2 * i + 1]);
                bounds[2] = Math.max(bounds[2], values[2 * i]);
                bounds[3] = Math.max(bounds[3], values[2 * i + 1]);
            }
            if (kind == 0) {
                add(27, values);
            } else if (kind == 1) {
                add(54, values);
            } else if (kind == 3) {
                int[] record = new int[5 + values.length];
                System.arraycopy(bounds, 0, record, 0, 4);
                record[4] = 3;
                System.arraycopy(values, 0, record, 5, values.length);
                add(5, record);
            } else if (kind == 4) {
                add(61);
            }
            if (points > 0) {
                lastX = c[2 * points - 2];
                lastY = c[2 * points - 1];
            }
            segments.next();
        }
        add(60);
        // 1 alternate (even-odd), 2 winding
        add(19, segments.getWindingRule() == 0 ? 1 : 2);
        return bounds;
    }

    @Override
    public void fill2(Shape shape) {
        if (paint == null) {
            return;
        }
        if (!(paint instanceof RgbColor)) {
            fillRaster(shape);
            return;
        }
        int brush = context.allocate();
        add(39, brush, 0, colorRef((RgbColor) paint), 0);
        add(37, brush);
        add(37, NULL_PEN);
        int[] bounds = path(shape);
        add(62, bounds);
        add(37, NULL_BRUSH);
        add(40, brush);
        context.free(brush);
    }

    /** A gradient or tile fill: the paint drawn into a bitmap over the outline's bounds, clipped to it. */
    private void fillRaster(Shape shape) {
        Rectangle area = shape.getBounds2D().getBounds();
        float[] corners = {(float) area.x, (float) area.y, (float) (area.x + area.width), (float) area.y,
                (float) (area.x + area.width), (float) (area.y + area.height), (float) area.x, (float) (area.y + area.height)};
        transform.matrix.mapPoints(corners);
        int left = (int) Math.floor(Math.min(Math.min(corners[0], corners[2]), Math.min(corners[4], corners[6])));
        int top = (int) Math.floor(Math.min(Math.min(corners[1], corners[3]), Math.min(corners[5], corners[7])));
        int width = (int) Math.ceil(Math.max(Math.max(corners[0], corners[2]), Math.max(corners[4], corners[6]))) - left;
        int height = (int) Math.ceil(Math.max(Math.max(corners[1], corners[3]), Math.max(corners[5], corners[7]))) - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        AndroidGraphics2D raster = new AndroidGraphics2D(bitmap);
        raster.translate2(-left, -top);
        raster.transform2(transform);
        raster.setPaint(paint);
        raster.fill2(shape);
        add(33);
        path(shape);
        // RGN_AND: the clip is the outline within the clip so far
        add(67, 1);
        bitmap(bitmap, left, top, width, height);
        add(34, -1);
    }

    @Override
    public void draw2(Shape shape) {
        int pen = context.allocate();
        float[] dashes = stroke.dashArray();
        int width = Math.max(1, Math.round(stroke.width * scale()));
        // PS_GEOMETRIC with its end cap (round, square, flat) and join (miter, round, bevel); PS_USERSTYLE for dashes
        int style = 0x10000 | (stroke.cap == 1 ? 0 : stroke.cap == 2 ? 0x100 : 0x200)
                | (stroke.join == 1 ? 0 : stroke.join == 2 ? 0x1000 : 0x2000) | (dashes != null ? 7 : 0);
        int entries = dashes != null ? dashes.length : 0;
        int[] record = new int[11 + entries];
        record[0] = pen;
        record[5] = style;
        record[6] = width;
        record[8] = colorRef(color());
        record[10] = entries;
        for (int i = 0; i < entries; i++) {
            record[11 + i] = Math.max(1, Math.round(dashes[i] * scale()));
        }
        add(95, record);
        add(37, pen);
        add(37, NULL_BRUSH);
        int[] bounds = path(shape);
        add(64, bounds);
        add(37, BLACK_PEN);
        add(40, pen);
        context.free(pen);
    }

    @Override
    public void drawString3(String text, float x, float y) {
        if (font == null || text.isEmpty()) {
            return;
        }
        float[] v = new float[9];
        transform.matrix.getValues(v);
        float height = font.pointSize * (float) Math.sqrt(v[1] * v[1] + v[4] * v[4]);
        int handle = context.allocate();
        ByteBuffer logFont = ByteBuffer.allocate(96).order(ByteOrder.LITTLE_ENDIAN);
        logFont.putInt(handle);
        // a negative height asks for the character height without the internal leading
        logFont.putInt(-Math.max(1, Math.round(height))).putInt(0);
        int escapement = -(int) Math.round(Math.toDegrees(Math.atan2(v[3], v[0])) * 10);
        logFont.putInt(escapement).putInt(escapement);
        logFont.putInt((font.style & Font.BOLD) != 0 ? 700 : 400);
        logFont.put((byte) ((font.style & Font.ITALIC) != 0 ? 1 : 0)).put((byte) ((font.style & 4) != 0 ? 1 : 0))
                .put((byte) ((font.style & 8) != 0 ? 1 : 0)).put((byte) 1);
        logFont.put((byte) 0).put((byte) 0).put((byte) 0).put((byte) 0);
        byte[] face = font.family.getBytes(StandardCharsets.UTF_16LE);
        logFont.put(face, 0, Math.min(face.length, 62));
        document.records.add(new VectorRecord(82, logFont.array()));
        add(37, handle);
        int color = colorRef(color());
        if (context.textColor != color) {
            add(24, color);
            context.textColor = color;
        }
        if (!context.baselineText) {
            // TA_BASELINE: the reference point is on the text's base line, where the page draws it
            add(22, 24);
            context.baselineText = true;
        }
        Paint measure = new Paint();
        FontCache.applyFont(measure, font.family, height, font.style);
        float[] widths = new float[text.length()];
        measure.getTextWidths(text, widths);
        int[] origin = device(x, y);
        byte[] chars = text.getBytes(StandardCharsets.UTF_16LE);
        int textSize = (chars.length + 3) & ~3;
        ByteBuffer record = ByteBuffer.allocate(68 + textSize + 4 * widths.length).order(ByteOrder.LITTLE_ENDIAN);
        record.putInt(0).putInt(0).putInt(-1).putInt(-1);
        record.putInt(1).putFloat(0.0F).putFloat(0.0F);
        record.putInt(origin[0]).putInt(origin[1]).putInt(text.length()).putInt(76).putInt(0);
        record.putInt(0).putInt(0).putInt(-1).putInt(-1);
        record.putInt(76 + textSize);
        record.put(chars);
        record.position(68 + textSize);
        for (float w : widths) {
            record.putInt(Math.round(w));
        }
        document.records.add(new VectorRecord(84, record.array()));
        add(37, SYSTEM_FONT);
        add(40, handle);
        context.free(handle);
    }

    @Override
    public void drawImage3(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2) {
        Bitmap source = image.bitmap;
        int left = Math.max(0, Math.min(sx1, sx2));
        int top = Math.max(0, Math.min(sy1, sy2));
        int width = Math.min(source.getWidth(), Math.max(sx1, sx2)) - left;
        int height = Math.min(source.getHeight(), Math.max(sy1, sy2)) - top;
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap part = Bitmap.createBitmap(source, left, top, width, height);
        int[] from = device(dx1, dy1);
        int[] to = device(dx2, dy2);
        bitmap(part, Math.min(from[0], to[0]), Math.min(from[1], to[1]), Math.abs(to[0] - from[0]), Math.abs(to[1] - from[1]));
    }

    /** EMR_STRETCHDIBITS: the bitmap as a bottom-up 32-bit DIB copied into the device rectangle. */
    private void bitmap(Bitmap bitmap, int x, int y, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        ByteBuffer record = ByteBuffer.allocate(72 + 40 + pixels.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        record.putInt(x).putInt(y).putInt(x + width - 1).putInt(y + height - 1);
        record.putInt(x).putInt(y).putInt(0).putInt(0).putInt(w).putInt(h);
        record.putInt(80).putInt(40).putInt(120).putInt(pixels.length * 4);
        // DIB_RGB_COLORS, SRCCOPY
        record.putInt(0).putInt(0x00CC0020).putInt(width).putInt(height);
        record.putInt(40).putInt(w).putInt(h).putShort((short) 1).putShort((short) 32).putInt(0)
                .putInt(pixels.length * 4).putInt(0).putInt(0).putInt(0).putInt(0);
        for (int row = h - 1; row >= 0; row--) {
            for (int col = 0; col < w; col++) {
                int argb = pixels[row * w + col];
                record.put((byte) argb).put((byte) (argb >> 8)).put((byte) (argb >> 16)).put((byte) 0);
            }
        }
        document.records.add(new VectorRecord(81, record.array()));
    }

    @Override
    public void clip2(Shape shape) {
        path(shape);
        add(67, 1);
    }

    @Override
    public void setPaint(Transform paint) {
        if (paint != null) {
            this.paint = paint;
        }
    }

    @Override
    public Transform getPaint2() {
        return paint;
    }

    @Override
    public void setColor2(RgbColor color) {
        setPaint(color);
    }

    @Override
    public void setStroke2(ShapeBase stroke) {
        this.stroke = stroke;
    }

    @Override
    public void setFont2(Font font) {
        if (font != null) {
            this.font = font;
        }
    }

    @Override
    public void scale2(double sx, double sy) {
        transform.matrix.preScale((float) sx, (float) sy);
    }

    @Override
    public void translate2(double x, double y) {
        transform.matrix.preTranslate((float) x, (float) y);
    }

    @Override
    public void transform2(Transform2D t) {
        transform.matrix.preConcat(t.matrix);
    }

    @Override
    public void setTransform2(Transform2D t) {
        transform.matrix.set(t.matrix);
    }

    @Override
    public Transform2D getTransform2() {
        return new Transform2D(transform);
    }

    @Override
    public ClipRegion getDeviceConfiguration() {
        Rectangle bounds = document.bounds;
        return new ClipRegion(new Rectangle(bounds.x, bounds.y, bounds.width, bounds.height));
    }

    @Override
    public androidx.datastore.preferences.protobuf.f_2 copy() {
        return new VectorGraphics(this);
    }

    @Override
    public void dispose() {
        if (copy) {
            add(34, -1);
            // the restored state's text colour and alignment are not known here: set them again on next use
            context.textColor = -1;
            context.baselineText = false;
        }
    }
}
