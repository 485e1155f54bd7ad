/*
 * Stores a tile of TextCursor cells in a two-dimensional array whose rows are allocated lazily,
 * and moves one cursor over the part of that array visible through the current row and column
 * offsets. Caller coordinates become array indices by adding rowOffset and colOffset. The visible
 * window is the caller range 0..tileHeight-1 by 0..tileWidth-1, clipped to the array, and cells
 * outside it read as the fill value. clear, overlaps, isEmpty and advanceInRow share rowIndex,
 * colIndex, currentRow and currentValue; reset and clearRange walk that same state forward, write
 * the fill value into unset cells and count them in the shared Buffer. Once the Buffer's filled
 * count reaches its capacity, createRange picks a base value and either keeps the full array or
 * passes it to create, which trims away cells equal to that value.
 */
package app.layout;

import java.util.Arrays;

/**
 * Implements SegmentList over one shared rows array; the views returned by shift, copy and withTag
 * reuse that same array rather than copying it.
 */
public final class SparseGridCursor implements SegmentList {

    /**
     * Supplies the fill value on demand through currentFill and initialFill, and the row, column
     * and cell counts that createRange compares with the Buffer capacity.
     */
    public final Context2 source;
    /**
     * Width given to every lazily created row; it also caps endCol, so the column window never
     * passes the allocated width.
     */
    public final int rowLength;
    /**
     * Grid storage indexed by array row, then column; a null row means nothing in it has been
     * written yet, and several readers allocate it on demand.
     */
    public final TextCursor[][] rows;

    /**
     * Registers values written through setRange and setSelection and counts cells holding the fill
     * value; whether its filled total has reached its capacity decides if createRange does
     * anything.
     */
    public final Buffer pool;

    /**
     * Size of the visible window; tileWidth is also the divisor that splits a linear address in
     * contains and removeAt, and the multiplier that rebuilds one in count.
     */
    public final int tileWidth, tileHeight;
    /**
     * Added to caller coordinates to get array indices; for example, caller row 3 with rowOffset
     * -2 reads rows[1].
     */
    public int rowOffset, colOffset;
    /**
     * Selection row and column that the offsets were last aligned to; setFormat shifts the offsets
     * by the difference from these.
     */
    public int rowShiftLimit, colShiftLimit;
    /**
     * When set, setFormat moves the window to follow the selection in that direction; the first
     * constructor clears both.
     */
    public final boolean trackRows, trackCols;

    /**
     * Value reported for unwritten or out-of-window cells; setDefault stores the Buffer's
     * registered instance, and scans compare cells against it by identity.
     */
    public TextCursor fillValue;
    /**
     * While true, the cursor and fill methods resolve the fill value from source.currentFill()
     * before comparing or writing it.
     */
    public boolean needsFill = true;

    /**
     * Cursor position in array coordinates; size and first subtract the offsets to report it in
     * caller terms.
     */
    public int rowIndex, colIndex;
    /**
     * Inclusive lower bounds of the window, never below zero.
     */
    public int firstRow, firstCol;
    /**
     * Exclusive upper bounds, clipped to rows.length and rowLength; the constructors and setFormat
     * set endRow equal to firstRow when the column window is empty, so row loops never start on a
     * row with no columns to visit.
     */
    public int endRow, endCol;

    /**
     * Row array at rowIndex and the value last read at the cursor; getSelection returns
     * currentValue, which is null for a cell not yet written.
     */
    public TextCursor[] currentRow;
    public TextCursor currentValue;

