/*
 * Copies the pixels of a Bitmap2 into a flat byte array, three bytes per pixel, and lets single
 * pixels be written back into the bitmap's raster. encodePixels reads width and height from the
 * bitmap, sets bitDepth to 24 and fills pixels. The rows are visited from the last one (height -
 * 1) up to row 0. Each pixel's bytes are laid out in row-major order: blue (the low byte of argb),
 * then green, then red.
 */
package app.layout;

public final class PixelWriter {
    public byte[] pixels; // The pixel data
    public int bitDepth;
    public int width;
    public int height;

    public app.graphics.Bitmap2 image = null;

    public PixelWriter(app.graphics.Bitmap2 image) {

        this.image = image;
    }

    /**
     * Packs the four channel values into a Color2 and stores its argb value at (x, y) in the
     * image's raster.
     */
    public final void setPixel(int x, int y, int a, int r, int g, int b) {

        Color2 color = Color2.fromArgb(a, r, g, b);

        image.raster.setPixel(x, y, color.argb);
    }

    public final void encodePixels() {

        app.graphics.Bitmap2 bm = image;

        int origLeft = 0;
        int startleft = origLeft;

        width = bm.getWidth();
        height = bm.getHeight();
        bitDepth = bm.getBitDepth();

        // the image is always written out as 24-bit RGB
        bitDepth = 24;
        // The buffer size is width * height * 3. For example, a 4 by 2 image needs 24 bytes.
        pixels = new byte[width * height * 3];

        int cOff = 0;
        int startline = 0;

        //loop through each row in the image (height)
        for (int col = height - 1; col >= startline; col--) {
            for (int row = startleft; row < width; row++) {

                //three bytes per pixel
                cOff = (width * col + row) * 3;

                //get the color at the current pixel
                Color2 color = bm.getPixel(row, col);

                if (bitDepth == 32) {
                    pixels[cOff] = (byte) (color.argb & 0xff);
                    pixels[cOff + 1] = color.getGreen();
                    pixels[cOff + 2] = color.getRed();
                    pixels[cOff + 3] = color.getAlpha();
                }

                if (bitDepth == 24) {

                    pixels[cOff] = (byte) (color.argb & 0xff);
                    pixels[cOff + 1] = color.getGreen();
                    pixels[cOff + 2] = color.getRed();
                }

                if (bitDepth == 8) {

                    pixels[cOff] = (byte) (color.argb & 0xff);
                }
            }
        }
    }
}
