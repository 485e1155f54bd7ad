/*
 * Turns a rectangle into a Path2 holding one rectangle, chosen by shape and mode. Shape 4 centres
 * the result on the rectangle and other shapes centre it on one of the rectangle's corners. Mode 1
 * adds a plain rectangle, and other modes add the square around a circle.
 */
package app.layout;

import app.graphics.Point2;
import app.graphics.Rect2;
import app.drawing.Path2;

public final class ShapePathConverter {

    public final Path2 toPath(Rect2 rect) {
        Path2 path = new Path2();
        if (this.shape == 4) {
            if (this.mode == 1) {
                path.addRect(rect);
            } else {
                // The radius is half the diagonal, so the circle reaches every corner: a 6 by 8
                // rectangle gives half sizes 3 and 4 and a radius of 5.
                float x_size = rect.width / 2.0F;
                float y_size = rect.height / 2.0F;
                float x_sqr =  x_size * x_size;
                float y_sqr =  y_size * y_size;
                float radius = (float) Math.sqrt(x_sqr + y_sqr);

                float x = rect.x + rect.width / 2.0F;
                float y = rect.y + rect.height / 2.0F;
                path.addRectCoords(x - radius, y - radius, radius * 2.0F, radius * 2.0F);
            }
        } else {
            Point2 corner;
            if (this.shape == 2) {
                corner = new Point2(rect.x, rect.y + rect.height);
            } else if (this.shape == 3) {
                corner = new Point2(rect.x + rect.width, rect.y + rect.height);
            } else if (this.shape == 0) {
                corner = new Point2(rect.x, rect.y);
            } else {
                corner = new Point2(rect.x + rect.width, rect.y);
            }

            if (this.mode == 1) {
                // The bounds reach one width and one height past the corner in each direction,
                // which centres them on it.
                Rect2 bounds = Rect2.create();
                bounds.x = corner.x - rect.width;
                bounds.y = corner.y - rect.height;
                bounds.width = rect.width * 2.0F;
                bounds.height = rect.height * 2.0F;
                path.addRect(bounds);
            } else {
                float width = rect.width;
                float height = rect.height;
                // Here the radius is the full diagonal, so a 6 by 8 rectangle gives a 20 by 20
                // square around the corner.
                float radius = (float) Math.sqrt(width * width + height * height);
                path.addRectCoords(corner.x - radius, corner.y - radius, 2.0F * radius, radius * 2.0F);
            }
        }
        return path;
    }

    public int mode = 0;
    public float offset = 0.0F;
    public final PropertyList pool = new PropertyList(1);
    public int shape = 4;
}