    /**
     * Builds an empty grid for the inclusive caller range firstRow..lastRow by
     * firstColumn..lastColumn, with offsets that map firstRow and firstColumn to index 0. For
     * example, rows 2..5 give a four-row array and rowOffset -2; with tileHeight 10 the row window
     * is indices 0 up to min(4, 8) = 4. Without a fill value, the first comparison resolves it
     * lazily.
     */
    public SparseGridCursor(final Context2 source,
                            final TextCursor fillValue,
                            final int firstRow,
                            final int firstColumn,
                            final int lastRow,
                            final int lastColumn,
                            final int tileHeight,
                            final int tileWidth) {
        this.source = source;
        // Only the outer array is created here; each row is allocated the first time a method
        // needs it.
        rows = new TextCursor[lastRow - firstRow + 1][];
        // The Buffer is sized by the full cell count, columns times rows, the same total that
        // createRange later checks filled against.
        pool = new Buffer((lastColumn - firstColumn + 1) * rows.length);

        this.tileHeight = tileHeight;
        this.tileWidth = tileWidth;
        if (fillValue != null) {
            setDefault(fillValue);
        } else {
            needsFill = true;
        }
        rowLength = lastColumn - firstColumn + 1;
        // This form never follows the selection, so the shift limits stay zero.
        trackRows = trackCols = false;
        rowOffset = -firstRow;
        colOffset = -firstColumn;
        rowShiftLimit = colShiftLimit = 0;
        // firstRow = max(0, rowOffset) starts the window at caller row 0; for example, a first
        // caller row of -3 gives rowOffset 3, so indices 0..2 (caller rows -3..-1) lie outside the
        // window.
        this.firstRow = Math.max(0, rowOffset);
        firstCol = Math.max(colOffset, 0);
        endCol = Math.min(rowLength, colOffset + tileWidth);
        // rows are only iterated when the column range is non-empty
        endRow = firstCol < endCol ? Math.min(rows.length, rowOffset + tileHeight) : this.firstRow;
    }

    /**
     * Wraps an existing rows array with the given offsets, shift limits and tracking flags, and
     * gives it a new Buffer sized rowData.length times rowTotal. The cursor fields keep their zero
     * defaults, and currentRow stays null until clear or overlaps sets it.
     */
    public SparseGridCursor(final TextCursor[][] rowData,
                            final Context2 source,
                            final TextCursor fillValue,
                            final int rowTotal,
                            final int tileHeight,
                            final int tileWidth,
                            final int rowStart,
                            final int columnStart,
                            final int rowShiftStartLimit,
                            final int columnShiftStartLimit,
                            final boolean rowFormatting,
                            final boolean colFormatting) {
        rows = rowData;
        this.source = source;
        pool = new Buffer(rowData.length * rowTotal);
        if (fillValue != null) {
            setDefault(fillValue);
        } else {
            needsFill = true;
        }
        this.tileHeight = tileHeight;
        this.tileWidth = tileWidth;
        rowLength = rowTotal;

        rowOffset = rowStart;
        colOffset = columnStart;
        trackRows = rowFormatting;
        trackCols = colFormatting;
        rowShiftLimit = rowShiftStartLimit;
        colShiftLimit = columnShiftStartLimit;
        firstRow = Math.max(0, rowStart);
        firstCol = Math.max(colOffset, 0);
        endCol = Math.min(rowTotal, colOffset + tileWidth);
        endRow = firstCol < endCol ? Math.min(rows.length, rowOffset + tileHeight) : firstRow;
    }

