/*
 * Stores a rectangle as four public int edges, filled from raw values, two Point2 corners or a
 * CellRange2, and orders rectangles by their left edge, then their top edge.
 */
package app.layout;

import app.util.ListUtil;

import graphics.compat.Point2;

public final class Bounds implements Comparable {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public Bounds() {
    }

    public Bounds(int minRow, int minColumn, int maxRow, int maxColumn) {
        this.left = minRow;
        this.top = minColumn;
        this.right = maxRow;
        this.bottom = maxColumn;
    }

    /** A box from its top left to its bottom right corner. */
    public Bounds(Point2 topLeft, Point2 bottomRight) {
        this(topLeft.x, topLeft.y, bottomRight.x, bottomRight.y);
    }

    public Bounds(CellRange2 range) {
        // The range's min row becomes left and its min column top; the max pair fills right and
        // bottom.
        this.left = range.minRow;
        this.top = range.minColumn;
        this.right = range.maxRow;
        this.bottom = range.maxColumn;
    }

    @Override
    public final int compareTo(Object bounds) {
        Bounds o2 = (Bounds) bounds;
        // Right and bottom play no part: (1,2,5,5) and (1,2,9,9) compare as 0.
        return this.left > o2.left ? 1 : this.left < o2.left ? -1 : this.top > o2.top ? 1 : this.top < o2.top ? -1 : 0;
    }

    @Override
    public final String toString() {
        return ListUtil.asString(new StringBuilder().append(this.left).append(",").append(this.top).append(' ').append(this.right).append(",").append(this.bottom));
    }
}
