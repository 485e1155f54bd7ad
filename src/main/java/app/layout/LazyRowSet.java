package app.layout;

import cursor.Cursor2;

/**
 * The row cursor of a sheet kept in the compatible mode: no row is kept, every lookup makes the
 * row again from the table.
 */
public final class LazyRowSet extends Cursor2 {
    public int currentIndex = -1;

    public LazyRowSet(Worksheet2 context, RowSet grid) {
        super(context, grid);
    }

    @Override
    public Row getRow(int position) {
        currentIndex = position;
        return new Row(context, grid, grid.table.getRowAt(position), false);
    }

    @Override
    public Row findRow(int rowIndex, boolean create, boolean firstEntryMode, boolean check) {
        return createRow(rowIndex, create, firstEntryMode, check);
    }

    @Override
    public void clearCache() {
        currentIndex = -1;
    }

    @Override
    public void restoreState(SlotTable2 strings) {
        grid.table.setOwner(strings);
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }
}