    /**
     * Turns a grid into a more compact layout. It finds the first row with a cell differing from
     * fillValue among its first initialAddress columns, trims each row to its span of non-fill
     * cells and drops trailing rows that have none. One remaining row becomes a RunCursor; several
     * become an ArrayRangeCursor, or an ArrayCursor when columnTotal is 1; a grid with no such
     * cell becomes a SingleTileLayout. tempArray needs at least one row, since row 0 is read
     * before the loop test.
     */
    public static AbstractLayout create(int tileWidth,
                                        TextCursor[][] tempArray,
                                        int initialAddress,
                                        TextCursor fillValue,
                                        int columnLimit,
                                        int scalarRowLimit,
                                        int tileHeight,
                                        int columnTotal,
                                        int rowLimit,
                                        int colLimit,
                                        boolean trackRowSelection,
                                        boolean trackColSelection) {
        int startRow = 0;
        // Stays -1 until a row with a non-fill cell is found; the scan of that row sets it to the
        // first such column.
        int startColumn = -1;
        do {
            TextCursor[] startRowArray = tempArray[startRow];
            // Only the first initialAddress columns are examined, so cells beyond them never start
            // a row.
            for (int i = 0; i < initialAddress; i++) {
                if (startRowArray[i] != fillValue) {
                    startColumn = i;
                    break;
                }
            }
            if (startColumn > -1) {
                int inRangeRow = startRow;
                // Has a slot for every row from startRow onward; rows holding only the fill value
                // keep a null slot, and trailing ones are cut off below.
                TextCursor[][] underlyingArray = new TextCursor[tempArray.length - startRow][];

                TextCursor[] startRowCopy = trimRow(startColumn,
                                                    startRowArray,
                                                    initialAddress,
                                                    fillValue);
                // maxLength starts relative to startColumn, the implied start column of every row
                // while no offsetCache exists.
                int maxLength = startRowCopy.length;
                underlyingArray[0] = startRowCopy;
                // Per-row start columns, created only when a later row starts at a column other
                // than startColumn.
                int[] offsetCache = null;

                for (int rowIndex = startRow + 1; rowIndex < tempArray.length; rowIndex++) {
                    TextCursor[] row = tempArray[rowIndex];
                    int columnIndex = 0;
                    // Finds the first non-fill column of this row; a row made only of fill values
                    // leaves its slot null and does not move inRangeRow.
                    while (columnIndex < initialAddress) {
                        if (row[columnIndex] == fillValue) {
                            columnIndex++;
                            continue;
                        }
                        if (offsetCache != null) {
                            offsetCache[rowIndex - startRow] = columnIndex;
                        } else if (columnIndex != startColumn) {
                            // Back-fills the rows seen so far with startColumn; from here on
                            // lengths are absolute, so maxLength is shifted by startColumn to
                            // match. Example: startColumn 2 and a trimmed first row of length 3
                            // give maxLength 5.
                            offsetCache = new int[tempArray.length - startRow];
                            Arrays.fill(offsetCache, 0, rowIndex - startRow, startColumn);
                            offsetCache[rowIndex - startRow] = columnIndex;
                            maxLength += startColumn;
                        }
                        TextCursor[] rowCopy = trimRow(columnIndex,
                                                       row,
                                                       initialAddress,
                                                       fillValue);
                        underlyingArray[rowIndex - startRow] = rowCopy;
                        maxLength = Math.max(maxLength, columnIndex + rowCopy.length);
                        inRangeRow = rowIndex;
                        break;
                    }
                }
                // Only the start row holds non-fill cells, so a one-row RunCursor with startColumn
                // folded into its column offset is enough.
                if (inRangeRow == startRow) {
                    return new RunCursor(underlyingArray[0],
                                         false,
                                         scalarRowLimit - startColumn,
                                         columnTotal,
                                         startRow - columnLimit,
                                         tileHeight,
                                         tileWidth,
                                         fillValue,
                                         rowLimit,
                                         colLimit,
                                         trackRowSelection,
                                         trackColSelection);
                }
                // Cuts the row array, and the offset cache if there is one, down to the last row
                // holding a non-fill cell; when that is already the final row, no copy is made.
                if (inRangeRow < tempArray.length - 1) {
                    int rowRange = inRangeRow - startRow + 1;
                    TextCursor[][] temp2 = new TextCursor[rowRange][];
                    System.arraycopy(underlyingArray, 0, temp2, 0, rowRange);
                    underlyingArray = temp2;
                    if (offsetCache != null) {
                        int[] newCache = new int[rowRange];
                        System.arraycopy(offsetCache, 0, newCache, 0, rowRange);
                        offsetCache = newCache;
                    }
                }

                // The row offset passed on is columnLimit - startRow, which accounts for the
                // leading rows dropped. The column offset absorbs startColumn only when no
                // offsetCache exists, because otherwise the cache holds absolute start columns.
                if (columnTotal != 1) {
                    return new ArrayRangeCursor(underlyingArray,
                                                columnLimit - startRow,
                                                offsetCache == null ? scalarRowLimit - startColumn : scalarRowLimit,
                                                offsetCache,
                                                tileHeight,
                                                columnTotal,
                                                tileWidth,
                                                fillValue,
                                                rowLimit,
                                                colLimit,
                                                trackRowSelection,
                                                trackColSelection,
                                                maxLength);
                }
                return new ArrayCursor(underlyingArray,
                                       columnLimit - startRow,
                                       offsetCache == null ? scalarRowLimit - startColumn : scalarRowLimit,
                                       offsetCache,
                                       tileHeight,
                                       tileWidth,
                                       fillValue,
                                       rowLimit,
                                       colLimit,
                                       trackRowSelection,
                                       trackColSelection,
                                       maxLength);
            }
            // No non-fill cell in this row yet, so the scan moves on; startColumn is still -1 at
            // this point.
            startRow++;
        } while (startRow != tempArray.length);

        // every cell holds the fill value
        return new SingleTileLayout(fillValue, tileWidth, tileHeight, columnTotal);
    }

