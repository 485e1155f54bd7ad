package graphics;

import graphics.compat.Point2;

/** A point of a legacy shape's point table, in 21600 units: a Point2 under the tables' name. */
public class IntPoint extends Point2 {
    public IntPoint(int x, int y) {
        super(x, y);
    }
}
