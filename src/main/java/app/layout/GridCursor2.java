/*
 * Walks the union of two child cursors over a grid of columns by rows cells, using the
 * column-major flat index column * rows + row. It yields each cell where either child sits, in
 * ascending order. The constructor reads isEnd and isOpen on each child to choose how that child
 * is driven: by full position, by row alone and restarted in every column, or by column alone
 * while covering every row of that column. moveTo and advance move the children and then merge
 * their cells, keeping the earlier one as current. beginFlag and endFlag record whether the first
 * child is current and whether it still has a position; middleFlag and startFlag record the same
 * for the second child.
 */
package app.layout;

public final class GridCursor2 extends CompositeRegion {
    public final int columns;
    /**
     * True when the first child is open but not at its end: it is moved by column alone and counts
     * as holding every row of each column it reaches.
     */
    public final boolean columnLocked;
    /**
     * True when the first child reports isEnd: it is moved by row number alone and restarted at
     * the top of every new column.
     */
    public final boolean rowFixed;
    /**
     * True when the second child reports isEnd and the first does not; the second is then driven
     * by row and restarted per column, as the first is under rowFixed.
     */
    public final boolean columnFixed;
    public final int rows;
    /**
     * True when the second child is open and not at its end: it is moved by column alone and
     * covers every row of that column, mirroring columnLocked. It is false whenever columnLocked
     * is true.
     */
    public final boolean rowLocked;
    /**
     * Current cell. Inside advance, column == columns and row == rows act as a past-the-end
     * sentinel; reset uses column -1 with row == rows.
     */
    public int column, row;

    /**
     * Copies the mode flags and dimensions and rebinds the combiner and both children to context;
     * cachedResult is shared by reference.
     */
    public GridCursor2(GridCursor2 source, ReferenceWalker context) {
        super(context, (RangeSpec) source.combiner.withContext(context), source.first.copyWith(context), source.second.copyWith(context));
        cachedResult = source.cachedResult;
        columns = source.columns;
        rows = source.rows;
        rowFixed = source.rowFixed;
        columnFixed = source.columnFixed;
        columnLocked = source.columnLocked;
        rowLocked = source.rowLocked;
    }

    /**
     * Derives the four mode flags from the children. For example, a first child that is open with
     * a cursor at its end gives columnLocked and columnFixed; a first child at its end with an
     * open cursor gives rowFixed and rowLocked.
     */
    public GridCursor2(Context2 first, Context2 cursor, RangeSpec range, ReferenceWalker context, int columns, int rows) {
        super(context, range, first, cursor);
        this.columns = columns;
        this.rows = rows;

        if (first.isEnd()) {
            rowFixed = true;
            columnLocked = false;
            columnFixed = false;
            rowLocked = cursor.isOpen();
        } else {
            rowFixed = false;

            if (first.isOpen()) {
                columnLocked = true;
                rowLocked = false;
                columnFixed = cursor.isEnd();
            } else {
                columnLocked = false;

                if (cursor.isEnd()) {
                    columnFixed = true;
                    rowLocked = false;
                } else {
                    columnFixed = false;
                    rowLocked = cursor.isOpen();
                }
            }
        }
    }

    @Override
    public final int getColumn() {
        // Column-major flat index: with rows 4, cell (2, 1) gives 2 * 4 + 1 = 9.
        return column * rows + row;
    }

    @Override
    public final boolean isEmpty() {
        return first.isEmpty() && second.isEmpty();
    }

    @Override
    public final int getFirstIndex() {
        // A negative index means the child has none, so the smaller non-negative index wins: 5 and
        // 3 give 3, and -1 and 3 give 3. When either child is column-wide, every column starts at
        // row 0, so the answer is 0.
        if (!columnLocked && !rowLocked) {
            int firstIndex = first.getFirstIndex();
            int secondIndex;

            return (firstIndex < 0) ? second.getFirstIndex() :
                    ((secondIndex = second.getFirstIndex()) > -1 && secondIndex < firstIndex) ?
                            secondIndex : firstIndex;
        } else return 0;
    }

    @Override
    public final int getRow() {
        return column;
    }

    @Override
    public final int getLastIndex() {
        // A column-wide child reaches the last row, so the locked case answers rows - 1 without
        // asking the children.
        return (!columnLocked && !rowLocked) ? Math.max(first.getLastIndex(), second.getLastIndex()) : rows - 1;
    }

    @Override
    public final boolean isOpen() {
        return columnLocked && rowLocked;
    }

