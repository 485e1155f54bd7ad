package app.imaging;

import app.graphics.ImageWriter;

/** An image decoded from a file's bytes, as ImageWriter.read (open) gives it. */
public abstract class ImageReader extends ImageWriter {
}
