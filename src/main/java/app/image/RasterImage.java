package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import app.graphics.ImageBuffer;
import app.graphics.ImageWriter;

/**
 * An image kept as the bytes of its file (chunkStore), so a canvas embeds them as they are; its
 * pixels are decoded only when asked for.
 */
public final class RasterImage extends ImageWriter {
    private final BitmapFactory.Options bounds = new BitmapFactory.Options();
    private ImageBuffer decoded;

    public RasterImage(byte[] data) {
        this.chunkStore = data;
        this.format = formatOf(data);
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
    }

    @Override
    public int getWidth() {
        return bounds.outWidth;
    }

    @Override
    public int getHeight() {
        return bounds.outHeight;
    }

    @Override
    public ImageBuffer getImage() {
        if (decoded == null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(chunkStore, 0, chunkStore.length);
            decoded = new ImageBuffer(bitmap.copy(Bitmap.Config.ARGB_8888, true), 2);
        }
        return decoded;
    }
}
