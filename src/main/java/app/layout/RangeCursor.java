/*
 * Walks the occupied cells of a rectangle of a row-sorted record table, rows firstRow..lastRow and
 * columns minColumn..maxColumn. The constructor finds the record indices bracketing those rows;
 * computeBounds, run lazily by the bound getters, narrows the rows and columns to the occupied
 * ones. Cells are addressed relative to the rectangle's corner, as (row, col) or as the linear
 * index row × column count + col. rewind and advance step record by record through cursorIndex,
 * with a RangeCursor2 walking each record's columns and findNextMatch skipping terminator entries;
 * moveTo and skipTo jump ahead and fall back to the same stepping.
 */
package app.layout;

import android.support.v4.media.b_2;
import android.support.v4.media.c_2;

public final class RangeCursor extends FallbackTypedNode {
    public final SortedRecordList table;
    /**
     * First row of the range, absolute; currentRow, startPosition, endPosition and the row
     * arguments are relative to it.
     */
    public final int rowOffset;
    /**
     * minColumn and maxColumn bound the columns; currentCol and the column arguments are relative
     * to minColumn.
     */
    public final short minColumn;
    /**
     * Last row of the range, absolute; size() counts rows from rowOffset to it.
     */
    public final int endIndexRaw;
    public final short maxColumn;
    /**
     * Table indices of the first and last records inside the rows, or -1 for both when there are
     * none.
     */
    public int firstIndex;
    public int lastIndex;
    /**
     * Rows of the first and last records, relative to rowOffset; -1 when nothing lies in the
     * range.
     */
    public int startPosition;
    public int endPosition;
    /**
     * Absolute columns of occupied cells; the whole column range until computeBounds narrows them.
     */
    public int startColumn;
    public int endColumn;
    public int currentRow = -1;
    public int currentCol = -1;
    /**
     * Set once computeBounds has run, or by the constructor when no record lies in the rows.
     */
    public boolean fullyComputed = false;
    public RangeCursor2 segmentIterator;
    public CellValue4 pendingSpan;
    public TextCursor cachedSpan;
    /**
     * Table index of the record being walked; above lastIndex means the walk has ended, and
     * advance treats a negative value as one last successful step.
     */
    public int cursorIndex;

    @Override
    public Context2 copyWith(ReferenceWalker owner) {
        return new RangeCursor(this, owner);
    }

    @Override
    public int getRow() {
        return this.currentRow;
    }

    @Override
    public int getWidth() {
        return this.currentCol;
    }

    @Override
    public int getFirstIndex() {
        if (!this.fullyComputed) {
            // The bound getters run computeBounds first, so they report the occupied area, not the
            // requested one.
            computeBounds();
        }
        return this.startColumn - this.minColumn;
    }

    @Override
    public int getHeight() {
        if (!this.fullyComputed) {
            computeBounds();
        }
        // Linear index of the first occupied cell: columns 2..5 (4 wide), startPosition 3 and
        // startColumn 4 give 3 × 4 + 2 = 14.
        return (this.startPosition * ((this.maxColumn - this.minColumn) + 1)) + this.startColumn - this.minColumn;
    }

    @Override
    public int getLastIndex() {
        if (!this.fullyComputed) {
            computeBounds();
        }
        return this.endColumn - this.minColumn;
    }

    @Override
    public int getTotal() {
        if (!this.fullyComputed) {
            computeBounds();
        }
        return (this.endPosition * ((this.maxColumn - this.minColumn) + 1)) + this.endColumn - this.minColumn;
    }

    @Override
    public TextCursor getCurrent() {
        if (this.cachedSpan == null) {
            // The converted value stays cached until findNextMatch or moveTo picks a new
            // pendingSpan and clears it.
            this.cachedSpan = c_2.currentValue(this.pendingSpan);
        }
        return this.cachedSpan;
    }

    @Override
    public Context2 sliceFrom(int row) {
        SortedRecordList table = this.table;
        // A row without a record yields a SingleTileLayout sized to the column count instead of a
        // row iterator.
        int indexOf = b_2.findKey(table, row + this.rowOffset, 0);
        return indexOf >= 0 ? new RunIterator(this.owner, table.getRecord(indexOf), this.minColumn, this.maxColumn, table.dirty) : new SingleTileLayout(null, 8, 1, getCount());
    }

    @Override
    public Context2 sliceTo(int column) {
        // The column is made absolute; the slice covers the same rows as this range.
        return new RangeIterator2(this.owner, this.table, column + this.minColumn, this.rowOffset, this.endIndexRaw);
    }

