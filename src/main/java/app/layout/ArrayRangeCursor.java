/*
 * Walks a rectangular window of a ragged two-dimensional TextCursor grid and yields only the cells
 * that hold a value, meaning cells for which AbstractLayout.matchesOrContains against source is
 * false. Rows may be null and each row may be shifted by offsets[row], so logical column c of the
 * window sits at physical index c + baseCol - offsets[row]. computeBounds clips the window to the
 * grid, and refreshBounds (through findMatch when several rows remain) narrows it on first query
 * to the cells holding values. advance, moveTo and skipTo then step row by row, left to right,
 * inside those bounds, while a one-cell window skips iteration and exposes its cell through
 * current.
 */
package app.layout;

public final class ArrayRangeCursor extends RangeSpan {
    /**
     * The grid row at index row that advance and loadLine are reading; the copy constructor shares
     * it with the copy.
     */
    public TextCursor[] currentLine;
    /**
     * Set only by invalidate; while true no cell remains, the bounds are -1, and advance, moveTo
     * and skipTo return false.
     */
    public boolean exhausted;
    public final TextCursor[][] grid;
    public final boolean isSingle;
    /**
     * False means the bounds are still the clipped window and refreshBounds has yet to narrow
     * them; getLimit, getStep, getFirstIndex and getLastIndex run it on demand, and loadLine uses
     * minOffset and maxOffset only once this is true.
     */
    public boolean needsRefresh;
    /**
     * Inclusive logical column bounds, counted from baseCol, not physical indices into a row.
     */
    public int minOffset;
    public int maxOffset;
    /**
     * Grid index of the window's first row; setTarget moves it and then calls computeBounds.
     */
    public int baseRow;
    public int maxRow;
    /**
     * Exclusive physical end of the part of currentLine that lies inside the window.
     */
    public int lineEnd;
    /**
     * Physical index of logical column 0 in the current row, baseCol - offsets[row]; it goes
     * negative when the window starts left of the row's first element.
     */
    public int lineOffset;
    public int baseCol;
    /**
     * Grid index of the current row; computeBounds sets it to baseRow - 1 to mean no row is loaded
     * yet.
     */
    public int row;
    public int minRow;
    /**
     * Physical index of the current cell in currentLine, so the logical column is col -
     * lineOffset.
     */
    public int col;
    public int lineStart;
    public final int span;
    public TextCursor current;
    /**
     * Per-row shift of physical indices; rows at or beyond its length, or every row when it is
     * null, use no shift.
     */
    public final int[] offsets;
    public final int dimensions;
    /**
     * Logical column limit: computeBounds and sliceTo treat a start column at or past it as
     * outside the grid.
     */
    public final int length;

