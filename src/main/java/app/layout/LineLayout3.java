/*
 * Turns a source layout into a cached array form and hands out cursors that read that array
 * through a formula reference. On the first buildLine call, the nested LayoutState holds the
 * source; buildLine scans it once into a row array, a column array or a jagged grid, and stores
 * the data's origin in startIndex and endIndex. It also sets a phase code, so later calls skip the
 * scan. Each call then offsets the reference against the box and that origin. Based on the shape,
 * the reference size and the walker's state bits, it picks a blank SingleTileLayout, a GridRegion,
 * a RangeCursor3, a RunCursor or an array cursor.
 */
package app.layout;

import java.util.Arrays;

import app.util.ListUtil;

/**
 * An instance keeps one LayoutState, so every buildLine call on it shares the same scan result.
 */
public final class LineLayout3 {
    
    public final LayoutState state;
    public final CellRange2 box;
    public final int indent;
    public final int offset;
    
    public LineLayout3(CellRange2 box, int indent, int pad, 
                                              AbstractLayout source) {
        this.box = box;
        this.indent = indent;
        this.offset = pad;
        // The state starts in phase 0 holding the source layout; the first buildLine call replaces
        // that with the scanned data.
        state = new LayoutState(source);
    }

    /**
     * Returns the cursor for ref. Every branch out of phase 0 sets a new phase, so the source is
     * scanned at most once. Phase 4 returns the untouched source cast to Context2, and null comes
     * back only for a phase outside the handled codes.
     */
    public Context2 buildLine(FormulaReference ref,
                                      ReferenceWalker walker) {
        
        // Scan the source region once to find which 2D shape it has: a single
        // tile, a row of tiles (all on one row), a column of tiles (all on one
        // column), or a full grid. The result is cached in the layout state.
        final byte phase = state.phase;
    	EmptyNode blank = EmptyNode.EMPTY;
        if (phase == 0) {

            Object src = state.data;

            // Nothing to scan.
            if (src == null) {
                state.phase = 1;
            }
            else {

                AbstractLayout layout;

                if (src instanceof BaseSpan) {

                    BaseSpan span = (BaseSpan) src;
                    // An unvisited span is replaced by copyFor(walker) first; only the object kept
                    // here is marked done and given level 5.
                    span = span.visited ? span : (BaseSpan) span.copyFor(walker);

                    span.done = true;
                    span.level = 5;
                    layout = span;
                }
                else if (src instanceof FallbackTypedNode) {

                    FallbackTypedNode typed = (FallbackTypedNode) src;

                    typed = typed.visited ? typed : (FallbackTypedNode) typed.copyFor(walker);
                    layout = typed;
                }
                else {
                    // Any other source is handed back unchanged.
                    state.phase = 4;
                    layout = null;
                }

                if (layout != null) {

                    // data is cleared before the scan, so each branch below either stores its own
                    // array or leaves null, which the phase-1 path reads as no data.
                    state.data = null;

                    // A negative last row marks an empty source; with data null, the phase-1 path
                    // then returns a blank tile.
                    int rows = layout.getLastRow();

                    // Skip empty sources immediately.
                    if (rows < 0) {
                        state.phase = 1;
                    }
                    else {

                        int firstRow = layout.getFirstRow();
                        int firstCol = layout.getFirstColumn();
                        int lastCol = layout.getLastColumn();

                        // reset and rewind run before the advance calls, so reading starts at the
                        // first node.
                        layout.reset();
                        layout.rewind();

                        // Stays true while no cell of kind 11 has been seen.
                        boolean labelOnly;

                        // One row
                        if (rows == firstRow) {

                            // Single tile
                            if (lastCol == firstCol) {

                                // The source holds one cell, so one advance positions on it; its
                                // return value is not checked.
                                layout.advance();

                                TextCursor one = layout.getNode();

                                // A hit count of 11 moves the phase to its +16 variant (17, 18 or
                                // 19); otherwise the phase stays at 1, 2 or 3.
                                labelOnly = one.countHits() != 11;

                                state.data = new TextCursor[] { one };
                                // startIndex holds the first row and endIndex the first column of
                                // the data, and cursor selection subtracts them to turn sheet
                                // positions into array indexes.
                                state.startIndex = firstRow;
                                state.endIndex = firstCol;
                            }
                            // Several columns
                            else {

                            	state.startIndex = firstRow;
                            	state.endIndex = firstCol;

                            	int width = (lastCol - firstCol) + 1;
                            	
                                TextCursor[] row = new TextCursor[width];
                                // Every slot starts as the shared blank node, so columns the
                                // source skips read as blank instead of null.
                                Arrays.fill(row,0,width,blank);

                                state.data = row;

                                labelOnly = true;

                                while (layout.advance()) {

                                    TextCursor cell = layout.getNode();

                                    if (labelOnly && cell.countHits() == 11)
                                        labelOnly = false;

                                    // Cells go in by column relative to firstCol: with firstCol 3,
                                    // a cell in column 5 lands at index 2.
                                    row[layout.getColumn() - firstCol] = cell;
                                }
                            }

                            if (labelOnly) {
                                state.phase = 1;
                            }
                            else {
                                state.phase = 17;
                            }
                        }
                        else {

                            state.startIndex = firstRow;

                            // Single column
                            if (lastCol == firstCol) {

                                state.endIndex = firstCol;

                                // The same scheme as the row case, indexed by row relative to
                                // firstRow.
                                int height = (rows - firstRow) + 1;
                        				TextCursor[] col =	new TextCursor[height];
                                Arrays.fill(col,0,height,blank);

                                state.data = col;

                                labelOnly = true;

                                while (layout.advance()) {

                                    TextCursor cell = layout.getNode();

                                    if (labelOnly && cell.countHits() == 11)
                                        labelOnly = false;

                                    col[layout.getRow() - firstRow] = cell;
                                }

                                if (labelOnly) {
                                    state.phase = 2;
                                }
                                else {
                                    state.phase = 18;
                                }
                            }
                            // Full grid
                            else {

                                // Rows are built one at a time in scratch. Scratch is flushed into
                                // grid whenever the row index changes, and once more after the
                                // loop for the last row.
                                int height = (rows - firstRow) + 1;

                                TextCursor[][] grid = new TextCursor[height][];
                                // starts[r] records where row r's first cell sits, relative to
                                // firstCol, and so where that row's stored segment begins.
                                int[] starts = new int[height];

                                int width = (lastCol - firstCol) + 1;

                                TextCursor[] scratch = new TextCursor[width];
                                Arrays.fill(scratch,0,width,blank);

                            	
                                labelOnly = true;
                                // aligned stays true while each new row's first cell sits at the
                                // same index as the previous row's start.
                                boolean aligned = true;

                                // prev is the row being built; current is the index of the latest
                                // cell in scratch.
                                int prev = -1;

                                int current = -1;

                                while (layout.advance()) {

                                    int row = layout.getRow() - firstRow;

                                    // Row changed
                                    if (row != prev) {

                                        // Flush previous row into grid
                                        if (current > -1) {

                                            int p = starts[prev];

                                            // A row that starts at index 0 and ends at width-1 is
                                            // taken whole; otherwise only indexes p to current are
                                            // kept. For example, width 5, p 1 and current 3 give n
                                            // 3, which copies scratch[1..3].
                                            int n = (p == 0 && current == width - 1) ? scratch.length : (current - p) + 1;

                                            if (n == scratch.length) {
                                                // The whole scratch array becomes that row, so a new
                                                // array is allocated rather than overwriting the
                                                // stored row.
                                                grid[prev] = scratch;
                                                scratch = new TextCursor[scratch.length];
                                            }
                                            else {
                                                TextCursor[] seg = new TextCursor[n];
                                                System.arraycopy(scratch, p, seg, 0, n);
                                                grid[prev] = seg;
                                            }
                                            // Whether reused or new, scratch is reset to blank so
                                            // gaps in the next row read as blank, not as leftovers
                                            // or null.
                                            Arrays.fill(scratch,0,scratch.length,blank);

                                            // This first position of the new row is compared with
                                            // the previous row's start below, then recorded as the
                                            // new row's start.
                                            current = layout.getWidth() - firstCol;

                                            if (aligned && current != starts[prev])
                                                aligned = false;
                                        }
                                        else
                                            current = layout.getWidth() - firstCol;

                                        starts[row] = current;
                                        prev = row;
                                    }
                                    else
                                        current = layout.getWidth() - firstCol;

                                    TextCursor cell = layout.getNode();

                                    if (labelOnly && cell.countHits() == 11)
                                        labelOnly = false;

                                    // Within a row, cells sit at their full index in scratch; only
                                    // the flush trims them to the segment.
                                    scratch[current] = cell;
                                }

                                state.phase = labelOnly
                                        ? (byte) 3
                                        : (byte) 19;

                                // The loop flushes only on a row change, so the last row, still in
                                // prev, is stored here with the same whole-or-segment rule.
                                int p = starts[prev];

                                int n = (p == 0 && current == width - 1) ? scratch.length : (current - p) + 1;

                                if (n == scratch.length) {
                                    grid[prev] = scratch;
                                }
                                else {
                                    TextCursor[] seg = new TextCursor[n];
                                    System.arraycopy(scratch, p, seg, 0, n);
                                    grid[prev] = seg;
                                }

                                // When every row starts at the same index, that index is added to
                                // endIndex and starts is dropped, so column lookups need no
                                // per-row shift.
                                if (aligned) {
                                    state.endIndex = starts[prev] + firstCol;

                                    starts = null;
                                }
                                else {
                                    // Otherwise endIndex stays at firstCol and starts is kept, so
                                    // each row is shifted by its own start at lookup time.
                                    state.endIndex = firstCol;
                                }

                                // Stored as grid, starts (or null) and firstCol + width; the last
                                // entry is read back as startColumn and used as the upper limit on
                                // target columns.
                                state.data = new Object[] { grid, starts, firstCol + width };
                            }
                        }
                    }
                }
            }
        }

        byte resolvedPhase = state.phase;

        // Single row (1 or 17)
        if (resolvedPhase == 1 || resolvedPhase == 17) {

            // A null array means the source was absent or empty, so every cell of the reference
            // reads as blank.
            TextCursor[] single = (TextCursor[]) state.data;

            if (single == null)
                return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());

            // y is the data row minus the reference row, and x is the reference column (its low 14
            // bits) minus the data's first column. For example, with a box at 0,0, data on row 2
            // starting at column 3, and a reference at row 1, column 5, y is 1 and x is 2.
            int y = (state.startIndex + box.minRow) - ref.row;
            int x = (ref.columnField & 0x3FFF) - box.minColumn - state.endIndex;

            // A nonzero walker.state lets the reference move with the walker: bit 1 for rows and
            // bit 2 for columns. Each bit applies only when that axis of the reference is not
            // absolute.
            if (walker.state != 0) {

                if (!ref.isRowAbsolute() && (walker.state & 1) != 0) {

                    // shifted places the data row relative to the walker's row. For example,
                    // walker.row 2 and y 1 give 3, which passes for a walker range of rows 0 to 4
                    // and height 1, since 3 ≥ 0 and 3 − 4 < 1.
                    int shifted = walker.row + y;

                    if (shifted - walker.range.minRow >= 0 && shifted - walker.range.maxRow < ref.getHeight()) {

                        if (ref.isColumnAbsolute())
                            return LayoutState.createRun(ref, walker, single, x, y, true);

                        // The column test checks that the reference's columns, swept across the
                        // walker's column range, overlap some index of single; otherwise a blank
                        // tile is returned.
                        return ref.getWidth() + walker.range.maxColumn + x - walker.column >= 1
                                && walker.range.minColumn + x - walker.column < single.length
                                ? new RunCursor(single, false, x, ref.getWidth(), y, ref.getHeight(), 8, blank, walker.row, walker.column, true, true)
                                : new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                    }

                    return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                }

                if (!ref.isColumnAbsolute() && (walker.state & 2) != 0) {

                    // For fixed rows, the data row must fall inside the reference height, and the
                    // swept columns must still overlap single.
                    if (y >= 0 && y < ref.getHeight()
                            && ref.getWidth() + walker.range.maxColumn + x - walker.column >= 1
                            && walker.range.minColumn + x - walker.column < single.length) {

                        // A one-row reference reads a plain range; a taller one needs a RunCursor
                        // that also tracks the row offset y.
                        return ref.getHeight() == 1
                                ? new RangeCursor3(single, false, x, ref.getWidth(), 8, blank, walker.column, true)
                                : new RunCursor(single, false, x, ref.getWidth(), y, ref.getHeight(), 8, blank, walker.row, walker.column, false, true);
                    }

                    return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                }
            }

        	// With no relative axis, the data row must lie inside the reference's rows before a
        	// run is built.
        	return y >= 0 && y < ref.getHeight() 
						? LayoutState.createRun(ref, walker, single, x, y, false)
						: new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
        }
        else {

            // Single column (2 or 18)
            if (resolvedPhase == 2 || resolvedPhase == 18) {

                TextCursor[] column = (TextCursor[]) state.data;

                if (column == null)
                    return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());

                // The column case swaps the roles: x is the data column minus the reference
                // column, and y is the reference row minus the data row.
                int x = (state.endIndex + box.minColumn) - (ref.columnField & 0x3FFF);
                int y = ref.row - box.minRow - state.startIndex;

                if (walker.state != 0) {

                    if (!ref.isColumnAbsolute() && (walker.state & 2) != 0) {

                        int shifted = walker.column + x;

                        // The same overlap test as the row case, applied to columns with shifted
                        // taken from walker.column.
                        if (shifted - walker.range.minColumn >= 0 && shifted - walker.range.maxColumn < ref.getWidth()) {

                            if (ref.isRowAbsolute())
                                return LayoutState.createReverseRun(ref, walker, column, y, x, true);

                            return ref.getHeight() + walker.range.maxRow + y - walker.row >= 1
                                    && walker.range.minRow + y - walker.row < column.length
                                    ? new RunCursor(column, true, y, ref.getHeight(), x, ref.getWidth(), 8, blank, walker.row, walker.column, true, true)
                                    : new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                        }

                        return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                    }

                    if (!ref.isRowAbsolute() && (walker.state & 1) != 0) {

                        // For fixed columns, the data column must fall inside the reference width,
                        // and the swept rows must overlap column.
                        if (x >= 0 && x < ref.getWidth()
                                && ref.getHeight() + walker.range.maxRow + y - walker.row >= 1
                                && walker.range.minRow + y - walker.row < column.length) {

                            return ref.getWidth() == 1
                                    ? new RangeCursor3(column, true, y, ref.getHeight(), 8, blank, walker.row, true)
                                    : new RunCursor(column, true, y, ref.getHeight(), x, ref.getWidth(), 8, blank, walker.row, walker.column, true, false);
                        }

                        return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                    }
                }

                // With no relative axis, the data column must lie inside the reference width.
                return x >= 0 && x < ref.getWidth()
                        ? LayoutState.createReverseRun(ref, walker, column, y, x, false)
                        : new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
            }
            else {
                // Full grid (3 or 19)
                if (resolvedPhase == 3 || resolvedPhase == 19) {

                    Object[] parts = (Object[]) state.data;

                    TextCursor[][] rowMajor = (TextCursor[][]) parts[0];
                    // rowStarts is null when all rows were aligned, and then no per-row shift is
                    // applied.
                    int[] rowStarts = (int[]) (parts[1] == null ? null : parts[1]);

                    int startColumn = (int) parts[2];

                    // Both targets are the reference position minus the box origin and the stored
                    // data origin, so 0,0 is the first stored cell.
                    int targetRow = ref.row - box.minRow - state.startIndex;
                    int targetColumn = (ref.columnField & 0x3FFF) - box.minColumn - state.endIndex;

                    if (walker.state != 0) {

                        if (!ref.isRowAbsolute() && (walker.state & 1) != 0) {

                            // The reference's rows, swept across the walker's row range, must
                            // overlap some stored row.
                            if (ref.getHeight() + walker.range.maxRow + targetRow - walker.row >= 1
                                    && walker.range.minRow + targetRow - walker.row < rowMajor.length) {

                                // With an absolute column, only a target column at or left of
                                // -width puts the whole reference before the data, so only that
                                // case gives a blank tile.
                                if (ref.isColumnAbsolute())
                                    return targetColumn <= -ref.getWidth()
                                            ? new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth())
                                            : new ArrayRangeCursor(rowMajor, targetRow, targetColumn, rowStarts, ref.getHeight(), ref.getWidth(), 8, blank, walker.row, walker.column, true, false, startColumn);

                                return ref.getWidth() + walker.range.maxColumn + targetColumn - walker.column >= 1
                                        && walker.range.minColumn + targetColumn - walker.column < startColumn
                                        ? new ArrayRangeCursor(rowMajor, targetRow, targetColumn, rowStarts, ref.getHeight(), ref.getWidth(), 8, blank, walker.row, walker.column, true, true, startColumn)
                                        : new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                            }

                            return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                        }

                        // From here on rows are fixed, so a target row past the last stored row,
                        // or a reference ending above row 0, shows no data.
                        if (targetRow >= rowMajor.length || ref.getHeight() + targetRow < 1)
                            return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());

                        if (!ref.isColumnAbsolute() && (walker.state & 2) != 0) {

                            // A one-row reference reads a single stored row, which may be shorter
                            // than the grid width.
                            if (ref.getHeight() == 1) {
                                TextCursor[] line = rowMajor[targetRow];

                                // A row with no stored cells yields a blank tile.
                                if (line == null)
                                    return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());

                                // Row entries are stored from the row's own first column on.
                                if (rowStarts != null && targetRow < rowStarts.length)
                                    targetColumn -= rowStarts[targetRow];

                                return ref.getWidth() + walker.range.maxColumn + targetColumn - walker.column >= 1
                                        && walker.range.minColumn + targetColumn - walker.column < line.length
                                        ? new RangeCursor3(line, false, targetColumn, ref.getWidth(), 8, blank, walker.column, true)
                                        : new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                            }

                            return ref.getWidth() + walker.range.maxColumn + targetColumn - walker.column >= 1
                                    && walker.range.minColumn + targetColumn - walker.column < startColumn
                                    ? new ArrayRangeCursor(rowMajor, targetRow, targetColumn, rowStarts, ref.getHeight(), ref.getWidth(), 8, blank, walker.row, walker.column, false, true, startColumn)
                                    : new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                        }
                    }

                    // With no moving axis, a one-row reference reads only its target row, shifted
                    // by that row's start.
                    if (ref.getHeight() == 1) {

                        if (targetRow >= 0 && targetRow < rowMajor.length) {

                            TextCursor[] row = rowMajor[targetRow];

                            if (row != null) {

                                if (rowStarts != null && targetRow < rowStarts.length)
                                    targetColumn -= rowStarts[targetRow];

                                return LayoutState.createRun(ref, walker, row, targetColumn, 0, false);
                            }
                        }

                        // A missing or out-of-range row gives a blank tile one row high.
                        return new SingleTileLayout(blank, 8, 1, ref.getWidth());
                    }

                    // A one-column reference reads down the grid with ArrayCursor when its column
                    // lies below startColumn and its rows overlap the grid.
                    if (ref.getWidth() == 1) {

                        if (targetColumn >= 0 && targetColumn < startColumn && targetRow < rowMajor.length && targetRow + ref.getHeight() >= 1)
                            return new ArrayCursor(rowMajor, targetRow, targetColumn, rowStarts, ref.getHeight(), 8, blank, walker.row, walker.column, false, false, startColumn);

                        return new SingleTileLayout(blank, 8, ref.getHeight(), 1);
                    }

                    // The general case needs the reference to overlap the grid on both axes.
                    if (targetRow < rowMajor.length && targetRow + ref.getHeight() >= 1 && targetColumn < startColumn && targetColumn + ref.getWidth() >= 1)
                        return new ArrayRangeCursor(rowMajor, targetRow, targetColumn, rowStarts, ref.getHeight(), ref.getWidth(), 8, blank, walker.row, walker.column, false, false, startColumn);

                    return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());
                }
            }
        }

        // Phase 4 means the source was not a recognised type, and it is returned as given.
        if (state.phase == 4)
            return (Context2) state.data;

        return null;
    }

    /**
     * Holds the shared scan result: phase says how to read data, while startIndex and endIndex
     * give the data's first row and first column (for aligned grids, the column of the first
     * stored cell).
     */
    public final class LayoutState {
        
        public int startIndex = 0;
        public int endIndex = 0;
        public byte phase = 0;
        public Object data;

        public LayoutState(AbstractLayout layout) {
            data = layout;
        }
        

        /**
         * path is one row of cells, y is the reference's column offset into it, and indent is the
         * row offset passed on to the cursor.
         */
        public static AbstractLayout createRun(FormulaReference ref,
                ReferenceWalker walker, TextCursor[] path, int y, int indent, boolean mirror) {

            int width = ref.getWidth();
            EmptyNode blank = EmptyNode.EMPTY;
            
            // A one-column reference needs a single cell, which is blank when y falls outside path
            // or the slot is null.
            if (width == 1) {

                if (y < 0 || y >= path.length)
                    return new SingleTileLayout(blank, 8, ref.getHeight(), 1);

                TextCursor node = path[y];

                return node == null ? new SingleTileLayout(blank, 8, ref.getHeight(), 1)
                        : new GridRegion(node, blank, 8, ref.getHeight(), 1, indent,
                                0, walker.row, walker.column, mirror, false);
            }
            // The visible part of the placed run, in path coordinates, is
            // [y, y + width - 1]. When this range is entirely past one end of
            // the path there is nothing left to draw.
            else if (y >= path.length || y + width < 1)
                return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());

            // Only path[0] is reached here. For example, y = -2 with width 3 puts path[0] under
            // the reference's third cell, passed as offset -y = 2.
            if (y + width == 1) {

                return new GridRegion(path[0], blank, 8, ref.getHeight(), ref.getWidth(),
                        indent, -y, walker.row, walker.column, mirror, false);
            }
            else if (y == path.length - 1) {

                return new GridRegion(path[y], blank, 8, ref.getHeight(), ref.getWidth(),
                        indent, 0, walker.row, walker.column, mirror, false);
            }

            // A one-row reference reads a plain range; otherwise a run over both axes.
            if (ref.getHeight() == 1)
                return new RangeCursor3(path, false, y, ref.getWidth(), 8, blank,
                        walker.column, false);
            
            return new RunCursor(path, false, y, ref.getWidth(), indent, ref.getHeight(), 8, blank, walker.row, walker.column, mirror, false);
        }
        
        
        /**
         * Mirrors createRun for a column of cells: height takes the place of width, and the
         * offsets go to the other axis of GridRegion.
         */
        public static AbstractLayout createReverseRun(FormulaReference ref,
                ReferenceWalker walker, TextCursor[] path, int y, int indent, boolean mirror) {

            int height = ref.getHeight();
            EmptyNode blank = EmptyNode.EMPTY;
            
            if (height == 1) {

                if (y < 0 || y >= path.length)
                    return new SingleTileLayout(blank, 8, 1, ref.getWidth());

                TextCursor node = path[y];

                return node == null ? new SingleTileLayout(blank, 8, 1, ref.getWidth())
                        : new GridRegion(node, blank, 8, 1, ref.getWidth(), 0,
                                indent, walker.row, walker.column, false, mirror);
            }
            else if (y >= path.length || y + ref.getHeight() < 1)
                return new SingleTileLayout(blank, 8, ref.getHeight(), ref.getWidth());

            if (y + ref.getHeight() == 1) {

                return new GridRegion(path[0], blank, 8, ref.getHeight(), ref.getWidth(),
                        -y, indent, walker.row, walker.column, false, mirror);
            }
            else if (y == path.length - 1) {

                return new GridRegion(path[y], blank, 8, ref.getHeight(), ref.getWidth(),
                        0, indent, walker.row, walker.column, false, mirror);
            }

            // A one-column reference reads a plain vertical range; a wider one needs a RunCursor.
            if (ref.getWidth() == 1)
                return new RangeCursor3(path, true, y, ref.getHeight(), 8, blank,
                        walker.row, false);

            return new RunCursor(path, true, y, ref.getHeight(), indent, ref.getWidth(), 8, blank, walker.row, walker.column, false, mirror);
        }
    }

    @Override
    public final String toString() {
        // The text form shows the box only.
        return ListUtil.toDebugString(box);
    }
}
