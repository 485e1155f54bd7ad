package app.pdf.render;

import app.graphics.Bitmap2;
import app.graphics.ImageWriter;
import app.imaging.Cursor2;

/**
 * A bitmap's pixels as an 8-bit RGB image. For PDF/A, where no transparency may be written, each
 * pixel is first blended over white by its alpha; otherwise the alpha is dropped.
 */
public final class BitmapCursor extends Cursor2 {
    private final int width;
    private final int height;

    public BitmapCursor(Bitmap2 bitmap, boolean flattenTransparency) {
        this.width = bitmap.getWidth();
        this.height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getImage().bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        data = new byte[pixels.length * 3];
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            int alpha = flattenTransparency ? argb >>> 24 : 255;
            for (int c = 0; c < 3; c++) {
                int value = (argb >> (16 - 8 * c)) & 0xff;
                data[i * 3 + c] = (byte) ((value * alpha + 255 * (255 - alpha)) / 255);
            }
        }
    }

    @Override
    public ImageWriter getPalette() {
        return null;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getBitsPerComponent() {
        return 8;
    }

    @Override
    public ColorSpace getEncoding() {
        return ColorSpace.RGB;
    }

    @Override
    public boolean isInterpolated() {
        return false;
    }

    @Override
    public boolean isImageMask() {
        return false;
    }
}