    /**
     * Searches the rectangle of the grid for cells that hold a value and stores the
     * first row, first column, last row and last column of those cells in result.
     */
    public static boolean findMatch(TextCursor[][] grid, int row, int col, int[] offsets, int rowCount, int colCount, TextCursor target, int[] result) {
        // Rows are clipped to the grid and result holds rows relative to row and logical columns
        // in 0..colCount-1. Example: three rows, no offsets, row 0 holding values in columns 1 and
        // 2, row 1 empty, row 2 holding one in column 0 give {0, 0, 2, 2}.
        int maxRow = Math.min(grid.length, row + rowCount) - 1;
        int minRow = Math.max(0, row);
        int baseColOffset = col;
        int minC = -1;
        int maxC = -1;
        // Top-down pass that stops at the first row holding a value; rows without one only advance
        // minRow.
        for (; minRow <= maxRow; minRow++) {
            TextCursor[] rowData = grid[minRow];
            if (rowData == null) {
                continue;
            }
            if (offsets != null) {
                if (minRow < offsets.length) {
                    // baseColOffset becomes the physical index of logical column 0 in this row, so
                    // physical minus baseColOffset gives the logical column.
                    baseColOffset = col - offsets[minRow];
                } else {
                    baseColOffset = col;
                }
            }
            // Physical range of the window in this row; when it is empty the row is skipped.
            int lastC = Math.min(baseColOffset + colCount, rowData.length) - 1;
            int firstC = Math.max(0, baseColOffset);
            if (firstC <= lastC) {
                firstRowScan:
                do {
                    if (!AbstractLayout.matchesOrContains(rowData[firstC], target)) {
                        result[0] = minRow - row;
                        minC = firstC - baseColOffset;
                        // The right-to-left scan stops just before firstC, so a row with one value
                        // leaves maxC equal to minC.
                        if (lastC > firstC) {
                            do {
                                if (!AbstractLayout.matchesOrContains(rowData[lastC], target)) {
                                    maxC = lastC - baseColOffset;
                                    break firstRowScan;
                                }
                            } while (--lastC != firstC);
                        }
                        maxC = minC;
                        break;
                    }
                } while (++firstC <= lastC);
            }
            // maxC stays -1 only when this row had no value, so the search moves to the next row.
            if (maxC < 0) {
                continue;
            }
            // With the first value found in the last clipped row, that row alone is the answer.
            if (maxRow == minRow) {
                result[1] = minC;
                result[2] = result[0];
                result[3] = maxC;
                return true;
            }
            // Once minC is 0 and maxC is fullC the box spans the whole width and cannot widen, so
            // every such check below returns early.
            int fullC = colCount - 1;
            // Search the last row holding a value, from the bottom up
            while (true) {
                TextCursor[] lastData = grid[maxRow];
                if (lastData == null) {
                    // A null bottom row is dropped; reaching minRow means only the first row holds
                    // values.
                    if (minRow == --maxRow) {
                        result[1] = minC;
                        result[2] = result[0];
                        result[3] = maxC;
                        return true;
                    }
                    continue;
                }
                if (offsets != null) {
                    if (maxRow < offsets.length) {
                        baseColOffset = col - offsets[maxRow];
                    } else {
                        baseColOffset = col;
                    }
                }
                int endC = Math.min(baseColOffset + colCount, lastData.length) - 1;
                int startC = Math.max(0, baseColOffset);
                if (startC <= endC) {
                    do {
                        if (!AbstractLayout.matchesOrContains(lastData[startC], target)) {
                            result[2] = maxRow - row;
                            // The bottom row fixes result[2]; its first value may still move minC
                            // left and its last may move maxC right.
                            if (minC == 0 && maxC == fullC) {
                                result[1] = 0;
                                result[3] = fullC;
                                return true;
                            }
                            int foundC = startC - baseColOffset;
                            if (foundC < minC) {
                                if (foundC == 0 && maxC == fullC) {
                                    result[1] = 0;
                                    result[3] = fullC;
                                    return true;
                                }
                                minC = foundC;
                            } else if (foundC > maxC) {
                                if (minC == 0 && foundC == fullC) {
                                    result[1] = 0;
                                    result[3] = fullC;
                                    return true;
                                }
                                maxC = foundC;
                            }
                            // Only cells right of the current maxC can widen the box, so the
                            // right-to-left scan stops at maxC or at the first value found,
                            // whichever is further right.
                            int stopC = Math.max(startC, maxC + baseColOffset);
                            if (endC > stopC) {
                                do {
                                    if (!AbstractLayout.matchesOrContains(lastData[endC], target)) {
                                        maxC = endC - baseColOffset;
                                        if (minC == 0 && maxC == fullC) {
                                            result[1] = 0;
                                            result[3] = fullC;
                                            return true;
                                        }
                                        break;
                                    }
                                } while (--endC != stopC);
                            }
                            // Two adjacent rows leave no middle rows to check.
                            if (minRow == --maxRow) {
                                result[1] = minC;
                                result[3] = maxC;
                                return true;
                            }
                            // Widen the column bounds with the rows in between
                            do {
                                TextCursor[] midData = grid[maxRow];
                                if (midData != null) {
                                    if (offsets != null) {
                                        if (maxRow < offsets.length) {
                                            baseColOffset = col - offsets[maxRow];
                                        } else {
                                            baseColOffset = col;
                                        }
                                    }
                                    int midEnd = Math.min(baseColOffset + colCount, midData.length) - 1;
                                    int midStart = Math.max(0, baseColOffset);
                                    if (midStart <= midEnd) {
                                        // Middle rows are scanned only left of minC and right of
                                        // maxC, since cells between them cannot change the box.
                                        int leftC = Math.min(baseColOffset + minC, midEnd + 1);
                                        if (midStart < leftC) {
                                            do {
                                                if (!AbstractLayout.matchesOrContains(midData[midStart], target)) {
                                                    minC = midStart - baseColOffset;
                                                    if (minC == 0 && maxC == fullC) {
                                                        result[1] = 0;
                                                        result[3] = fullC;
                                                        return true;
                                                    }
                                                    break;
                                                }
                                            } while (++midStart != leftC);
                                        }
                                        int rightC = baseColOffset + maxC;
                                        if (midEnd > rightC) {
                                            do {
                                                if (!AbstractLayout.matchesOrContains(midData[midEnd], target)) {
                                                    maxC = midEnd - baseColOffset;
                                                    if (minC == 0 && maxC == fullC) {
                                                        result[1] = 0;
                                                        result[3] = fullC;
                                                        return true;
                                                    }
                                                    break;
                                                }
                                            } while (--midEnd != rightC);
                                        }
                                        if (minC == 0 && maxC == fullC) {
                                            result[1] = 0;
                                            result[3] = fullC;
                                            return true;
                                        }
                                    }
                                }
                            } while (minRow != --maxRow);
                            result[1] = minC;
                            result[3] = maxC;
                            return true;
                        }
                    } while (++startC <= endC);
                }
                // A bottom row with no value is dropped; when only the first row is left, its
                // bounds are the answer.
                if (--maxRow == minRow) {
                    result[1] = minC;
                    result[2] = result[0];
                    result[3] = maxC;
                    return true;
                }
            }
        }
        // Reached only when no row in the window holds a value, and result is then left as it was.
        return false;
    }

