package app.bitmap;

import android.graphics.Bitmap;
import app.image.Image;

/** The pixels of an image held as pixels, as the graphics layer draws them. */
public final class PixelBuffer extends Image {
    public PixelBuffer(Bitmap bitmap) {
        super(bitmap);
    }
}