    @Override
    public TextCursor cellAt(int row, int col) {
        int first = this.startPosition;
        TextCursor defaultSpan = this.fallbackType;
        // Rows outside the first and last record rows, columns outside the narrowed bounds and
        // rows with no record all read as the fallback type.
        if (row >= first) {
            int last = this.endPosition;
            if (row <= last) {
                int column = col + this.minColumn;
                if (this.fullyComputed) {
                    int startColumn = this.startColumn;
                    if (column < startColumn) {
                        return defaultSpan;
                    }
                    int endColumn = this.endColumn;
                    if (column > endColumn) {
                        return defaultSpan;
                    }
                    // A single-cell range answers from the value computeBounds cached.
                    if (first == last && startColumn == endColumn && this.cachedSpan != null) {
                        return this.cachedSpan;
                    }
                }
                SortedRecordList table = this.table;
                int found = b_2.findKey(table, row + this.rowOffset, 0);
                if (found < 0) {
                    return defaultSpan;
                }
                return lookupType(table.getRecord(found), column);
            }
        }
        return defaultSpan;
    }

    @Override
    public int size() {
        // Row count of the requested range, not the occupied one: rows 10..19 give 10.
        return (this.endIndexRaw - this.rowOffset) + 1;
    }

    @Override
    public int getCount() {
        return (this.maxColumn - this.minColumn) + 1;
    }

    @Override
    public int getLimit() {
        if (!this.fullyComputed) {
            computeBounds();
        }
        return this.endPosition;
    }