    /**
     * Copies every field; grid, offsets and currentLine are shared arrays, so a value resolved by
     * getCurrent shows in both cursors, while positions and bounds change independently.
     */
    public ArrayRangeCursor(ArrayRangeCursor other) {
        super(other.level, other.source, other.startOffset, other.endOffset, other.breakable, other.visible);
        this.grid = other.grid;
        this.dimensions = other.dimensions;
        this.span = other.span;
        this.offsets = other.offsets;
        this.length = other.length;
        this.isSingle = other.isSingle;
        this.baseRow = other.baseRow;
        this.baseCol = other.baseCol;
        this.minRow = other.minRow;
        this.maxRow = other.maxRow;
        this.minOffset = other.minOffset;
        this.maxOffset = other.maxOffset;
        this.needsRefresh = other.needsRefresh;
        this.exhausted = other.exhausted;
        this.row = other.row;
        this.col = other.col;
        this.currentLine = other.currentLine;
        this.current = other.current;
        this.lineStart = other.lineStart;
        this.lineEnd = other.lineEnd;
        this.lineOffset = other.lineOffset;
    }

    public ArrayRangeCursor(TextCursor[][] grid, int rowOffset, int colOffset, int[] offsets, int rows, int cols, int level, TextCursor source, int anchorRow, int anchorCol, boolean leftToRight, boolean positionBound, int length) {
        super(level, source, anchorRow, anchorCol, leftToRight, positionBound);
        this.grid = grid;
        this.dimensions = rows;
        this.span = cols;
        this.offsets = offsets;
        this.length = length;
        // A window at most one row high and one column wide counts as a single cell, for example
        // rows 1 and cols 1, and is never iterated.
        boolean single = rows < 2 && cols < 2;
        this.isSingle = single;
        this.baseRow = rowOffset;
        this.baseCol = colOffset;
        // Runs last because it reads grid, dimensions, span, offsets, length and the base position
        // set above.
        computeBounds();
    }

    /**
     * Returns the current value, replacing a deferred value by its resolved one,
     * also in the grid.
     */
    @Override
    public TextCursor getCurrent() {
        // A cell of type code 11 is a SheetReference; when its range reports flags 2 the resolved
        // value replaces it in current and in grid[row][col], so later reads through any cursor
        // sharing the grid skip the resolution.
        if (this.current.getTypeCode() == 11) {
            SheetReference deferred = (SheetReference) this.current;
            if (deferred.range.getFlags() == 2) {
                TextCursor resolved = this.current = deferred.range.resolveNext();
                this.grid[this.row][this.col] = resolved;
            }
        }
        return this.current;
    }

    @Override
    public int getCount() {
        return this.span;
    }

