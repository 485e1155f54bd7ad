package app.layout;

import app.graphics.Point2;

/** One figure of a shape path: where it starts, its segments, whether it is closed, filled and stroked. */
public final class PathOwner {
    public Point2 start;
    public StringListIndex path;
    public boolean closed;
    public boolean filled = true;
    public boolean stroked = true;
}
