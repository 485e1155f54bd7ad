package app.pdf.render;

import android.graphics.Bitmap;
import app.drawing.Matrix2;
import app.drawing.PatternBrush;
import app.graphics.Bitmap2;
import app.graphics.BitmapShape;
import app.graphics.Point3;
import app.graphics.SizeF2;
import app.layout.Color2;
import java.util.zip.CRC32;

/**
 * A tiling pattern (type 1, coloured): one tile repeated over the filled area. A bitmap paint's
 * tile is its image (the crop of it), placed by its transform; a hatch brush's tile is 8 by 8
 * points of its background with the hatch in its foreground: lines for the line hatches (0
 * horizontal, 1 vertical, 2 and 3 diagonal, 4 cross, 5 diagonal cross), evenly spread dots for
 * the percent hatches (6 to 17: 5, 10, 20, 25, 30, 40, 50, 60, 70, 75, 80, 90 percent).
 */
public final class PatternWrapper extends PatternBase {
    private static final int[] PERCENT = {5, 10, 20, 25, 30, 40, 50, 60, 70, 75, 80, 90};
    /** The order 8x8 dots are set in as the coverage grows (a Bayer matrix). */
    private static final int[] ORDER = {
            0, 32, 8, 40, 2, 34, 10, 42, 48, 16, 56, 24, 50, 18, 58, 26,
            12, 44, 4, 36, 14, 46, 6, 38, 60, 28, 52, 20, 62, 30, 54, 22,
            3, 35, 11, 43, 1, 33, 9, 41, 51, 19, 59, 27, 49, 17, 57, 25,
            15, 47, 7, 39, 13, 45, 5, 37, 63, 31, 55, 23, 61, 29, 53, 21};

    public final float width;
    public final float height;
    /** Where the tile is placed, besides the transform the pattern is used under. */
    private final Matrix2 placement;
    /** The height of the page the pattern is first used on, whose y-down space it is placed in. */
    private final float pageHeight;

    public PatternWrapper(PdfObjectContext ctx, BitmapShape paint) {
        super(ctx);
        pageHeight = ((PdfDocument) ctx.document).page.height;
        Bitmap source = paint.bitmap.getImage().bitmap;
        int x = Math.max(0, (int) paint.crop.x);
        int y = Math.max(0, (int) paint.crop.y);
        int w = Math.max(1, Math.min((int) paint.crop.width, source.getWidth() - x));
        int h = Math.max(1, Math.min((int) paint.crop.height, source.getHeight() - y));
        Bitmap2 tile = new Bitmap2(Bitmap.createBitmap(source, x, y, w, h));
        width = w;
        height = h;
        placement = paint.transform.copy();
        placement.translate(paint.x, paint.y);
        BitmapCursor image = new BitmapCursor(tile, ctx.getSettings().flattenTransparency());
        CRC32 crc = new CRC32();
        crc.update(image.data);
        patternWriter.drawImage(image, new Point3(0, 0), new SizeF2(w, h), crc.getValue());
    }

    public PatternWrapper(PdfObjectContext ctx, PatternBrush brush) {
        super(ctx);
        pageHeight = ((PdfDocument) ctx.document).page.height;
        width = 8;
        height = 8;
        placement = new Matrix2();
        fill(brush.backColor, "0 0 8 8 re");
        StringBuilder hatch = new StringBuilder();
        int style = brush.patternStyle;
        for (int row = 0; row < 8; row++) {
            for (int column = 0; column < 8; column++) {
                if (isSet(style, column, row)) {
                    hatch.append(column).append(' ').append(row).append(" 1 1 re ");
                }
            }
        }
        if (hatch.length() > 0) {
            fill(brush.foreColor, hatch.toString());
        }
    }

    static boolean isSet(int style, int x, int y) {
        switch (style) {
            case 0:
                return y == 0;
            case 1:
                return x == 0;
            case 2:
                return x == y;
            case 3:
                return x == 7 - y;
            case 4:
                return x == 0 || y == 0;
            case 5:
                return x == y || x == 7 - y;
            default:
                int percent = style >= 6 && style <= 17 ? PERCENT[style - 6] : 50;
                return ORDER[y * 8 + x] < percent * 64 / 100;
        }
    }

    private void fill(Color2 color, String rectangles) {
        writeLine(AxialShading.components(color) + " rg");
        writeLine(rectangles + "f");
    }

    @Override
    public int getPatternType() {
        return 1;
    }

    @Override
    public void writeDictionary(PdfObjectWriter writer) {
        super.writeDictionary(writer);
        writer.writeIntEntry("/PaintType", 1);
        writer.writeIntEntry("/TilingType", 1);
        writer.writeKeyValue("/BBox", "[0 0 " + PdfOutputWriter.formatNumber(width) + " "
                + PdfOutputWriter.formatNumber(height) + "]");
        writer.writeNumberEntry("/XStep", width);
        writer.writeNumberEntry("/YStep", height);
        writer.writeKey("/Resources");
        writer.beginDictionary();
        objectRegistry.writeAllResources(writer);
        writer.endDictionary();
        // pattern space is the page's default space: the page's y-down flip, then the transform
        // the pattern was made under, then the tile's own placement
        Matrix2 matrix = new Matrix2(1, 0, 0, -1, 0, pageHeight);
        matrix.multiply(baseMatrix, 0);
        if (this.matrix != null) {
            matrix.multiply(this.matrix, 0);
        }
        matrix.multiply(placement, 0);
        StringBuilder sb = new StringBuilder("[");
        float[] m = matrix.getCoefficients();
        for (int i = 0; i < 6; i++) {
            sb.append(i == 0 ? "" : " ").append(PdfOutputWriter.formatNumber(m[i]));
        }
        writer.writeKeyValue("/Matrix", sb.append(']').toString());
    }

    /**
     * The hatch styles' 8x8 masks, 8 bytes a style (a row a byte, column 0 the high bit): a bit is
     * set where the background shows, clear where the hatch is drawn.
     */
    static byte[] masks() {
        byte[] masks = new byte[53 * 8];
        for (int style = 0; style < 53; style++) {
            for (int row = 0; row < 8; row++) {
                int bits = 0;
                for (int column = 0; column < 8; column++) {
                    if (!isSet(style, column, row)) {
                        bits |= 128 >> column;
                    }
                }
                masks[style * 8 + row] = (byte) bits;
            }
        }
        return masks;
    }
}