    /**
     * Resets the position to before the window and clips the window to the grid, choosing between
     * the single-row path, the several-row path and the empty window.
     */
    public void computeBounds() {
        boolean needsInvalidate = true;
        int n = this.baseCol;
        this.lineOffset = n;
        this.row = this.baseRow - 1;
        int l = this.length;
        this.col = l;
        this.needsRefresh = false;
        this.exhausted = false;
        int start = this.baseRow;
        // The window overlaps the grid only if some row and column fall inside. Example: baseRow
        // -2 with dimensions 3 reaches row 0 and passes; with dimensions 2 it fails.
        if (start < this.grid.length && n < l && start > (-this.dimensions) && n > (-this.span)) {
            // A one-row window, or one that starts on the last grid row, has just one row inside
            // the grid.
            if (this.dimensions == 1 || start == this.grid.length - 1) {
                this.row = start;
            } else if (start + this.dimensions == 1) {
                this.row = 0;
            }
            // row is still baseRow - 1 only when neither single-row case matched, so several grid
            // rows are inside.
            if (this.row < start) {
                // Several rows: the exact bounds are searched on first use
                this.needsRefresh = false;
                this.minOffset = 0;
                this.maxOffset = this.span - 1;
                this.minRow = Math.max(0, start);
                // Example: baseRow 8, dimensions 5 and a grid of 10 rows give rows 8 to 9.
                this.maxRow = Math.min(this.baseRow + this.dimensions, this.grid.length) - 1;
                needsInvalidate = false;
            } else {
                this.currentLine = this.grid[this.row];
                if (this.currentLine != null) {
                    if (this.offsets != null && this.row < this.offsets.length) {
                        this.lineOffset = n - this.offsets[this.row];
                    }
                    // The row must overlap the window: lineOffset below the row's length and above
                    // -span.
                    if (this.lineOffset < this.currentLine.length && this.lineOffset > (-this.span)) {
                        // A single cell is stored in current and the window is marked exhausted
                        // and settled, so the iteration methods do nothing.
                        if (this.isSingle) {
                            this.needsRefresh = true;
                            invalidate();
                            this.current = this.currentLine[this.lineOffset];
                            return;
                        }
                        this.needsRefresh = false;
                        // Example: lineOffset -2, span 4 and a row of length 10 give physical
                        // 0..1, stored as lineStart 0, lineEnd 2, minOffset 2, maxOffset 3.
                        this.lineStart = Math.max(0, this.lineOffset);
                        this.lineEnd = Math.min(this.currentLine.length, this.span + this.lineOffset);
                        this.minOffset = this.lineStart - this.lineOffset;
                        this.maxOffset = this.lineEnd - this.lineOffset - 1;
                        this.minRow = this.row;
                        this.maxRow = this.row;
                        needsInvalidate = false;
                    }
                }
            }
        }
        // Reached when the window misses the grid or its single row is null or out of range,
        // leaving an empty, settled window.
        if (needsInvalidate) {
            this.needsRefresh = true;
            invalidate();
        }
    }

    /**
     * Marks the window empty; the -1 bounds are what getFirstIndex and getLastIndex then report.
     */
    public void invalidate() {
        this.exhausted = true;
        this.maxRow = -1;
        this.minRow = -1;
        this.maxOffset = -1;
        this.minOffset = -1;
    }

    @Override
    public Context2 copyWith(ReferenceWalker walker) {
        // The walker is ignored; the copy keeps this cursor's window and position.
        return new ArrayRangeCursor(this);
    }

    @Override
    public int getLimit() {
        if (!this.needsRefresh) {
            refreshBounds();
        }
        // Row of the last row holding a value, relative to baseRow; for example maxRow 7 and
        // baseRow 5 give 2.
        return this.exhausted ? -1 : this.maxRow - this.baseRow;
    }

    @Override
    public int getStep() {
        if (!this.needsRefresh) {
            refreshBounds();
        }
        // Row of the first row holding a value, relative to baseRow, or -1 when empty.
        return this.exhausted ? -1 : this.minRow - this.baseRow;
    }

    @Override
    public int getWidth() {
        if (this.isSingle) {
            return 0;
        }
        // Logical column of the current cell within the window.
        return this.col - this.lineOffset;
    }

    @Override
    public boolean isEnd() {
        return this.isSingle || this.dimensions < 2;
    }

    @Override
    public int getRow() {
        if (this.isSingle) {
            return 0;
        }
        return this.row - this.baseRow;
    }

