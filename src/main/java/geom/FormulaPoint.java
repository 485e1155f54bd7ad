package geom;

import graphics.compat.Point2;

/** A point of a shape's formula table (a negative coordinate names a formula): a Point2 under the tables' name. */
public class FormulaPoint extends Point2 {
    public FormulaPoint(int x, int y) {
        super(x, y);
    }
}
