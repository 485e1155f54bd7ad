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
        this.maxWidth = ws.getColumnCount();
        this.maxHeight = ws.getRowCount();
        this.width = width;
        this.height = height;
    }

    /**
     * Index is column-major. With height 4, column 2 and row 1 give 2*4+1 = 9.
     */
    @Override
    public final int getIndex() {
        return colIndex * height + rowIndex;
    }

    @Override
    public final int getColumnCount() {
        return width;
    }

    @Override
    public final int getRowCount() {
        return height;
    }

    @Override
    public final TextCursor getCell(int x, int y) {
        if (x >= maxWidth || y >= maxHeight) {
            return ErrorValue.NOT_AVAILABLE;
        }
        return source.getCell(x, y);
    }

    @Override
    public final Context2 getColumn(int i) {
        return b_2.r(height, source.getColumn(i));
    }

    @Override
    public final Context2 getRow(int i) {
        return b_2.r(width, source.getRow(i));
    }

    @Override
    public final int getSize() {
        return width * height;
    }

    @Override
    public final boolean isSet(int index) {
        return isSetAt(index / height, index % height);
    }
}
