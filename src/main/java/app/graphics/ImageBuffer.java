package app.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An image held in an Android bitmap. Type 1 is opaque RGB; any other type keeps alpha.
 * getGraphics draws other images into it.
 */
public class ImageBuffer {
    public Bitmap bitmap;
    public final int type;

    public ImageBuffer(int width, int height, int type) {
        this.bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.type = type;
        if (type == 1) {
            bitmap.eraseColor(0xFF000000);
        }
    }

    /** An image holding the given bitmap. */
    public ImageBuffer(Bitmap bitmap, int type) {
        this.bitmap = bitmap;
        this.type = type;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }

    public Graphics getGraphics() {
        return new Graphics(new Canvas(bitmap));
    }

    /** Draws into the image's bitmap. */
    public static final class Graphics {
        private final Canvas canvas;

        Graphics(Canvas canvas) {
            this.canvas = canvas;
        }

        /** Draws the whole of image with its top left corner at x, y. */
        public boolean drawImage(ImageBuffer image, int x, int y) {
            canvas.drawBitmap(image.bitmap, x, y, null);
            return true;
        }
    }
}
