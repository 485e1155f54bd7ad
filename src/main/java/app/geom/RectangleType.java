package app.geom;

import app.graphics.Rect3;

/** A shape's box: the Rect3 under the name the legacy shapes build it by. */
public class RectangleType extends Rect3 {
    public RectangleType(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
}