    /**
     * Number of cells in the window: 1 for a single cell, span for one row, dimensions for one
     * column, otherwise the product, for example 3 rows by 4 columns give 12.
     */
    @Override
    public int getDepth() {
        int numRows = this.span;
        if (this.isSingle) {
            numRows = 1;
        } else if (this.dimensions >= 2) {
            if (this.span < 2) {
                numRows = this.dimensions;
            } else {
                numRows = this.span * this.dimensions;
            }
        }
        return numRows;
    }

    @Override
    public int getColumn() {
        if (this.isSingle) {
            return 0;
        }
        if (this.dimensions < 2) {
            return this.col - this.lineOffset;
        }
        if (this.span >= 2) {
            // Position in row-by-row order; for example relative row 1 and logical column 2 with
            // span 4 give 6, the index skipTo splits back into row and column.
            return (this.row - this.baseRow) * this.span + this.col - this.lineOffset;
        }
        return this.row - this.baseRow;
    }

    @Override
    public int size() {
        return this.dimensions;
    }

    @Override
    public boolean isOpen() {
        return this.isSingle || this.span < 2;
    }

    /**
     * Positions just before the first value so the next advance returns it: col is left one before
     * the start, and advance first increments it.
     */
    @Override
    public void rewind() {
        if (this.isSingle || this.exhausted) {
            return;
        }
        if (this.maxRow == this.minRow) {
            this.col = this.lineStart;
        } else {
            this.row = this.minRow - 1;
            // advanceLine loads the first row holding a value and sets col on its first value;
            // failing that the window is marked empty.
            if (!advanceLine()) {
                this.needsRefresh = true;
                invalidate();
                return;
            }
        }
        this.col--;
    }

    @Override
    public int getFirstIndex() {
        if (!this.needsRefresh) {
            refreshBounds();
        }
        // Logical column of the leftmost value, after narrowing.
        return this.minOffset;
    }

    @Override
    public int getLastIndex() {
        if (!this.needsRefresh) {
            refreshBounds();
        }
        // Logical column of the rightmost value, after narrowing.
        return this.maxOffset;
    }

    /**
     * Moves to the next cell holding a value and reports whether one was found, leaving it in
     * current.
     */
    @Override
    public boolean advance() {
        if (!(this.isSingle || this.exhausted)) {
            boolean doRefresh;
            // A one-row window only steps along currentLine and returns false at lineEnd.
            if (this.minRow == this.maxRow) {
                doRefresh = true;
            } else {
                doRefresh = false;
            }
            if (doRefresh) {
                this.col++;
                if (this.col < this.lineEnd) {
                    this.current = this.currentLine[this.col];
                    if (!AbstractLayout.matchesOrContains(this.current, this.source)) {
                        return true;
                    }
                    return advanceWithinLine();
                }
            } else if (this.row <= this.maxRow) {
                this.col++;
                if (this.col < this.lineEnd) {
                    this.current = this.currentLine[this.col];
                    if (!AbstractLayout.matchesOrContains(this.current, this.source)) {
                        return true;
                    }
                    if (advanceWithinLine()) {
                        return true;
                    }
                }
                return advanceLine();
            }
        }
        return false;
    }

