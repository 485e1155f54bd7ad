package app.graphics;

import android.graphics.Bitmap;
import app.io.SeekableStream;
import app.layout.Color2;

/**
 * An image held as pixels in an Android bitmap, 32 bits a pixel. raster sets single pixels;
 * widthF and heightF are the resolution the bitmap was drawn at.
 */
public class Bitmap2 extends app.imaging.ImageReader {
    public final ImageBuffer image;
    public final Raster raster = new Raster();
    public float widthF = 96.0F;
    public float heightF = 96.0F;
    /** The size in pixels: width, height. */
    public final IntPair size;

    /** Sets single pixels of the bitmap. */
    public final class Raster {
        public void setPixel(int x, int y, int argb) {
            image.bitmap.setPixel(x, y, argb);
        }

        public void setArgb(int x, int y, int argb) {
            setPixel(x, y, argb);
        }
    }

    public Bitmap2(int width, int height) {
        this(width, height, FORMAT_32BPP_ARGB);
    }

    /** A transparent bitmap of the size, in the given pixel format. */
    public Bitmap2(int width, int height, int pixelFormat) {
        this.image = new ImageBuffer(Math.max(1, width), Math.max(1, height), 2);
        this.colorType = pixelFormat;
        this.pixels = this.raster;
        this.size = new IntPair(getWidth(), getHeight());
    }

    public Bitmap2(Bitmap bitmap) {
        this.image = new ImageBuffer(bitmap, 2);
        this.pixels = this.raster;
        this.size = new IntPair(getWidth(), getHeight());
    }

    /** The image of the buffer's pixels, in the given pixel format. */
    public Bitmap2(ImageBuffer buffer, int pixelFormat) {
        this(buffer.bitmap);
        this.colorType = pixelFormat;
    }

    /** The bitmap's pixels, shared, to read and set one by one. */
    public final app.raster.PixelBuffer toPixelBuffer() {
        return new app.raster.PixelBuffer(image.bitmap, image.type);
    }

    /** The image read from the stream's bytes. */
    public Bitmap2(SeekableStream stream) {
        this((Bitmap2) ImageWriter.read(stream), true);
    }

    /** The pixels of the decoded image, keeping the file format it was read in. */
    private Bitmap2(Bitmap2 decoded, boolean keepFormat) {
        this(decoded.image.bitmap);
        this.format = decoded.format;
    }

    /** The image as pixels, at its own size. */
    public Bitmap2(ImageWriter source) {
        this(source, source.getWidth(), source.getHeight());
    }

    /** The image drawn at the given size. */
    public Bitmap2(ImageWriter source, int width, int height) {
        this(Bitmap.createScaledBitmap(source.getImage().bitmap, Math.max(1, width), Math.max(1, height), true)
                .copy(Bitmap.Config.ARGB_8888, true));
        this.format = source.format;
        this.colorType = source.colorType;
    }

    @Override
    public int getWidth() {
        return this.image.getWidth();
    }

    @Override
    public int getHeight() {
        return this.image.getHeight();
    }

    @Override
    public ImageBuffer getImage() {
        return this.image;
    }

    public final Color2 getPixel(int x, int y) {
        return Color2.fromInt(this.image.bitmap.getPixel(x, y));
    }

    /** Bits a pixel of the pixel format (its second byte: 32 for FORMAT_32BPP_ARGB). */
    public final int getBitDepth() {
        return (this.colorType >> 8) & 0xFF;
    }
}
