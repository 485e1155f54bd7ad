package app.layout;

import app.graphics.Point2;

/** Straight lines from the pen through the points in turn. */
public final class MovePolySegment extends PathSegment {
    public Point2[] points;
}
