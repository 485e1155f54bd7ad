package app.graphics;

import app.drawing.Matrix2;

/**
 * A paint that fills with an image: the part crop of bitmap, tiled by tileMode (0 repeats it),
 * placed by transform. x and y are the offset of the tiles.
 */
public final class BitmapShape extends Paint2 {
    public final ImageWriter bitmap;
    public final int tileMode;
    public final Rect3 crop;
    public Matrix2 transform = new Matrix2();
    public float x;
    public float y;

    public BitmapShape(ImageWriter bitmap) {
        this(bitmap, 0, 0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
    }

    public BitmapShape(ImageWriter bitmap, int tileMode, float x, float y, float width, float height) {
        this.bitmap = bitmap;
        this.tileMode = tileMode;
        this.crop = new Rect3(x, y, width, height);
    }

    @Override
    public final Object copy() {
        BitmapShape copy = new BitmapShape(this.bitmap, this.tileMode, this.crop.x, this.crop.y, this.crop.width, this.crop.height);
        copy.transform = this.transform.copy();
        copy.x = this.x;
        copy.y = this.y;
        return copy;
    }
}