    /**
     * Skips cells that match source; on failure col is left at lineEnd.
     */
    public boolean advanceWithinLine() {
        while (true) {
            int nextCol = this.col + 1;
            this.col = nextCol;
            if (nextCol < this.lineEnd) {
                this.current = this.currentLine[this.col];
                if (!AbstractLayout.matchesOrContains(this.current, this.source)) {
                    return true;
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Tries each following row through maxRow; on failure row ends at maxRow + 1.
     */
    public boolean advanceLine() {
        this.row++;
        while (this.row <= this.maxRow) {
            if (loadLine()) {
                return true;
            }
            this.row++;
        }
        return false;
    }

    /**
     * Loads grid[row] and positions on its first value inside the window; returns false for a null
     * row, a row with no overlap or a row with no value in range.
     */
    public boolean loadLine() {
        this.currentLine = this.grid[this.row];
        if (this.currentLine == null) {
            return false;
        }
        if (this.offsets != null) {
            if (this.row < this.offsets.length) {
                this.lineOffset = this.baseCol - this.offsets[this.row];
            } else {
                this.lineOffset = this.baseCol;
            }
        }
        // Once narrowed, only logical columns minOffset..maxOffset are read, clipped to the row.
        if (this.needsRefresh) {
            this.lineStart = Math.max(0, this.minOffset + this.lineOffset);
            if (this.lineStart >= this.currentLine.length) {
                return false;
            }
            this.lineEnd = Math.min(this.currentLine.length, (this.maxOffset + this.lineOffset) + 1);
            if (this.lineEnd <= this.lineStart) {
                return false;
            }
            this.col = this.lineStart;
        } else {
            // Before narrowing the full span is read. Example: lineOffset -2, span 4 and a row of
            // length 10 give physical 0..1, starting at 0.
            this.lineEnd = Math.min(this.currentLine.length, this.lineOffset + this.span);
            if (this.lineEnd < 1) {
                return false;
            }
            if (this.lineOffset < 0) {
                this.lineStart = 0;
                this.col = 0;
            } else {
                this.lineStart = this.lineOffset;
                if (this.lineStart >= this.lineEnd) {
                    return false;
                }
                this.col = this.lineStart;
            }
        }
        this.current = this.currentLine[this.col];
        if (!AbstractLayout.matchesOrContains(this.current, this.source)) {
            return true;
        }
        return advanceWithinLine();
    }

    /**
     * count is the position getColumn reports; example: span 4 and count 6 move to relative row 1,
     * logical column 2. The result may be a later cell, since the next value at or after the
     * target is taken.
     */
    @Override
    public boolean skipTo(int count) {
        if (!this.isSingle && !this.exhausted) {
            if (this.dimensions < 2) {
                if (this.col == this.lineOffset + count && this.col < this.lineEnd) {
                    return true;
                }
                // col is set one before the target, or before lineStart when the target lies left
                // of it, so advance lands on the first value at or after it.
                this.col = Math.max(this.lineOffset + count, this.lineStart) - 1;
                return advance();
            }
            if (this.span < 2) {
                return moveTo(count, 0);
            }
            return moveTo(count / this.span, count % this.span);
        }
        return false;
    }

    /**
     * Reads the cell at relative row dr and logical column dc without moving; anything outside the
     * current row bounds, in a null row or past the row's ends yields source, and a one-column
     * window ignores dc.
     */
    @Override
    public TextCursor cellAt(int dr, int dc) {
        if (this.isSingle) {
            return this.current;
        }
        if (this.exhausted) {
            return this.source;
        }
        int row = this.baseRow + dr;
        if (row >= this.minRow && row <= this.maxRow) {
            TextCursor[] data = this.grid[row];
            if (data != null) {
                int col;
                if (this.span == 1) {
                    col = this.baseCol;
                } else {
                    col = this.baseCol + dc;
                }
                if (this.offsets != null && row < this.offsets.length) {
                    col -= this.offsets[row];
                }
                if (col >= 0 && col < data.length) {
                    return data[col];
                }
            }
        }
        return this.source;
    }

    /**
     * Moves to the first value at or after relative row dr and logical column dc, taking later
     * rows when needed.
     */
    @Override
    public boolean moveTo(int dr, int dc) {
        if (!this.isSingle && !this.exhausted) {
            int row = this.baseRow + dr;
            if (row > this.maxRow) {
                return false;
            }
            // A target above the first row with values starts at the beginning of that row.
            if (row < this.minRow) {
                row = this.minRow;
                dc = 0;
            }
            if (this.row != row) {
                this.row = row;
                if (!loadLine()) {
                    // When the target row has no value in range, the cursor goes to the first
                    // value of a later row and dc no longer applies.
                    return advanceLine();
                }
            }
            int nextCol = this.lineOffset + dc;
            if (nextCol == this.col && this.col < this.lineEnd) {
                return true;
            }
            this.col = Math.max(nextCol, this.lineStart) - 1;
            return advance();
        }
        return false;
    }

    /**
     * Returns relative row index of the window as its own one-row cursor over that grid row; a
     * one-row window returns itself, and a row outside the grid, null or not overlapping yields a
     * SingleTileLayout built from source.
     */
    @Override
    public Context2 sliceFrom(int index) {
        if (this.exhausted) {
            return new SingleTileLayout(1, this.span, this.source);
        }
        if (this.dimensions < 2) {
            return this;
        }
        int nextRow = this.baseRow + index;
        if (nextRow < 0 || nextRow >= this.grid.length) {
            return new SingleTileLayout(this.source, this.level, 1, this.span);
        }
        TextCursor[] rowData = this.grid[nextRow];
        if (rowData == null) {
            return new SingleTileLayout(this.source, this.level, 1, this.span);
        }
        int cellIndex = this.baseCol;
        if (!(this.offsets == null || nextRow >= this.offsets.length)) {
            cellIndex -= this.offsets[nextRow];
        }
        if (cellIndex >= rowData.length || cellIndex <= (-this.span)) {
            return new SingleTileLayout(this.source, this.level, 1, this.span);
        }
        return new RangeCursor3(rowData, false, cellIndex, this.span, this.level, this.source, this.endOffset, this.visible);
    }

    /**
     * Returns the window's column at rowShift as an ArrayCursor over the same grid and rows; a
     * column outside 0..length-1 yields a SingleTileLayout built from source.
     */
    @Override
    public Context2 sliceTo(int rowShift) {
        if (this.exhausted) {
            return new SingleTileLayout(1, this.span, this.source);
        }
        int cellIndex = this.baseCol + rowShift;
        if (cellIndex < 0 || cellIndex >= this.length) {
            return new SingleTileLayout(this.source, this.level, this.dimensions, 1);
        }
        return new ArrayCursor(this.grid, this.baseRow, cellIndex, this.offsets, this.dimensions, this.level, this.source, this.startOffset, this.endOffset, this.breakable, false, this.length);
    }

    @Override
    public boolean sameAs(TextCursor testCursor) {
        TextCursor contained = this.source;
        if (this.isSingle) {
            contained = this.current;
        }
        // A single cell is compared with its own value, otherwise with source.
        return AbstractLayout.matchesOrContains(testCursor, contained);
    }

    /**
     * Shifts the window by how far dt moved from startOffset and endOffset, then recomputes bounds
     * once. Example: startOffset 4 and dt.row 6 add 2 to baseRow when breakable is set.
     */
    @Override
    public void setTarget(ReferenceWalker dt) {
        if (this.breakable && dt.row != this.startOffset) {
            this.baseRow += dt.row - this.startOffset;
            this.startOffset = dt.row;
            if (this.visible && dt.column != this.endOffset) {
                this.baseCol += dt.column - this.endOffset;
                this.endOffset = dt.column;
                computeBounds();
                return;
            }
            computeBounds();
        } else if (this.visible && dt.column != this.endOffset) {
            this.baseCol += dt.column - this.endOffset;
            this.endOffset = dt.column;
            computeBounds();
        }
    }

    @Override
    public boolean isLeaf() {
        return this.isSingle;
    }

    @Override
    public boolean isDone() {
        // True once the bounds are final, whether narrowed or found empty.
        return this.needsRefresh;
    }

    /** Narrows the bounds to the cells that hold a value. */
    public void refreshBounds() {
        // Set first so that the empty outcome also counts as settled and no later query scans
        // again.
        this.needsRefresh = true;
        if (this.minRow == this.maxRow) {
            // Scans right from minOffset for the first value; lineStart follows it as a physical
            // index.
            do {
                this.lineStart = this.minOffset + this.lineOffset;
                TextCursor cell = this.currentLine[this.lineStart];
                TextCursor source = this.source;
                if (!AbstractLayout.matchesOrContains(cell, source)) {
                    int start = this.lineStart;
                    this.maxOffset = this.minOffset = start - this.lineOffset;
                    // lineEnd is moved to the last index for the right-to-left scan and restored
                    // to an exclusive end afterwards; with one value it ends at lineStart + 1.
                    if (start < --this.lineEnd) {
                        do {
                            if (!AbstractLayout.matchesOrContains(this.currentLine[this.lineEnd], source)) {
                                this.maxOffset = this.lineEnd - this.lineOffset;
                                break;
                            }
                        } while (--this.lineEnd != this.lineStart);
                    }
                    this.lineEnd++;
                    return;
                }
            } while (++this.minOffset <= this.maxOffset);
            invalidate();
            return;
        }
        int[] match = new int[4];
        // findMatch returns rows relative to baseRow and logical columns, so only the rows are
        // made absolute.
        if (findMatch(this.grid, this.baseRow, this.baseCol, this.offsets, this.dimensions, this.span, this.source, match)) {
            this.minRow = match[0] + this.baseRow;
            this.minOffset = match[1];
            this.maxRow = match[2] + this.baseRow;
            this.maxOffset = match[3];
            return;
        }
        invalidate();
    }
}
