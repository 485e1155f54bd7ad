/*
 * Draws a block of raw image bytes as a layout shape of fixed size. Its whole height counts as
 * ascent, so the image stands on the drawing point.
 */
package app.layout;

import app.graphics.Point3;
import app.graphics.SizeF2;
import app.io.ByteArrayBuffer;
import app.pdf.render.ImageStream;
import app.pdf.render.PathOperation;

public final class RectPainter extends LabelShapeBase {
    public final ByteArrayBuffer source;
    public final SizeF2 bounds;

    public RectPainter(ByteArrayBuffer imageData, SizeF2 rect) {
        // ascent and height both take rect.height, leaving nothing below the baseline.
        float height = ascent = rect.height;
        width = rect.width;
        this.height = height;
        source = imageData;
        bounds = rect;
    }

    @Override
    public final void draw(PathOperation[] ps, Point3 pt3) {
        // the image sits above the given point
        Point3 origin = new Point3(pt3.x, pt3.y - bounds.height);
        ImageStream stream = ImageStream.fromStream(origin, bounds, source);
        ps[0].drawImage(stream);
    }
}
