package geom;

import graphics.compat.Rectangle;
import graphics.compat.Shape;

/** The area a shape encloses, as a drawing region holds it. */
public final class Area2D {
    public final Shape shape;

    public Area2D(Shape shape) {
        this.shape = shape;
    }

    /** The smallest integer rectangle holding the area. */
    public Rectangle getBounds() {
        return shape.getBounds();
    }
}
