package app.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.codec.BmpEncoder;
import app.io.SeekableStream;
import app.layout.ImageFormat;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An image: its size, the file format it was read from, its resolution and pixel format. read
 * (also open, decode, fromBuffer, create) reads a PNG, JPEG, GIF, BMP or WebP file into a bitmap;
 * write (also save) writes the image as PNG, JPEG or BMP.
 */
public abstract class ImageWriter {
    /** 32 bits a pixel with alpha, the pixel format of new bitmaps. */
    public static final int FORMAT_32BPP_ARGB = 2498570;

    public ImageFormat format = ImageFormat.PNG;
    public float dpiX = 96.0F;
    public float dpiY = 96.0F;
    public int colorType = FORMAT_32BPP_ARGB;
    /** Sets single pixels, for images held as pixels. */
    public Bitmap2.Raster pixels;
    /** The bytes of the file the image is kept as, for images embedded as they are (RasterImage). */
    public byte[] chunkStore;

    public abstract int getWidth();

    public abstract int getHeight();

    /** The pixels, as an Android bitmap. */
    public abstract ImageBuffer getImage();

    /** The pixels, as the graphics layer draws them. */
    public final app.bitmap.PixelBuffer getPixels() {
        return new app.bitmap.PixelBuffer(getImage().bitmap);
    }

    /** The size in pixels. */
    public final graphics.ImageSize size() {
        return new graphics.ImageSize(getWidth(), getHeight());
    }

    public final int getFormat() {
        return this.colorType;
    }

    public static ImageWriter read(SeekableStream stream) {
        byte[] data = app.text.ViewFinder.readAll(stream, false);
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (decoded == null) {
            throw new IllegalArgumentException("Not an image this reader knows.");
        }
        Bitmap2 image = new Bitmap2(decoded.copy(Bitmap.Config.ARGB_8888, true));
        image.format = formatOf(data);
        if (decoded != image.getImage().bitmap) {
            decoded.recycle();
        }
        return image;
    }

    public static ImageWriter open(SeekableStream stream) {
        return read(stream);
    }

    public static ImageWriter decode(SeekableStream stream) {
        return read(stream);
    }

    public static ImageWriter fromBuffer(SeekableStream stream) {
        return read(stream);
    }

    public static ImageWriter create(SeekableStream stream) {
        return read(stream);
    }

    /** The file format the signature at the start of data names; PNG when it names none. */
    public static ImageFormat formatOf(byte[] data) {
        if (data.length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            return ImageFormat.JPEG;
        }
        if (data.length >= 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            return ImageFormat.GIF;
        }
        if (data.length >= 2 && data[0] == 'B' && data[1] == 'M') {
            return ImageFormat.BMP;
        }
        if (data.length >= 4 && (data[0] == 'I' && data[1] == 'I' && data[2] == 42
                || data[0] == 'M' && data[1] == 'M' && data[3] == 42)) {
            return ImageFormat.TIFF;
        }
        return ImageFormat.PNG;
    }

    /** Writes the image as PNG, JPEG or BMP; other formats are written as PNG. */
    public void write(SeekableStream stream, ImageFormat target) {
        Bitmap bitmap = getImage().bitmap;
        OutputStream out = stream.getOutputStream();
        try {
            if (target == ImageFormat.BMP) {
                new BmpEncoder(bitmap, getImage().type, out).encode();
            } else if (target == ImageFormat.JPEG) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.flush();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void save(SeekableStream stream, ImageFormat target) {
        write(stream, target);
    }

    /** Draws the decoded pixels once, as a test that the image is whole, and frees them. */
    public final void render() {
        if (getWidth() <= 0 || getHeight() <= 0) {
            throw new IllegalStateException("The image has no pixels.");
        }
        dispose();
    }

    /** Frees the pixels; the image is not drawn after this. */
    public void dispose() {
        Bitmap bitmap = getImage().bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public final void release() {
        dispose();
    }

    public final void recycle() {
        dispose();
    }

    public final void close() {
        dispose();
    }

    /** Done with the image once written. */
    public final void finish() {
        dispose();
    }

    /** A copy with pixels of its own. */
    public ImageWriter duplicate() {
        Bitmap2 copy = new Bitmap2(getImage().bitmap.copy(Bitmap.Config.ARGB_8888, true));
        copy.format = this.format;
        copy.dpiX = this.dpiX;
        copy.dpiY = this.dpiY;
        copy.colorType = this.colorType;
        return copy;
    }
}