    @Override
    public boolean isEnd() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        return false;
    }

    @Override
    public boolean isDone() {
        return this.fullyComputed;
    }

    @Override
    public boolean isOpen() {
        return false;
    }

    @Override
    public int getStep() {
        if (!this.fullyComputed) {
            computeBounds();
        }
        return this.startPosition;
    }

    @Override
    public int getDepth() {
        // Cells in the requested rectangle: 10 rows × 4 columns give 40.
        return size() * getCount();
    }

    @Override
    public int getColumn() {
        // Linear index of the current cell: with 4 columns, currentRow 2 and currentCol 1 give 9.
        return (this.currentRow * ((this.maxColumn - this.minColumn) + 1)) + this.currentCol;
    }

    public RangeCursor(ReferenceWalker owner, SortedRecordList table, int firstRow, int firstColumn, int lastRow, int lastColumn) {
        super(owner, table.dirty);
        this.table = table;
        this.rowOffset = firstRow;
        short minColumn = (short) firstColumn;
        this.minColumn = minColumn;
        this.endIndexRaw = lastRow;
        short maxColumn = (short) lastColumn;
        this.maxColumn = maxColumn;
        this.startColumn = minColumn;
        this.endColumn = maxColumn;
        // A negative result r becomes -r - 1 for the first index and -r - 2 for the last: r = -2
        // gives firstIndex 1, r = -4 gives lastIndex 2.
        int searchIndex = b_2.findKey(table, firstRow, 0);
        this.firstIndex = searchIndex;
        if (searchIndex < 0) {
            this.firstIndex = (-searchIndex) - 1;
        }
        int searchIndex2 = b_2.findKey(table, lastRow, 0);
        this.lastIndex = searchIndex2;
        if (searchIndex2 < 0) {
            this.lastIndex = (-searchIndex2) - 2;
        }
        // No record lies in the rows: the range is marked computed and empty, so the getters
        // return -1 and computeBounds never runs.
        if (this.lastIndex < this.firstIndex) {
            this.fullyComputed = true;
            this.startPosition = -1;
            this.endPosition = -1;
            this.firstIndex = -1;
            this.lastIndex = -1;
            this.endPosition = -1;
        } else {
            RecordStream record = table.getRecord(this.firstIndex);
            // getLength() serves as the record's row number; subtracting firstRow makes it
            // relative.
            this.startPosition = record.getLength() - firstRow;
            if (this.lastIndex > this.firstIndex) {
                this.endPosition = table.getRecord(this.lastIndex).getLength() - firstRow;
            } else {
                // With one record the column iterator is built here, because rewind resets it
                // rather than building one for a one-row range.
                this.endPosition = this.startPosition;
                this.segmentIterator = new RangeCursor2(record, firstColumn, lastColumn);
            }
            // One before the first record: the position before any step.
            this.cursorIndex = this.firstIndex - 1;
        }
    }

    /**
     * Copies bounds and cursorIndex but not segmentIterator, currentRow or currentCol, so the copy
     * starts at (-1, -1) with no column iterator; a null owner keeps the source's owner.
     */
    public RangeCursor(RangeCursor other, ReferenceWalker owner) {
        super(owner == null ? other.owner : owner, other.fallbackType);
        this.table = other.table;
        this.rowOffset = other.rowOffset;
        this.minColumn = other.minColumn;
        this.endIndexRaw = other.endIndexRaw;
        this.maxColumn = other.maxColumn;
        this.fullyComputed = other.fullyComputed;
        this.firstIndex = other.firstIndex;
        this.lastIndex = other.lastIndex;
        this.startPosition = other.startPosition;
        this.endPosition = other.endPosition;
        this.startColumn = other.startColumn;
        this.endColumn = other.endColumn;
        this.pendingSpan = other.pendingSpan;
        this.cachedSpan = other.cachedSpan;
        this.cursorIndex = other.cursorIndex;
    }

    @Override
    public boolean moveTo(int row, int col) {
        // Past the last record: cursorIndex moves past lastIndex, so a later advance also returns
        // false.
        if (row > this.endPosition) {
            this.cursorIndex = this.lastIndex + 1;
            return false;
        }
        // A row before the first record restarts at the first occupied cell.
        if (row < this.startPosition) {
            rewind();
            return advance();
        }
        if (row == this.currentRow) {
            if (col == this.currentCol) {
                return true;
            }
            short minColumn = this.minColumn;
            // Same row: the column iterator moves to the column, and a terminator entry does not
            // count; if nothing is found the cursor steps on to the next cell, possibly in a later
            // row.
            if (this.segmentIterator.advanceTo(col + minColumn) && !isTerminator(this.pendingSpan = this.segmentIterator.state)) {
                this.currentCol = this.pendingSpan.style - minColumn;
                this.cachedSpan = null;
                return true;
            }
            if (findNextMatch()) {
                return true;
            }
            this.cursorIndex++;
            if (row == this.endPosition) {
                return false;
            }
        } else {
            // Another row: when it has no record, cursorIndex becomes the next record's index and
            // advanceToNext starts there unless it is past lastIndex. A true result can leave the
            // cursor past the requested cell, so getRow and getWidth tell where it stopped.
            int searchIndex = b_2.findKey(this.table, row + this.rowOffset, 0);
            this.cursorIndex = searchIndex;
            if (searchIndex < 0 && (this.cursorIndex = (-searchIndex) - 1) > this.lastIndex) {
                return false;
            }
            if (searchIndex >= 0) {
                // The row has a record: its column iterator starts at the requested column.
                this.segmentIterator = new RangeCursor2(this.table.getRecord(searchIndex), this.startColumn, this.endColumn);
                if (this.segmentIterator.advanceTo(col + this.minColumn) && !isTerminator(this.pendingSpan = this.segmentIterator.state)) {
                    this.currentRow = row;
                    this.currentCol = this.pendingSpan.style - this.minColumn;
                    this.cachedSpan = null;
                    return true;
                }
                if (findNextMatch()) {
                    this.currentRow = row;
                    return true;
                }
                this.cursorIndex++;
                if (this.cursorIndex > this.lastIndex) {
                    return false;
                }
            }
        }
        return advanceToNext();
    }

    @Override
    public boolean skipTo(int index) {
        // Splits a linear index into row and column: with 4 columns, 14 gives row 3, column 2.
        int columns = getCount();
        int col = index % columns;
        return moveTo(index / columns, col);
    }

    @Override
    public void rewind() {
        // An empty range (startPosition -1) leaves the cursor unchanged.
        if (this.startPosition < 0) {
            return;
        }
        if (this.startPosition == this.endPosition) {
            this.currentRow = this.startPosition;
            // A single-cell range needs no iterator: the cell is current at once, and cursorIndex
            // -1 lets the next advance succeed once and then end.
            if (this.fullyComputed && this.startColumn == this.endColumn) {
                this.currentCol = this.startColumn - this.minColumn;
                this.cursorIndex = -1;
                return;
            }
            this.cursorIndex = this.firstIndex;
            // The one record's iterator, built by the constructor or computeBounds, is reset
            // instead of rebuilt.
            this.segmentIterator.reset();
            return;
        }
        this.cursorIndex = this.firstIndex;
        // Several rows: start at the first record with a fresh iterator over the occupied columns;
        // the first advance finds its first cell.
        RecordStream record = this.table.getRecord(this.cursorIndex);
        this.currentRow = record.getLength() - this.rowOffset;
        this.segmentIterator = new RangeCursor2(record, this.startColumn, this.endColumn);
    }

    @Override
    public boolean advance() {
        int index = this.cursorIndex;
        if (index > this.lastIndex) {
            return false;
        }
        // Single-cell case set up by rewind: report the cell already current and mark the walk
        // finished.
        if (index < 0) {
            this.cursorIndex = this.lastIndex + 1;
            return true;
        }
        if (findNextMatch()) {
            return true;
        }
        this.cursorIndex++;
        if (this.cursorIndex > this.lastIndex) {
            return false;
        }
        return advanceToNext();
    }

    /**
     * Moves to the next entry that is not a terminator, sets currentCol from its column and clears
     * the cached value; returns false when the record runs out.
     */
    public boolean findNextMatch() {
        if (!this.segmentIterator.moveNext()) {
            return false;
        }
        this.pendingSpan = this.segmentIterator.state;
        if (isTerminator(this.pendingSpan)) {
            do {
                if (!this.segmentIterator.moveNext()) {
                    return false;
                }
                this.pendingSpan = this.segmentIterator.state;
            } while (isTerminator(this.pendingSpan));
        }
        this.currentCol = this.pendingSpan.style - this.minColumn;
        this.cachedSpan = null;
        return true;
    }

    public boolean advanceToNext() {
        // Expects cursorIndex within firstIndex..lastIndex; records with no usable cell are
        // skipped, and currentRow is set only when one is found.
        RecordStream record = this.table.getRecord(this.cursorIndex);
        this.segmentIterator = new RangeCursor2(record, this.startColumn, this.endColumn);
        while (!findNextMatch()) {
            this.cursorIndex++;
            if (this.cursorIndex > this.lastIndex) {
                return false;
            }
            record = this.table.getRecord(this.cursorIndex);
            this.segmentIterator = new RangeCursor2(record, this.startColumn, this.endColumn);
        }
        this.currentRow = record.getLength() - this.rowOffset;
        return true;
    }

    // narrows the bounds to the rows and columns that hold records
    public void computeBounds() {
        // Starts from empty sentinels, startColumn above maxColumn and endColumn below minColumn,
        // so the first occupied cell sets both.
        this.fullyComputed = true;
        short maxColumn = this.maxColumn;
        this.startColumn = maxColumn + 1;
        short minColumn = this.minColumn;
        this.endColumn = minColumn - 1;
        this.startPosition = -1;
        int lastMatch = 0;
        SortedRecordList table = this.table;
        for (int index = this.firstIndex; index <= this.lastIndex; index++) {
            RecordStream record = table.getRecord(index);
            // Scratch entry from the superclass: its style holds the column to search from and
            // receives the column found.
            CellValue4 buffer = this.buffer;
            // While a column left of the current start may still exist, search from minColumn for
            // the record's first cell, then from maxColumn for its last; once startColumn reaches
            // minColumn only the last column is searched.
            if (this.startColumn > minColumn) {
                buffer.style = minColumn;
                int found = record.findRecord(buffer, -1, (short) -1, true, false);
                if (found > -1) {
                    if (this.startColumn > buffer.style) {
                        this.startColumn = buffer.style;
                    }
                    if (this.startPosition < 0) {
                        this.startPosition = record.getLength();
                        this.firstIndex = index;
                        this.endColumn = this.startColumn;
                    }
                    this.endPosition = record.getLength();
                    if (this.endColumn < maxColumn) {
                        short firstFound = buffer.style;
                        buffer.style = maxColumn;
                        record.findRecord(buffer, found, firstFound, true, true);
                        if (this.endColumn < buffer.style) {
                            this.endColumn = buffer.style;
                        }
                    }
                    // lastMatch keeps the last record with a cell, so trailing empty records drop
                    // out of lastIndex.
                    lastMatch = index;
                }
            } else {
                buffer.style = maxColumn;
                if (record.findRecord(buffer, -1, (short) -1, true, true) > -1) {
                    if (this.endColumn < buffer.style) {
                        this.endColumn = buffer.style;
                    }
                    if (this.startPosition < 0) {
                        this.startPosition = record.getLength();
                        this.firstIndex = index;
                    }
                    this.endPosition = record.getLength();
                    lastMatch = index;
                }
            }
        }
        int first = this.startPosition;
        // Nothing occupied: cursorIndex 0 is above lastIndex -1, so advance returns false at once,
        // where -1 would take its single-cell path.
        if (first < 0) {
            this.firstIndex = -1;
            this.lastIndex = -1;
            this.cursorIndex = 0;
            this.endPosition = -1;
            this.startColumn = -1;
            this.endColumn = -1;
        } else {
            this.lastIndex = lastMatch;
            int last = this.endPosition;
            int offset = this.rowOffset;
            // One row: cache the lone cell's value or build the iterator rewind resets, then make
            // rows relative; firstRow 10 with cells only in row 12, columns 3..4, gives rows 2..2
            // and columns 3..4.
            if (first == last) {
                int column = this.startColumn;
                if (column == this.endColumn) {
                    this.cachedSpan = c_2.currentValue(this.pendingSpan = table.findRecord(first, column));
                } else {
                    RecordStream record = table.getRecord(this.firstIndex);
                    this.segmentIterator = new RangeCursor2(record, minColumn, maxColumn);
                }
                this.endPosition = this.startPosition -= offset;
            } else {
                this.startPosition = first - offset;
                this.endPosition = last - offset;
            }
        }
    }
}