    /**
     * Returns a one-row view of a caller row: a constant fill row of tileWidth cells outside the
     * window, otherwise an ArrayCursor2 over the stored row that shares this cursor's Buffer and
     * column offset.
     */
    @Override
    public SegmentList shift(int depth) {
        depth += rowOffset;
        if (depth < firstRow || depth >= endRow) {
            return new ConstantCursor(1, tileWidth, fillValue);
        }
        return new ArrayCursor2(rows[depth],
                                source,
                                fillValue,
                                colOffset,
                                tileWidth,
                                colShiftLimit,
                                false,
                                trackCols,
                                pool);
    }

    /**
     * Returns a one-column view: a constant fill column of tileHeight cells outside the window,
     * otherwise a TileIterator over the whole shared grid with the current offsets, limits and
     * Buffer.
     */
    @Override
    public SegmentList copy(int columnIndex) {
        columnIndex += colOffset;
        if (columnIndex < firstCol || columnIndex >= endCol) {
            return new ConstantCursor(tileHeight, 1, fillValue);
        }
        return new TileIterator(rows,
                                source,
                                fillValue,
                                rowOffset,
                                colOffset,
                                tileHeight,
                                rowLength,
                                rowShiftLimit,
                                colShiftLimit,
                                trackRows,
                                trackCols,
                                pool);
    }

    /**
     * Stores the Buffer's registered form of the fill value and marks it resolved, so the lazy
     * checks elsewhere skip source.currentFill().
     */
    public final void setDefault(TextCursor fillValue) {
        needsFill = false;
        this.fillValue = pool.registerFill(fillValue);
    }

    /**
     * Splits a linear address by tileWidth, so address 23 with tileWidth 10 is row 2, column 3,
     * and then positions the cursor as overlaps does.
     */
    @Override
    public boolean contains(int addr) {
        return overlaps(addr / tileWidth, addr % tileWidth);
    }

    /**
     * Rewinds the cursor to the window start. colIndex is set one before firstCol because
     * advanceInRow and isEmpty increment before reading; an empty window parks colIndex at endCol
     * so nothing is visited. The first row is allocated here so later scans can index it.
     */
    @Override
    public void clear() {
        rowIndex = firstRow;
        if (firstRow >= endRow) {
            colIndex = endCol;
            return;
        }
        currentRow = rows[firstRow];
        if (currentRow == null) {
            currentRow = rows[firstRow] = new TextCursor[rowLength];
        }
        colIndex = firstCol - 1;
    }

    /**
     * Writes the fill value into each null cell from the cursor to the end of the window and
     * counts each one in the Buffer; cells that already hold a value are kept. Afterwards rowIndex
     * equals endRow.
     */
    @Override
    public void reset() {
        // fill the rest of the current row
        if (colIndex < endCol) {
            // resolve the fill value lazily
            if (needsFill) {
                setDefault(source.currentFill());
            }
            // The current cell itself is included, so a cursor resting on an unwritten cell gets
            // it filled too.
            do {
                if (currentRow[colIndex] == null) {
                    // update initialized column count
                    currentRow[colIndex] = fillValue;
                    pool.addFill();
                }
            } while (++colIndex != endCol);
        }
        // shift to next row
        rowIndex++;
        colIndex = firstCol;
        if (rowIndex < endRow) {
            if (needsFill) {
                setDefault(source.currentFill());
            }
            // fill remaining rows with cells that match the current fill value
            do {
                // A missing row is allocated and bulk-filled across the window only; its columns
                // outside firstCol..endCol stay null.
                currentRow = rows[rowIndex];
                if (currentRow == null) {
                    currentRow = rows[rowIndex] = new TextCursor[rowLength];
                    Arrays.fill(currentRow, firstCol, endCol, fillValue);
                    // update initialized cell counts
                    int added = endCol - firstCol;
                    pool.filled += added;
                    int fillCount = pool.fillCount;
                    // pool.filled grows by the full width; a negative fillCount sends the same
                    // amount to pool.fillEntry.count instead of fillCount.
                    if (fillCount < 0) {
                        pool.fillEntry.count += added;
                    } else {
                        pool.fillCount = fillCount + added;
                    }
                } else {
                    do {
                        if (currentRow[colIndex] == null) {
                            // update initialized column count
                            currentRow[colIndex] = fillValue;
                            pool.addFill();
                        }
                    } while (++colIndex != endCol);
                    // Rewinds to firstCol so the next existing row is scanned from the window
                    // start.
                    colIndex = firstCol;
                }
            } while (++rowIndex != endRow);
        }
    }

