package app.geom;

import graphics.compat.Point2;

/** A point of a shape's handle table: a Point2 under the tables' name. */
public class MutablePoint extends Point2 {
    public MutablePoint(int x, int y) {
        super(x, y);
    }
}
