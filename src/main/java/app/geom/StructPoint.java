package app.geom;

import graphics.compat.Point2;

/** A point of a shape's path table, in the shape's 21600 units: a Point2 under the tables' name. */
public class StructPoint extends Point2 {
    public StructPoint(int x, int y) {
        super(x, y);
    }
}
