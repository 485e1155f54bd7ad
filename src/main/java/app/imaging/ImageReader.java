package app.imaging;

import app.graphics.ImageWriter;

/** An image decoded into pixels, as ImageWriter.open gives it (a Bitmap2). */
public abstract class ImageReader extends ImageWriter {
}