    @Override
    public final boolean moveTo(int col, int row) {
        // Already on the requested cell, so nothing moves and the flags stay as they are.
        if (col == column && row == this.row) return true;

        cachedNext = null;

        // Positions the first child by mode. If its seek fails, column and row keep their old
        // values and only endFlag records the failure. Under rowFixed the row comes from the child
        // and the column is kept as asked; under columnLocked the column comes from the child and
        // the requested row is kept.
        if (rowFixed) {
            if (endFlag = first.skipTo(row)) {
                column = col;
                this.row = first.getWidth();
            }
        } else if (columnLocked) {
            if (endFlag = first.skipTo(col)) {
                column = first.getRow();
                this.row = row;
            }
        } else if (endFlag = first.moveTo(col, row)) {
            column = first.getRow();
            this.row = first.getWidth();
        }

        // The first child is provisionally current whenever it found a position; the merge with
        // the second child below may clear this.
        beginFlag = endFlag;

        if (columnFixed) {
            if (!(startFlag = second.skipTo(row))) {
                // The second child has no row at or after row in this column. If the first child
                // sits no later than col, the first child alone answers, or nothing does.
                if (column <= col) {
                    middleFlag = false;
                    if (!beginFlag) {
                        return false;
                    } else return true;
                }

                // Otherwise the first child is in a later column, so the second child restarts
                // from its first row and is merged in that column.
                second.reset();
                startFlag = second.advance();
                col = column;
            }

            setRow(col);
        } else if (rowLocked) {
            if (startFlag = second.skipTo(col)) {
                setColumn(row);
            } else {
                middleFlag = false;
                if (!beginFlag) {
                    return false;
                }
            }
        } else {
            // Both children are positioned freely, and resetCursor keeps the earlier of their two
            // cells.
            if (second.moveTo(col, row)) {
                startFlag = true;
                resetCursor();
            } else {
                startFlag = false;
                middleFlag = false;
                if (!beginFlag) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Merges the second child's cell (getRow, getWidth) with the current cell, which holds the
     * first child's cell when beginFlag is set. The earlier cell becomes current, and on a tie
     * both flags stay set. For example, first at (2, 3) and second at (2, 1) gives (2, 1), with
     * beginFlag cleared and middleFlag set.
     */
    public final void resetCursor() {
        int position;

        if (beginFlag) {
            position = second.getRow();

            if (position == column) {
                position = second.getWidth();

                if (position == row) {
                    middleFlag = true;
                    return;
                } else if (position >= row) {
                    middleFlag = false;
                    return;
                } else {
                    middleFlag = true;
                    beginFlag = false;
                }
            } else if (position >= column) {
                middleFlag = false;
                return;
            } else {
                beginFlag = false;
                middleFlag = true;
                column = position;
                position = second.getWidth();
            }
        } else {
            // The first child is not current, so the second child's cell is taken unconditionally.
            middleFlag = true;
            position = second.getRow();
            column = position;
            position = second.getWidth();
        }

        row = position;

    }

    @Override
    public final int size() {
        return columns;
    }

    @Override
    public final boolean skipTo(int index) {
        this.cachedNext = null;
        int count = this.rows;
        // Divides by rows: with rows 4, index 9 becomes moveTo(2, 1).
        return this.moveTo(index / count, index % count);
    }

    @Override
    public final Context2 sliceFrom(int index) {
        // When neither child is open, their two slices can be merged directly; otherwise the slice
        // is built from this whole cursor.
        if (!first.isOpen() && !second.isOpen()) {
            return new MergeIterator(target, combiner, first.sliceFrom(index), second.sliceFrom(index));
        }
        return new FixedIndexCursor(this, target, index);
    }

    @Override
    public final void reset() {
        super.reset();
        // Places the cursor just before cell (0, 0): row == rows makes the next advance wrap to
        // row 0 of column -1 + 1 = 0.
        column = -1;
        row = rows;
    }

    @Override
    public final int getStep() {
        int firstStep;
        int secondStep;

        // Smallest non-negative step of the two children, chosen as in getFirstIndex; the answer
        // is 0 when either child is driven by row alone.
        return (!rowFixed && !columnFixed) ? ((firstStep = first.getStep()) < 0) ? second.getStep() :
                ((secondStep = second.getStep()) > -1 && secondStep < firstStep) ?
                        secondStep : firstStep : 0;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker context) {
        return new GridCursor2(this, context);
    }

    /**
     * Merges the second child, placed in column row at its getWidth() row, with the current cell.
     * Used when the second child tracks rows only, so its column is supplied by the caller.
     */
    public final void setRow(int row) {
        int width;

        if (beginFlag) {
            if (column <= row) {
                width = second.getWidth();
                if (width == this.row) {
                    middleFlag = true;
                    return;
                } else if (width >= this.row) {
                    middleFlag = false;
                    return;
                } else {
                    beginFlag = false;
                    middleFlag = true;
                }
            } else {
                // The first child is already past this column, so the second child's cell in
                // column row becomes current.
                beginFlag = false;
                middleFlag = true;
                column = row;
                width = second.getWidth();
            }
        } else {
            middleFlag = true;
            column = row;
            width = second.getWidth();
        }

        this.row = width;
    }

    @Override
    public final int getLimit() {
        // Fixed modes report columns - 1; otherwise this is the larger of the two limits.
        return !rowFixed && !columnFixed ? Math.max(first.getLimit(), this.second.getLimit()) : this.columns - 1;
    }

    @Override
    public final Context2 sliceTo(int startIndex) {
        if (!first.isEnd() && !second.isEnd()) {
            return new MergeIterator(target, combiner, first.sliceTo(startIndex), second.sliceTo(startIndex));
        }
        return new SubsetLayout(this, target, startIndex);
    }

    @Override
    public final boolean isEnd() {
        return rowFixed && columnFixed;
    }

    @Override
    public final int getCount() {
        return this.rows;
    }

    @Override
    public final int getDepth() {
        return columns * rows;
    }

    @Override
    public final int getWidth() {
        return row;
    }

    @Override
    public final Context2 withRange(ReferenceWalker context) {
        // Snapshots the current step, first index, limit and last index into a SparseGridCursor
        // and pairs it with a fresh copy bound to context.
        SparseGridCursor range = new SparseGridCursor(this, this.cachedResult, this.getStep(), this.getFirstIndex(), this.getLimit(), this.getLastIndex(), columns, rows);
        return new CachedCursor(new GridCursor2(this, context), range, context);
    }

    @Override
    public final int getHeight() {
        int firstValue;
        int secondValue;

        // Derives a flat start index by mode. A row-only child starts in column 0, so its first
        // row index is already flat. A column-wide child starts at row 0 of its first column, so
        // the step is scaled by rows: step 2 with rows 4 gives 8. Otherwise the smaller
        // non-negative height of the two children is used.
        return rowFixed ? (rowLocked ? 0 :
                (firstValue = first.getFirstIndex()) < 0 ? second.getFirstIndex() :
                        ((secondValue = second.getFirstIndex()) > -1 && secondValue < firstValue) ?
                                secondValue : firstValue)
                : columnFixed ? (columnLocked ? 0 :
                (firstValue = first.getFirstIndex()) < 0 ? second.getFirstIndex() :
                        ((secondValue = second.getFirstIndex()) > -1 && secondValue < firstValue) ?
                                secondValue : firstValue)
                : (columnLocked || rowLocked) ? ((firstValue = first.getStep()) < 0 ? second.getStep() * rows :
                (secondValue = second.getStep()) > -1 && secondValue < firstValue ?
                        secondValue * rows :
                        firstValue * rows)
                : ((firstValue = first.getHeight()) < 0 ? second.getHeight() :
                ((secondValue = second.getHeight()) > -1 && secondValue < firstValue) ?
                        secondValue : firstValue);
    }

    @Override
    public final int getTotal() {
        // Flat end index, mirroring getHeight. A row-only child repeats into the last column, so
        // columns 3, rows 4 and a last row of 2 give 2 * 4 + 2 = 10. A column-wide child ends at
        // its last row, so limit 2 gives 2 * 4 + 3 = 11.
        return rowFixed ? (rowLocked ? 0 : (columns - 1) * rows + Math.max(first.getLastIndex(), second.getLastIndex())) :
                columnFixed ? (columnLocked ? 0 : (columns - 1) * rows + Math.max(first.getLastIndex(), second.getLastIndex())) :
                        ((columnLocked || rowLocked) ? (Math.max(first.getLimit(), second.getLimit()) * this.rows + this.rows - 1) :
                                Math.max(first.getTotal(), second.getTotal()));
    }

    @Override
    public final boolean advance() {
        if (!reversed) {
            cachedNext = null;
            // Computes the candidate next cell in column-major order: wrapping past the last row
            // moves to row 0 of the next column, and wrapping past the last column ends the walk.
            int nextRow = row + 1;
            int rowCount = rows;
            int nextColumn;

            if (nextRow >= rowCount) {
                nextRow = 0;
                if ((nextColumn = column + 1) >= columns) {
                    return false;
                }
                boolean matchRow;

                // Entering a new column: each child tied to columns is brought up to date before
                // positions are compared.
                if (!rowFixed) {
                    if (columnLocked) {
                        // The column-wide first child was current, so it moves on to its next
                        // column; it is current again only if that column is the one being
                        // entered.
                        if (this.beginFlag) {
                            if (!first.advance()) {
                                endFlag = false;
                                this.beginFlag = false;
                            } else {
                                endFlag = true;
                                if (first.getRow() == nextColumn) matchRow = true;
                                else matchRow = false;
                                this.beginFlag = matchRow;
                            }
                        } else {
                            if (this.endFlag) {
                                if (first.getRow() == nextColumn) matchRow = true;
                                else matchRow = false;
                                this.beginFlag = matchRow;
                            }
                        }
                        if (columnFixed) {
                            // A row-only second child starts over for the new column.
                            second.reset();
                            startFlag = second.advance();
                            middleFlag = false;
                        }
                    } else if (rowLocked) {
                        if (middleFlag) {
                            if (second.advance()) {
                                startFlag = true;
                                if (second.getRow() == nextColumn) matchRow = true;
                                else matchRow = false;
                                this.middleFlag = matchRow;
                            } else {
                                startFlag = false;
                                this.middleFlag = false;
                            }
                        } else {
                            if (this.startFlag) {
                                if (second.getRow() == nextColumn) matchRow = true;
                                else matchRow = false;
                                this.middleFlag = matchRow;
                            }
                        }
                    } else if (columnFixed) {
                        second.reset();
                        startFlag = second.advance();
                        middleFlag = false;
                    }
                } else {
                    // A row-only first child starts over for the new column and waits to be
                    // compared, so beginFlag is cleared.
                    first.reset();
                    endFlag = first.advance();
                    beginFlag = false;
                    if (rowLocked) {
                        if (!middleFlag) {
                            if (startFlag) {
                                if (second.getRow() == nextColumn) matchRow = true;
                                else matchRow = false;
                                middleFlag = matchRow;
                            }
                        } else {
                            if (second.advance()) {
                                this.startFlag = true;
                                if (second.getRow() == nextColumn) matchRow = true;
                                else matchRow = false;
                                this.middleFlag = matchRow;
                            } else {
                                this.startFlag = false;
                                this.middleFlag = false;
                            }
                        }
                    }
                }
            } else {
                nextColumn = column;
            }

            // Starts from the past-the-end sentinel; the steps below overwrite it with whichever
            // child cell comes next.
            column = columns;
            row = rows;

            if (beginFlag) {
                if (!rowFixed) {
                    // A column-wide first child covers every row, so the candidate cell itself is
                    // its next position.
                    if (columnLocked) {
                        column = nextColumn;
                        row = nextRow;
                    } else {
                        if (first.advance()) {
                            beginFlag = endFlag = true;
                            column = first.getRow();
                            row = first.getWidth();
                        } else {
                            // The first child is exhausted: the walk continues with the second
                            // child alone if it still has a position, and otherwise ends.
                            if (startFlag) {
                                beginFlag = endFlag = false;
                            } else {
                                return false;
                            }
                        }
                    }
                } else {
                    if (!first.advance()) {
                        if (startFlag) {
                            // The row-only first child ran out in this column while the
                            // column-wide second child waits in another column. The cursor jumps
                            // to row 0 of that column and restarts the first child there; the
                            // first child is current only if its first row is 0.
                            if (rowLocked) {
                                if (!middleFlag) {
                                    middleFlag = true;
                                    column = second.getRow();
                                    row = 0;
                                    first.reset();
                                    if (first.advance()) {
                                        endFlag = true;
                                        beginFlag = first.getWidth() == 0;
                                    } else {
                                        endFlag = false;
                                        beginFlag = false;
                                    }
                                    return true;
                                }
                            }
                            endFlag = false;
                        } else {
                            return false;
                        }
                    } else {
                        column = nextColumn;
                        beginFlag = true;
                        row = first.getWidth();
                    }
                }
            } else {
                // The first child was not current but holds a pending position, so it becomes the
                // provisional candidate for the merge below.
                if (this.endFlag) {
                    beginFlag = true;
                    if (!rowFixed) {
                        column = first.getRow();
                        if (columnLocked) {
                            row = 0;
                        } else {
                            row = first.getWidth();
                        }
                    } else {
                        column = nextColumn;
                        row = first.getWidth();
                    }
                }
            }

            // The second child was current, so it is the one to step forward.
            if (middleFlag) {
                if (columnFixed) {
                    if (!second.advance()) {
                        // The second child is exhausted in this column. If the first child's cell
                        // is not in a later column, only the first child can continue the walk.
                        if (column <= nextColumn) {
                            if (endFlag) {
                                startFlag = false;
                                middleFlag = false;
                                return true;
                            }

                            return false;
                        }

                        // The first child is in a later column, so the row-only second child
                        // restarts there and is merged at that column.
                        second.reset();

                        if (!second.advance()) {
                            if (endFlag) {
                                startFlag = false;
                                middleFlag = false;
                                return true;
                            }

                            return false;
                        }

                        nextColumn = column;
                    }

                    setRow(nextColumn);

                    return true;
                } else if (rowLocked) {
                    // A column-wide second child covers the candidate cell. The first child stays
                    // current only if its cell is at or before the candidate; otherwise the
                    // candidate goes to the second child alone.
                    if (beginFlag) {
                        if (column <= nextColumn) {
                            if (this.row <= nextRow) return true;
                            else this.beginFlag = false;
                        } else {
                            this.beginFlag = false;
                            this.column = nextColumn;
                        }
                    } else {
                        column = nextColumn;
                    }

                    this.row = nextRow;

                    return true;
                } else {
                    // Free second child: it is advanced, and resetCursor then keeps the earlier of
                    // the two cells. If it runs out, the first child carries on alone.
                    if (!second.advance()) {
                        if (endFlag) {
                            this.startFlag = false;
                            middleFlag = false;
                            return true;
                        }

                        return false;
                    }

                    this.startFlag = true;
                }
            } else {
                // The second child is not current but still pending, so it is merged in with the
                // row-only or column-wide rule; a freely moving second child falls through to
                // resetCursor.
                if (startFlag) {
                    if (columnFixed) {
                        setRow(nextColumn);
                        return true;
                    } else if (rowLocked) {
                        setColumn(row);
                        return true;
                    }
                } else {
                    // The second child has nothing left, so the walk continues only if the first
                    // child still has a position.
                    if (endFlag) {
                        return true;
                    }
                    return false;
                }
            }

            resetCursor();
            return true;
        }

        // Reversed mode is cleared, and moveTo re-seeks to the pending position of the child that
        // was not current, which recomputes the flags.
        reversed = false;

        if (beginFlag) {
            boolean seek = startFlag;

            if (!columnFixed) {
                if (rowLocked) {
                    return seek && moveTo(second.getRow(), 0);
                }
                return seek && moveTo(second.getRow(), second.getWidth());
            }

            // The row-only second child is exhausted: the cursor moves to the next column and
            // restarts it, failing past the last column or when the child has no rows.
            if (!seek) {
                if (++column >= columns) {
                    return false;
                }
                second.reset();
                if (!second.advance()) {
                    return false;
                }
            }
            return this.moveTo(column, this.second.getWidth());
        } else {
            boolean seek = endFlag;

            if (!rowFixed) {
                if (columnLocked) {
                    return seek && moveTo(first.getRow(), 0);
                }
                return seek && moveTo(first.getRow(), first.getWidth());
            }

            // Same recovery, applied to a row-only first child.
            if (!seek) {
                if (++column >= this.columns) {
                    return false;
                }
                first.reset();
                if (!first.advance()) {
                    return false;
                }
            }
            return this.moveTo(column, this.first.getWidth());
        }
    }

    /**
     * Merges the column-wide second child, placed at row newRow of its column, with the current
     * cell. In the same column, the first child stays current only if its row is not after newRow;
     * an earlier second-child column takes over entirely.
     */
    public final void setColumn(int newRow) {
        int secondColumn;

        if (this.beginFlag) {
            secondColumn = second.getRow();
            if (secondColumn == column) {
                middleFlag = true;
                if (row <= newRow) {
                    return;
                }
                beginFlag = false;
            } else if (secondColumn >= column) {
                middleFlag = false;
                return;
            } else {
                middleFlag = true;
                beginFlag = false;
                column = secondColumn;
            }
        } else {
            middleFlag = true;
            secondColumn = second.getRow();
            column = secondColumn;
        }

        row = newRow;
    }
}
