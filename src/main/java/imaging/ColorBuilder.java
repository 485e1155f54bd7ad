package imaging;

import graphics.compat.AbstractGraphics2D;
import graphics.compat.AndroidGraphics2D;

import app.graphics.ImageBuffer;

/** An image of a size and type (1 opaque RGB) whose build() gives a drawing context on it. */
public final class ColorBuilder extends ImageBuffer {
    public ColorBuilder(int width, int height, int type) {
        super(width, height, type);
    }

    public AbstractGraphics2D build() {
        return new AndroidGraphics2D(bitmap);
    }
}
