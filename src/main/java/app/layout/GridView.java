/*
 * Presents a wrapped context as a grid with the given width and height, reported as its size and
 * count. Cell reads stay bounded by the wrapped context's own extent, captured at construction.
 */
package app.layout;

import android.support.v4.media.b_2;

public abstract class GridView extends Cursor2 {
    public final int maxWidth;
    public final int maxHeight;

    public final int width;
    public final int height;

    public int currentColumn;
    public int currentRow;

    public GridView(Context2 ws, int width, int height) {
        super(ws);
        this.maxWidth = ws.size();
        this.maxHeight = ws.getCount();
        this.width = width;
        this.height = height;
    }

    @Override
    public final int getColumn() {
        // Flattens the position as row * height + column, the inverse of skipTo: index 7 with
        // height 3 moves to row 2, column 1, and 2 * 3 + 1 = 7.
        return row * height + column;
    }

    @Override
    public final int size() {
        return width;
    }

    @Override
    public final int getCount() {
        return height;
    }

    @Override
    public final TextCursor cellAt(int x, int y) {
        // Reads beyond the wrapped context's captured extent yield NOT_AVAILABLE instead of
        // reaching it.
        if (x >= maxWidth || y >= maxHeight) {
            return ErrorValue.NOT_AVAILABLE;
        }
        return cursor.cellAt(x, y);
    }

    @Override
    public final Context2 sliceFrom(int i) {
        return b_2.sliceViewFor(height, cursor.sliceFrom(i));
    }

    @Override
    public final Context2 sliceTo(int i) {
        return b_2.sliceViewFor(width, cursor.sliceTo(i));
    }

    @Override
    public final int getDepth() {
        return width * height;
    }

    @Override
    public final boolean skipTo(int index) {
        return moveTo(index / height, index % height);
    }
}
