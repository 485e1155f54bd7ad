package app.pdf.render;

import app.graphics.Rect3;

/**
 * The area a group of elements is drawn in, for elements repeated over an area as tiles: the kind
 * of tiling it belongs to (state), its bounds, how many tiles it spans (depth, 0 before it is
 * counted) and whether the tiles run right to left (visible).
 */
public final class BoundedNode {
    public int state;
    public Rect3 bounds = new Rect3();
    public int depth;
    public boolean visible;

    /** The other area lies wholly inside this one. */
    public final boolean contains(BoundedNode other) {
        Rect3 a = bounds;
        Rect3 b = other.bounds;
        return b.x >= a.x && b.y >= a.y && b.x + b.width <= a.x + a.width && b.y + b.height <= a.y + a.height;
    }

    /** The two areas share some part. */
    public final boolean overlaps(BoundedNode other) {
        Rect3 a = bounds;
        Rect3 b = other.bounds;
        return b.x < a.x + a.width && a.x < b.x + b.width && b.y < a.y + a.height && a.y < b.y + b.height;
    }
}