    /**
     * Moves the cursor forward to a caller position, filling each null cell it passes, then loads
     * currentValue there. With zero offsets, firstCol 0 and endCol 5, a cursor at (0,3) asked for
     * (2,1) fills (0,3), (0,4), row 1 columns 0..4 and (2,0), then reads rows[2][1]. A target
     * behind the cursor leaves it in place and re-reads its cell.
     */
    @Override
    public void clearRange(int row, int column) {
        row += rowOffset;
        if (row > rowIndex) {
            if (needsFill) {
                setDefault(source.currentFill());
            }
            // fill remainder of the current row with cells that
            // match the current default fill value
            if (currentRow[colIndex] == null) {
                currentRow[colIndex] = fillValue;
                pool.addFill();
            }
            colIndex++;
            if (colIndex < endCol) {
                do {
                    if (currentRow[colIndex] == null) {
                        currentRow[colIndex] = fillValue;
                        pool.addFill();
                    }
                } while (++colIndex != endCol);
            }
            rowIndex++;
            colIndex = firstCol;
            final int width = rowLength;
            // rows skipped on the way to the target row are filled completely
            if (rowIndex < row) {
                do {
                    currentRow = rows[rowIndex];
                    if (currentRow == null) {
                        currentRow = rows[rowIndex] = new TextCursor[width];
                        Arrays.fill(currentRow, firstCol, endCol, fillValue);
                        int added = endCol - firstCol;
                        pool.filled += added;
                        int fillCount = pool.fillCount;
                        if (fillCount < 0) {
                            pool.fillEntry.count += added;
                        } else {
                            pool.fillCount = fillCount + added;
                        }
                    } else {
                        do {
                            if (currentRow[colIndex] == null) {
                                currentRow[colIndex] = fillValue;
                                pool.addFill();
                            }
                        } while (++colIndex != endCol);
                        colIndex = firstCol;
                    }
                } while (++rowIndex != row);
            }
            // A target row past the array leaves rowIndex at rows.length and loads no value.
            if (rowIndex >= rows.length) {
                return;
            }
            // The target row is allocated but not bulk-filled; only the cells before the target
            // column are filled below.
            if ((currentRow = rows[rowIndex]) == null) {
                currentRow = rows[rowIndex] = new TextCursor[width];
            }
        }
        column += colOffset;
        if (colIndex < column) {
            if (needsFill) {
                setDefault(source.currentFill());
            }
            do {
                if (currentRow[colIndex] == null) {
                    currentRow[colIndex] = fillValue;
                    pool.addFill();
                }
            } while (++colIndex != column);
        }
        // A target column past the allocated width leaves currentValue unchanged.
        if (colIndex >= currentRow.length) {
            return;
        }
        currentValue = currentRow[colIndex];
    }

    @Override
    public void removeAt(int nodeAddress) {
        // Uses the same address split as contains, but advances with clearRange, so the cells
        // skipped are filled.
        clearRange(nodeAddress / tileWidth, nodeAddress % tileWidth);
    }

