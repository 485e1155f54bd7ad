package cursor;

import app.layout.Row;
import app.layout.RowSet;
import app.layout.SlotTable2;
import app.layout.Worksheet2;

/**
 * How a sheet's row set hands out its rows: by position, or by row index (made when asked), with
 * the rows it keeps for reuse.
 */
public abstract class Cursor2 {
    public final Worksheet2 context;
    public final RowSet grid;

    public Cursor2(Worksheet2 context, RowSet grid) {
        this.context = context;
        this.grid = grid;
    }

    /** The row at a position of the row table. */
    public abstract Row getRow(int position);

    /** The row with a row index, made when create is set; null when absent or no longer valid. */
    public abstract Row findRow(int rowIndex, boolean create, boolean firstEntryMode, boolean check);

    /** Drops the rows kept, as their positions may have moved. */
    public abstract void clearCache();

    /** Gives the kept rows the sheet's string table. */
    public abstract void restoreState(SlotTable2 strings);

    public abstract int getCurrentIndex();

    public abstract void setCurrentIndex(int index);

    /**
     * A row for a row index: null when the table has none and create is not set; otherwise made
     * in the table at its insertion point.
     */
    public Row createRow(int rowIndex, boolean create, boolean firstEntryMode, boolean check) {
        int position = grid.table.lastIndexOf(rowIndex);
        if (position < 0) {
            return create ? grid.openRow(rowIndex, -position - 1) : null;
        }
        setCurrentIndex(position);
        return new Row(context, grid, grid.table.getRowAt(position), firstEntryMode);
    }

    /** A kept row is still usable while its cells still stand in the table. */
    public boolean matchesRow(Row row, boolean create, boolean firstEntryMode) {
        return row.node.getPosition() >= 0;
    }

    public final Row lookupRow(int rowIndex, boolean create, boolean firstEntryMode, boolean check) {
        return findRow(rowIndex, create, firstEntryMode, check);
    }

    public final void invalidate() {
        clearCache();
    }

    public final int currentIndex() {
        return getCurrentIndex();
    }

    public final void setIndex(int index) {
        setCurrentIndex(index);
    }

    public final boolean isCurrent(Row row, boolean create, boolean firstEntryMode) {
        return matchesRow(row, create, firstEntryMode);
    }
}
