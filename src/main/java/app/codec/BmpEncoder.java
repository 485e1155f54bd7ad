package app.codec;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes a bitmap as an uncompressed Windows BMP file, bottom row first: type 1 (opaque RGB) as
 * 24 bits a pixel, rows padded to 4 bytes; any other type as 32 bits a pixel with alpha.
 */
public final class BmpEncoder {
    private final Bitmap bitmap;
    private final int type;
    private final OutputStream output;

    public BmpEncoder(Bitmap bitmap, int type, OutputStream output) {
        this.bitmap = bitmap;
        this.type = type;
        this.output = output;
    }

    public void encode() throws IOException {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerPixel = type == 1 ? 3 : 4;
        int rowSize = (width * bytesPerPixel + 3) & ~3;
        int imageSize = rowSize * height;
        byte[] header = new byte[54];
        header[0] = 'B';
        header[1] = 'M';
        putInt(header, 2, 54 + imageSize);
        putInt(header, 10, 54);
        putInt(header, 14, 40);
        putInt(header, 18, width);
        putInt(header, 22, height);
        header[26] = 1;
        header[28] = (byte) (bytesPerPixel * 8);
        putInt(header, 34, imageSize);
        putInt(header, 38, 2835);
        putInt(header, 42, 2835);
        output.write(header);
        int[] pixels = new int[width];
        byte[] row = new byte[rowSize];
        for (int y = height - 1; y >= 0; y--) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            for (int x = 0, i = 0; x < width; x++) {
                int pixel = pixels[x];
                row[i++] = (byte) pixel;
                row[i++] = (byte) (pixel >> 8);
                row[i++] = (byte) (pixel >> 16);
                if (bytesPerPixel == 4) {
                    row[i++] = (byte) (pixel >>> 24);
                }
            }
            output.write(row);
        }
        output.flush();
    }

    private static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }
}
