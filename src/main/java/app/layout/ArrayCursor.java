package app.layout;

/**
 * Single-column cursor over a jagged grid, one cell per row in the window baseRow..baseRow+span-1.
 * Row r reads column baseCol - offsets[r] when offsets covers r, else baseCol. Cells that match or
 * contain source count as blank.
 */
public final class ArrayCursor extends RangeSpan {
    public final TextCursor[][] cells;
    public final int span;
    public final int[] offsets;
    public final boolean hasOffsets;
    public final int bound;
    public final boolean single;
    public int baseRow;
    public int baseCol;
    public boolean scanned;
    public boolean exhausted;
    public int rowIndex;
    public int lastRow;
    public TextCursor current;
    public int rowPos;
    public int colPos;

    /**
     * Copies share the cells and offsets arrays, so a value written back by resolveCurrent is seen
     * by every copy.
     */
    public ArrayCursor(ArrayCursor src) {
        super(src.level, src.source, src.startOffset, src.endOffset, src.breakable, src.visible);
        this.cells = src.cells;
        this.span = src.span;
        this.offsets = src.offsets;
        this.hasOffsets = src.hasOffsets;
        this.bound = src.bound;
        this.single = src.single;
        this.baseRow = src.baseRow;
        this.baseCol = src.baseCol;
        this.scanned = src.scanned;
        this.exhausted = src.exhausted;
        this.rowIndex = src.rowIndex;
        this.lastRow = src.lastRow;
        this.current = src.current;
        this.rowPos = src.rowPos;
        this.colPos = src.colPos;
    }

    public ArrayCursor(TextCursor[][] cells, int baseRow, int baseCol, int[] offsets, int span, int level, TextCursor source, int startOffset, int endOffset, boolean breakable, boolean visible, int bound) {
        super(level, source, startOffset, endOffset, breakable, visible);
        this.cells = cells;
        this.span = span;
        // Any span below 2 puts the cursor in single-cell mode, where advance and seek always
        // return false.
        this.single = span < 2;
        this.offsets = offsets;
        this.hasOffsets = offsets != null;
        this.bound = bound;
        this.baseRow = baseRow;
        this.baseCol = baseCol;
        // Must run last, since reset reads cells, span, bound, offsets and both base fields.
        reset();
    }

    // Recomputes the visible row window from the base row and column.
    public final void reset() {
        // rowPos starts one row above the window so the first advance lands on baseRow.
        this.rowPos = this.baseRow - 1;
        this.colPos = this.baseCol;
        this.scanned = false;
        this.exhausted = false;
        TextCursor[][] grid = this.cells;
        int r = this.baseRow;
        if (r < grid.length) {
            int c = this.baseCol;
            if (c < this.bound) {
                int len = this.span;
                // A window wholly above the grid (baseRow <= -span) or a negative column shows
                // nothing; the else branch marks it scanned and falls through to markEnd.
                if (r > -len && c >= 0) {
                    if (this.single || r == grid.length - 1) {
                        this.rowPos = r;
                    } else if (r + len == 1) {
                        // The window ends at row 0, so only that row overlaps the grid. Example:
                        // span 3 from baseRow -2 covers rows -2..0.
                        this.rowPos = 0;
                    }
                    // More than one grid row remains: keep the clipped window and leave the blank
                    // scan to seekFirst. Example: baseRow -2, span 5 and 10 rows give rowIndex 0,
                    // lastRow 2.
                    if (this.rowPos < r) {
                        this.scanned = false;
                        this.rowIndex = Math.max(0, r);
                        this.lastRow = Math.min(this.baseRow + len, grid.length) - 1;
                        return;
                    }
                    this.scanned = true;
                    if (this.hasOffsets && this.rowPos < this.offsets.length) {
                        this.colPos = c - this.offsets[this.rowPos];
                    }
                    if (this.colPos >= 0) {
                        TextCursor[] row = this.cells[this.rowPos];
                        int cp = this.colPos;
                        if (cp < row.length) {
                            // Single mode ends the cursor but keeps current, because cellAt, slice
                            // and containsSource read current in this mode.
                            if (this.single) {
                                markEnd();
                                this.current = this.cells[this.rowPos][this.colPos];
                                return;
                            }
                            this.current = row[cp];
                            // A lone non-blank cell becomes a one-row range; a blank cell or a
                            // column past the row's end ends the cursor.
                            if (!AbstractLayout.matchesOrContains(this.current, this.source)) {
                                this.rowIndex = this.rowPos;
                                this.lastRow = this.rowPos;
                                return;
                            }
                        }
                    }
                } else {
                    this.scanned = true;
                }
                markEnd();
                return;
            }
        }
        this.scanned = true;
        markEnd();
    }

