/*
 * Writes an ImageBuffer's pixels to a stream in the requested format. "BMP" is redrawn into a new
 * buffer and handed to BmpEncoder, "JPEG" or "JPG" is compressed as JPEG, and any other name falls
 * back to PNG.
 */
package app.ads2;

import android.graphics.Bitmap;

import java.io.OutputStream;
import java.util.Hashtable;

import app.codec.BmpEncoder;

import app.graphics.ImageBuffer;

import app.layout.ImageFormat;

import app.util3.Constants;

public final class BitmapWriter {
    public static void writeBitmap(ImageBuffer bitmap, String imageFormat, OutputStream outputStream) {
        // A null bitmap fails this instanceof check, so the method returns without writing
        // anything.
        if (!(bitmap instanceof ImageBuffer)) {
            return;
        }
        if (imageFormat.equals("BMP")) {
            try {
                ImageBuffer bmp = new ImageBuffer(bitmap.getWidth(), bitmap.getHeight(), 1);
                bmp.getGraphics().drawImage(bitmap, 0, 0);
                new BmpEncoder(bmp.bitmap, 1, outputStream).encode();
                bmp.bitmap = null;
            } catch (Exception e) {
                int i = Constants.DEFAULT_FLAGS;
                throw new RuntimeException(e);
            }
        } else {
            Hashtable<ImageFormat, String> imageFormats = ImageFormat.names;
            Bitmap.CompressFormat compressFormat = imageFormat.equals("JPEG") || imageFormat.equals("JPG") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
            // Quality 100 is the highest setting, and PNG, being lossless, ignores it.
            bitmap.bitmap.compress(compressFormat, 100, outputStream);
        }
    }
}
