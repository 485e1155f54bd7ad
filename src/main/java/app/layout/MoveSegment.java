package app.layout;

import app.graphics.Point2;

/** A straight line from the pen to a point. */
public final class MoveSegment extends PathSegment {
    public Point2 point;
}