    @Override
    public final TextCursor getCurrent() {
        // Kind 11 cells are sheet references; resolved values replace them in the grid.
        if (this.current.getKind() == 11) {
            SheetReference origin = (SheetReference) this.current;
            if (origin.range.getFlags() == 2) {
                this.current = origin.range.resolveNext();
                // Writing back means later reads of this cell, here or in a copy, get the resolved
                // value and skip the reference.
                this.cells[this.rowPos][this.colPos] = this.current;
            }
        }
        return this.current;
    }

    @Override
    public final int getColumn() {
        return this.rowPos - this.baseRow;
    }

    @Override
    public final boolean isDone() {
        return this.scanned;
    }

    @Override
    public final int getFirstIndex() {
        // With one column both column bounds are 0; -1 means no non-blank cell was found.
        if (!this.scanned) seekFirst();
        if (this.exhausted) return -1;
        return 0;
    }

    @Override
    public final int getRow() {
        return this.rowPos - this.baseRow;
    }

    @Override
    public final int getLastIndex() {
        if (!this.scanned) seekFirst();
        if (this.exhausted) return -1;
        return 0;
    }

    @Override
    public final boolean isOpen() {
        return true;
    }

    @Override
    public final boolean moveTo(int pos, int index) {
        if (this.single || this.exhausted) {
            return false;
        } else {
            // pos is relative to baseRow. Targets at or above rowIndex settle on rowIndex;
            // otherwise advance moves to the first non-blank row at or after the target. False
            // means none remains up to lastRow.
            int target = pos + this.baseRow;
            if (target <= this.rowIndex) {
                if (this.scanned) {
                    this.rowPos = this.rowIndex;
                    return true;
                } else if (this.rowPos == this.rowIndex) {
                    return true;
                } else {
                    // One row back so advance re-reads rowIndex itself.
                    this.rowPos = this.rowIndex - 1;
                }
            } else if (target == this.rowPos && target <= this.lastRow) {
                return true;
            } else {
                // One row back so advance tests the target row first.
                this.rowPos = target - 1;
            }
            return advance();
        }
    }

    // Narrows rowIndex..lastRow to the first and last rows whose cell differs from the source.
    public final void seekFirst() {
        // Set before scanning so later getters never rescan, even when this call ends in markEnd.
        this.scanned = true;
        int probe = this.baseCol;
        do {
            TextCursor[] row = this.cells[this.rowIndex];
            if (row != null) {
                if (this.hasOffsets) {
                    int[] offs = this.offsets;
                    int r = this.rowIndex;
                    probe = r < offs.length ? this.baseCol - offs[r] : this.baseCol;
                }
                int cp = probe;
                // Null rows, probe columns outside the row and blank cells are all skipped.
                if (cp <= -1 || cp >= row.length || AbstractLayout.matchesOrContains(row[cp], this.source)) {
                    continue;
                }
                if (this.lastRow > this.rowIndex) {
                    do {
                        row = this.cells[this.lastRow];
                        if (row != null) {
                            if (this.hasOffsets) {
                                int[] offs = this.offsets;
                                int r = this.lastRow;
                                probe = r < offs.length ? this.baseCol - offs[r] : this.baseCol;
                            }
                            if (probe > -1 && probe < row.length && !AbstractLayout.matchesOrContains(row[probe], this.source)) {
                                return;
                            }
                        }
                        this.lastRow -= 1;
                    } while (this.lastRow != this.rowIndex);
                    // probe was last computed for a lower row; recompute it for rowIndex before
                    // reading that cell.
                    if (this.hasOffsets) {
                        int[] offs = this.offsets;
                        int r = this.rowIndex;
                        probe = r < offs.length ? this.baseCol - offs[r] : this.baseCol;
                    }
                    // current is set only when one non-blank row remains; cellAt and advance rely
                    // on it when rowIndex equals lastRow.
                    this.current = this.cells[this.rowIndex][probe];
                } else {
                    this.current = row[probe];
                }
                return;
            }
        } while (++this.rowIndex <= this.lastRow);
        // No non-blank row anywhere in the window.
        markEnd();
    }