    /**
     * Returns the cells from startColumn up to the last cell, within the first rowLength, that
     * differs from fillValue, dropping trailing fill cells; startColumn is taken as given even if
     * it holds the fill value. When startColumn is 0 and the last cell is not fill, the input
     * array itself is returned. Example: rowLength 6, startColumn 2 and cells f,f,a,b,f,f scan
     * back from 5 to 3 and return a,b.
     */
    public static TextCursor[] trimRow(int startColumn,
                                       TextCursor[] row,
                                       int rowLength,
                                       TextCursor fillValue) {
        int featureMaxColumn = rowLength - 1;
        again:
        {
            if (featureMaxColumn > startColumn) {
                if (row[featureMaxColumn] != fillValue) {
                    if (startColumn == 0) {
                        return row;
                    }
                    break again;
                }
                do {
                    featureMaxColumn--;
                    // Reaching startColumn leaves only that cell, so it is returned alone,
                    // whatever it holds.
                    if (featureMaxColumn == startColumn) {
                        return new TextCursor[]{row[featureMaxColumn]};
                    }
                } while (row[featureMaxColumn] == fillValue);
                break again;
            }
            // startColumn is at or past the last column: column 0 returns the row itself,
            // otherwise a one-cell array of the last column.
            if (startColumn == 0) {
                return row;
            }
            return new TextCursor[]{row[featureMaxColumn]};
        }
        int finalLength = featureMaxColumn - startColumn + 1;
        TextCursor[] newRow = new TextCursor[finalLength];
        System.arraycopy(row, startColumn, newRow, 0, finalLength);
        return newRow;
    }

    /**
     * Reads the cell at a caller position. Outside the window it returns the fill value, resolving
     * it first if needed. A missing row is allocated as a side effect and null is returned,
     * meaning not yet written.
     */
    @Override
    public TextCursor getRange(int row, int column) {
        row += rowOffset;
        if (row < firstRow || row >= endRow) {
            if (needsFill) {
                setDefault(source.currentFill());
            }
            return fillValue;
        }
        column += colOffset;
        if (column < firstCol || column >= endCol) {
            if (needsFill) {
                setDefault(source.currentFill());
            }
            return fillValue;
        }
        TextCursor[] currentRowArray = rows[row];
        if (currentRowArray == null) {
            rows[row] = new TextCursor[rowLength];
            return null;
        }
        return currentRowArray[column];
    }

    /**
     * Creates a cursor over the same rows array under another context and copies the offsets,
     * limits and tracking flags; it gets its own Buffer and a zeroed cursor, so the counts kept
     * here are not shared.
     */
    @Override
    public SegmentList withTag(Context2 formatTag) {
        return new SparseGridCursor(rows,
                                    formatTag,
                                    fillValue,
                                    rowLength,
                                    tileHeight,
                                    tileWidth,
                                    rowOffset,
                                    colOffset,
                                    rowShiftLimit,
                                    colShiftLimit,
                                    trackRows,
                                    trackCols);
    }

    /**
     * When tracking is on, shifts the offsets by how far the selection has moved since the last
     * call and recomputes the window; for example, rowShiftLimit 3 and a selection row 5 raise
     * rowOffset by 2. The cursor position is not adjusted.
     */
    @Override
    public void setFormat(ReferenceWalker selectionTag) {
        if (trackRows) {
            int row = selectionTag.row;
            if (row != rowShiftLimit) {
                rowOffset += row - rowShiftLimit;
                rowShiftLimit = row;
                firstRow = Math.max(0, rowOffset);
                endRow = Math.min(rows.length, rowOffset + tileHeight);
            }
        }
        if (trackCols) {
            int col = selectionTag.column;
            if (col != colShiftLimit) {
                colOffset += col - colShiftLimit;
                colShiftLimit = col;
                firstCol = Math.max(colOffset, 0);
                endCol = Math.min(rowLength, colOffset + tileWidth);
                // An empty column window collapses the row window so that row loops do nothing.
                if (firstCol >= endCol) {
                    endRow = firstRow;
                }
            }
        }
    }

    /**
     * Writes a Buffer-registered value at a caller position without a window check; the row must
     * already be allocated and both indices in range, or the array access throws.
     */
    @Override
    public void setRange(int row, int column, TextCursor value) {
        rows[row + rowOffset][column + colOffset] = pool.register(value);
    }

