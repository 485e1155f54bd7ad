/*
 * Turns a pattern brush into encoded 8 by 8 image bytes and caches them under a key built from the
 * pattern index and both colours, so each combination is built once across threads.
 */
package app.pdf.render;

import java.util.HashMap;

import app.billing.ImageBufferReader;
import app.formula.FunctionNameTable;
import app.resources.ResourceLoader;
import app.drawing.PatternBrush;
import app.graphics.Bitmap2;
import app.io.ByteArrayBuffer;
import app.layout.Color2;
import app.util.ListUtil;

public final class PatternMaskCache {
    public static final HashMap<String, byte[]> cache = new HashMap<>();
    public static final Object lock = new Object();
    // 8 bytes (one 8x8 bit mask) per pattern
    public static final byte[] masks = ResourceLoader.load("Aspose.Cells.PatternMasks.dat");

    public static byte[] getMask(PatternBrush patternBrush) {
        final String key = ListUtil.stringOf(patternBrush.patternIndex) + FunctionNameTable.formatNumber(patternBrush.foreColor.argb) + FunctionNameTable.formatNumber(patternBrush.backColor.argb);
        byte[] mask;
        synchronized (lock) {
            mask = cache.get(key);
        }
        if (mask == null) {
            // The second lookup under the lock stops two threads that both missed from building
            // the same key twice. Every caller then receives the same array instance.
            synchronized (lock) {
                mask = cache.get(
                    key);
                if (mask == null) {
                    mask = buildMask(patternBrush);
                    cache.put(
                        key, mask);
                }
            }
        }
        return mask;
    }

    public static byte[] buildMask(PatternBrush patternBrush) {
        byte[] mask = new byte[8];
        // A pattern index past the end of the table throws ArrayIndexOutOfBoundsException.
        System.arraycopy(masks, patternBrush.patternIndex * 8, mask, 0, 8);
        ImageBufferReader pool = new ImageBufferReader(0);
        try {
            // Mask row 0 is written to image row 7, so the pattern is flipped vertically.
            for (int row = 0; row < 8; row++) {
                for (int column = 0; column < 8; column++) {
                    // The high bit is column 0, and a set bit picks the back colour. For example,
                    // a row byte of 0x81 paints columns 0 and 7 in the back colour and the rest in
                    // the fore colour.
                    Color2 color = (mask[row] & 255 & (128 >> column)) > 0 ? patternBrush.backColor : patternBrush.foreColor;
                    ((Bitmap2)pool.buffer).raster.setPixel(column, 7 - row, color.argb);
                }
            }
            ByteArrayBuffer output = new ByteArrayBuffer();
            pool.writeImage(6, output);
            return output.toByteArray();
        } finally {
            // The buffer is disposed even when encoding throws.
            pool.dispose();
        }
    }
}