    @Override
    public final int size() {
        return this.span;
    }

    @Override
    public final boolean skipTo(int pos) {
        return moveTo(pos, 0);
    }

    @Override
    public final boolean sameAs(TextCursor other) {
        TextCursor self = this.single ? this.current : this.source;
        return AbstractLayout.matchesOrContains(other, self);
    }

    @Override
    public final void setTarget(ReferenceWalker ref) {
        // breakable ties the base row to the reference row kept in startOffset; visible ties the
        // base column to the column kept in endOffset. Example: startOffset 5 and ref.row 8 move
        // baseRow down by 3. Any move reruns reset, rebuilding all scan state.
        if (this.breakable && ref.row != this.startOffset) {
            int delta = ref.row - this.startOffset;
            this.baseRow += delta;
            this.startOffset = ref.row;
            if (this.visible && ref.column != this.endOffset) {
                delta = ref.column - this.endOffset;
                this.baseCol += delta;
                this.endOffset = ref.column;
            }
            reset();
        } else if (this.visible && ref.column != this.endOffset) {
            int delta = ref.column - this.endOffset;
            this.baseCol += delta;
            this.endOffset = ref.column;
            reset();
        }
    }

    @Override
    public final Context2 sliceFrom(int index) {
        if (this.single) {
            return new FixedTypeNode(this.current);
        }
        TextCursor cell = cellAt(index, 0);
        return new FixedTypeNode(cell);
    }

    @Override
    public final void rewind() {
        if (!this.single && !this.exhausted) {
            // The next advance lands on rowIndex, the first non-blank row.
            this.rowPos = this.rowIndex - 1;
        }
    }

    @Override
    public final int getStep() {
        if (!this.scanned) seekFirst();
        return this.exhausted ? -1 : this.rowIndex - this.baseRow;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker ob) {
        return new ArrayCursor(this);
    }

    /**
     * Ends the cursor. The -1 bounds are what pixelBounds tests on its absolute path.
     */
    public final void markEnd() {
        this.exhausted = true;
        this.rowIndex = -1;
        this.lastRow = -1;
    }

    @Override
    public final int getLimit() {
        if (!this.scanned) seekFirst();
        return this.exhausted ? -1 : this.lastRow - this.baseRow;
    }

    @Override
    public final Context2 sliceTo(int i) {
        return this;
    }

    @Override
    public final boolean isLeaf() {
        return this.single;
    }