    /**
     * Returns null until the Buffer's filled count reaches its capacity. For a multi-cell
     * reference, the covered total is the source's columns times rows, each widened by span minus
     * one where the source expands and the range is wider than one. If the base value covers less
     * than half the capacity, the array is kept in an ArrayRangeCursor, otherwise create trims it:
     * 40 of 100 gives 80 < 100 and keeps it, while 60 gives 120 and trims.
     */
    @Override
    public Context2 createRange(int nodeID, ReferenceWalker refType) {
        if (pool.filled < pool.capacity) {
            return null;
        }
        int totalCount;
        if (refType.multiCell) {
            Context2 baseType = source;
            int columnSelectionCount = baseType.columnCount();
            int rowSelectionCount = baseType.rowCount();
            if (baseType.expandsColumns() && refType.range.minColumn != refType.range.maxColumn) {
                columnSelectionCount += refType.range.columnSpan() - 1;
            }
            if (baseType.expandsRows() && !refType.range.isSingleRow()) {
                rowSelectionCount += refType.range.rowSpan() - 1;
            }
            totalCount = columnSelectionCount * rowSelectionCount;
        } else {
            totalCount = source.cellCount();
        }
        int capacity = pool.capacity;
        TextCursor baseValue;
        int initializedCount;
        // More cells than stored: the extra ones count as fill, so the fill value becomes the base
        // and its count grows by the excess; for example, capacity 100, total 120 and 30 stored
        // fill cells give 50. With no fill value available, no range is made.
        if (totalCount > capacity) {
            if (fillValue == null && (fillValue = source.initialFill()) == null) {
                return null;
            }
            baseValue = fillValue;
            initializedCount = pool.countOf(baseValue) + (totalCount - capacity);
        } else {
            // Otherwise the most frequent registered value is the base, falling back to the fill
            // value.
            baseValue = pool.mostCommon();
            if (baseValue == null) {
                baseValue = fillValue;
            }
            initializedCount = pool.countOf(baseValue);
        }
        // create the array context
        return initializedCount << 1 < capacity ? new ArrayRangeCursor(rows,
                                                                       rowOffset,
                                                                       colOffset,
                                                                       null,
                                                                       tileHeight,
                                                                       tileWidth,
                                                                       nodeID,
                                                                       baseValue,
                                                                       rowShiftLimit,
                                                                       colShiftLimit,
                                                                       trackRows,
                                                                       trackCols,
                                                                       rowLength)
                                                : create(nodeID,
                                                         rows,
                                                         rowLength,
                                                         baseValue != null ? baseValue : fillValue,
                                                         rowOffset,
                                                         colOffset,
                                                         tileHeight,
                                                         tileWidth,
                                                         rowShiftLimit,
                                                         colShiftLimit,
                                                         trackRows,
                                                         trackCols);
    }

    /**
     * Moves the cursor to the first window position at or after a caller position and reports,
     * scanning on through isEmpty, whether a cell there or later differs from the fill value. A
     * position before the window starts at its first cell; a column past the window starts at the
     * next row. A row past the window, or a column past it on the last row, parks colIndex at
     * endCol and returns false.
     */
    @Override
    public boolean overlaps(int row, int column) {
        row += rowOffset;
        if (row >= endRow) {
            colIndex = endCol;
            return false;
        }
        int processedRow;
        int processedCol;
        if (row < firstRow) {
            processedRow = firstRow;
            processedCol = firstCol;
        } else if ((column += colOffset) >= endCol) {
            if (row + 1 >= endRow) {
                colIndex = endCol;
                return false;
            }
            processedRow = row + 1;
            processedCol = firstCol;
        } else {
            processedRow = row;
            processedCol = column < firstCol ? firstCol : column;
        }
        // Already on the requested cell: returns true without re-reading or comparing it.
        if (processedRow == rowIndex) {
            if (processedCol == colIndex) {
                // the current column
                return true;
            }
            // the next column
            colIndex = processedCol;
        } else {
            // the next row/column
            rowIndex = processedRow;
            currentRow = rows[rowIndex];
            colIndex = processedCol;
            // A missing row counts as a hit with a null value, and a fresh empty array becomes
            // currentRow.
            if (currentRow == null) {
                currentRow = new TextCursor[rowLength];
                currentValue = null;
                return true;
            }
        }
        currentValue = currentRow[colIndex];
        if (needsFill) {
            setDefault(source.currentFill());
        }
        if (currentValue != fillValue) {
            return true;
        }
        // This cell holds the fill value, so the search continues from the next cell.
        return isEmpty();
    }

    @Override
    public TextCursor getSelection() {
        return currentValue;
    }

    @Override
    public void setSelection(TextCursor value) {
        currentRow[colIndex] = currentValue = pool.register(value);
    }

    /**
     * Cursor row in caller coordinates.
     */
    @Override
    public int size() {
        return rowIndex - rowOffset;
    }

    /**
     * Cursor column in caller coordinates.
     */
    @Override
    public int first() {
        return colIndex - colOffset;
    }

    /**
     * Linear address of the cursor, the inverse of the split in contains: rowIndex 4, rowOffset 2,
     * tileWidth 10, colIndex 7 and colOffset 0 give 27.
     */
    @Override
    public int count() {
        return (rowIndex - rowOffset) * tileWidth + colIndex - colOffset;
    }

    /**
     * Advances past the current cell to the next window cell that differs from the fill value or
     * lies in a missing row. It returns true with currentValue set there, or false once the window
     * is used up; missing rows are allocated, stored in rows and reported with a null value.
     */
    @Override
    public boolean isEmpty() {
        // need to check the rest of the current row first, before moving to
        // the next row(s); the incremented index is stored so that if no new
        // position could be found, the row,column coordinate still
        // advances to the next position to avoid endless loops
        if (advanceInRow()) {
            return true;
        }
        // moving to a new row now
        if (++rowIndex >= endRow) {
            // rowIndex now rests at or past endRow, so later calls also return false.
            return false;
        }
        currentRow = rows[rowIndex];
        colIndex = firstCol;
        // rowLength is only used when a missing row has to be created
        int columnTotal = rowLength;
        output:
        {
            // The first cell of this row is checked before calling advanceInRow, because
            // advanceInRow begins by moving past the current column.
            if (currentRow != null) {
                currentValue = currentRow[colIndex];
                // resolve the fill value lazily
                if (needsFill) {
                    setDefault(source.currentFill());
                }
                if (currentValue != fillValue) {
                    return true;
                }
                // check the rest of the current row before moving to the next one
                if (advanceInRow()) {
                    return true;
                }
                if (++rowIndex == endRow) {
                    break output;
                }
                // The fill value was resolved above on this path, so the later rows compare
                // without the lazy check.
                do {
                    currentRow = rows[rowIndex];
                    colIndex = firstCol;
                    if (currentRow == null) {
                        currentRow = new TextCursor[columnTotal];
                        rows[rowIndex] = currentRow;
                        currentValue = null;
                        return true;
                    }
                    if ((currentValue = currentRow[colIndex]) != fillValue) {
                        return true;
                    }
                    // advanceInRow stores the incremented column index, so even when
                    // nothing is found the column position has advanced instead of
                    // re-testing the exact same value again
                    if (advanceInRow()) {
                        return true;
                    }
                } while (++rowIndex != endRow);
                break output;
            }
            // A missing row is allocated, stored and reported as a hit with a null value.
            currentRow = new TextCursor[columnTotal];
            rows[rowIndex] = currentRow;
            currentValue = null;
            return true;
        }
        return false;
    }

    /**
     * Moves one column right and scans the rest of the current row for a cell differing from the
     * fill value, leaving currentValue on it and returning true; otherwise it returns false with
     * colIndex at endCol. A null cell counts as different whenever the fill value is non-null.
     */
    public final boolean advanceInRow() {
        colIndex++;
        if (colIndex >= endCol) {
            return false;
        }
        // the incremented offset is stored, so that if
        // no value could be found, it still advances
        // to the next position to avoid endless loops
        currentValue = currentRow[colIndex];
        if (needsFill) {
            setDefault(source.currentFill());
        }
        if (currentValue != fillValue) {
            return true;
        }
        // The fill value was resolved before this point, so the remaining cells compare directly.
        if (++colIndex == endCol) {
            return false;
        }
        do {
            if ((currentValue = currentRow[colIndex]) != fillValue) {
                return true;
            }
        } while (++colIndex != endCol);
        return false;
    }
}