    @Override
    public final boolean isEnd() {
        return this.single;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final boolean findNext(ReferenceWalker ref, int[] out) {
        if (this.breakable || this.visible) {
            int maxRows = this.span;
            // Relative references widen the window over all of ref.range: rows grow by rowCount -
            // 1 and columns cover columnCount. Each base moves by the distance from the stored
            // offset to the range's first row or column.
            int baseR = this.breakable ? this.baseRow + (ref.range.minRow - this.startOffset) : this.baseRow;
            if (this.breakable) maxRows += ref.range.rowCount() - 1;
            int baseC = this.visible ? this.baseCol + (ref.range.minColumn - this.endOffset) : this.baseCol;
            int maxCols = this.visible ? ref.range.columnCount() : 1;
            return ArrayRangeCursor.findMatch(this.cells, baseR, baseC, this.offsets, maxRows, maxCols, this.source, out);
        } else {
            // Absolute reference: out holds first row, first column, last row and last column of
            // the non-blank run, relative to baseRow, with both columns 0.
            if (!this.scanned) seekFirst();
            if (this.exhausted) return false;
            out[0] = this.rowIndex - this.baseRow;
            out[1] = 0;
            out[2] = this.lastRow - this.baseRow;
            out[3] = 0;
            return true;
        }
    }

    @Override
    public final boolean findPrev(ReferenceWalker ref, int[] out) {
        if (this.breakable || this.visible) {
            int[] scratch = new int[4];
            int maxRows = this.span;
            int baseR = this.breakable ? this.baseRow + (ref.range.minRow - this.startOffset) : this.baseRow;
            if (this.breakable) maxRows += ref.range.rowCount() - 1;
            int baseC = this.visible ? this.baseCol + (ref.range.minColumn - this.endOffset) : this.baseCol;
            int maxCols = this.visible ? ref.range.columnCount() : 1;
            if (ArrayRangeCursor.findMatch(this.cells, baseR, baseC, this.offsets, maxRows, maxCols, this.source, scratch)) {
                // Each (row, column) pair becomes a linear index. Example: maxCols 3, row 2,
                // column 1 gives 7.
                out[0] = scratch[0] * maxCols + scratch[1];
                out[1] = scratch[2] * maxCols + scratch[3];
                return true;
            }
            return false;
        } else {
            if (!this.scanned) seekFirst();
            // lastRow is -1 after markEnd.
            if (this.lastRow < 0) return false;
            out[0] = this.rowIndex - this.baseRow;
            out[1] = this.lastRow - this.baseRow;
            return true;
        }
    }

    @Override
    public final TextCursor cellAt(int r, int c) {
        if (this.single) return this.current;
        TextCursor self = this.source;
        // Rows outside rowIndex..lastRow, null rows and columns outside a row all read as source.
        if (this.exhausted) return self;
        int target = r + this.baseRow;
        if (target < this.rowIndex || target > this.lastRow) return self;
        // One non-blank row: its cell is already held in current.
        if (this.rowIndex == this.lastRow) return this.current;
        TextCursor[] row = this.cells[target];
        if (row == null) return self;
        int cp = this.baseCol;
        if (this.hasOffsets && target < this.offsets.length) {
            cp -= this.offsets[target];
        }
        if (cp <= -1 || cp >= row.length) return self;
        return row[cp];
    }

    @Override
    public final int getDepth() {
        return this.span;
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        if (!this.scanned) seekFirst();
        return this.exhausted ? -1 : this.rowIndex - this.baseRow;
    }

    @Override
    public final int getTotal() {
        if (!this.scanned) seekFirst();
        return this.exhausted ? -1 : this.lastRow - this.baseRow;
    }

    @Override
    public final boolean advance() {
        if (this.single || this.exhausted) {
            return false;
        }
        this.rowPos += 1;
        if (this.rowPos <= this.lastRow) {
            // One non-blank row: current already holds its cell, so no row is read.
            if (this.rowIndex == this.lastRow) {
                return true;
            }
            TextCursor[][] grid = this.cells;
            TextCursor self = this.source;
            int[] offs = this.offsets;
            boolean hasRow = this.hasOffsets;
            TextCursor[] row = grid[this.rowPos];
            if (row != null) {
                // colPos is only recomputed when offsets exist; without them it keeps baseCol from
                // reset.
                if (hasRow) {
                    if (this.rowPos < offs.length) {
                        this.colPos = this.baseCol - offs[this.rowPos];
                    } else {
                        this.colPos = this.baseCol;
                    }
                }
                int c = this.colPos;
                if (c > -1 && c < row.length) {
                    this.current = row[c];
                    if (!AbstractLayout.matchesOrContains(this.current, self)) {
                        return true;
                    }
                }
            }
            // Skip null rows, short rows and blank cells until a non-blank cell turns up or
            // lastRow is passed.
            while (true) {
                this.rowPos += 1;
                if (this.rowPos > this.lastRow) {
                    return false;
                }
                row = grid[this.rowPos];
                if (row != null) {
                    if (hasRow) {
                        if (this.rowPos < offs.length) {
                            this.colPos = this.baseCol - offs[this.rowPos];
                        } else {
                            this.colPos = this.baseCol;
                        }
                    }
                    int c = this.colPos;
                    if (c > -1 && c < row.length) {
                        this.current = row[c];
                        if (!AbstractLayout.matchesOrContains(this.current, self)) {
                            return true;
                        }
                    }
                }
            }
        } else {
            return false;
        }
    }
}
