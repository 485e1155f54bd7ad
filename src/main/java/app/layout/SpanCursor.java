/*
 * A one-dimensional range, a single column of tileCount rows when reversed and a single row of
 * tileCount columns otherwise, whose cells read as highlightSpan when their position is in the
 * sorted positions array and as fullSpan otherwise. shift maps a relative offset to a position,
 * and fromIndex..toIndex marks the slice of positions inside [shift, shift + tileCount). rewind,
 * advance and skipTo walk that slice through cursor and expose each hit as current. When loops is
 * set, setTarget moves shift with the walker's row or column and recomputes the slice.
 */
package app.layout;

import java.util.Arrays;

public final class SpanCursor extends AbstractLayout {
    public final TextCursor fullSpan;
    public final TextCursor highlightSpan;
    public final int tileIndex;
    // sorted positions; rows when reversed, columns otherwise
    public final int[] positions;
    /**
     * Length of the range in cells along its one direction.
     */
    public final int tileCount;
    public final boolean reversed;
    public final boolean loops;
    /**
     * Walker row or column that shift was last adjusted for; used only when loops is set.
     */
    public int baseOffset;
    /**
     * Position = offset + shift.
     */
    public int shift;
    /**
     * fromIndex..toIndex (exclusive) is the slice of positions inside the range; count is its
     * length.
     */
    public int fromIndex;
    public int toIndex;
    /**
     * cursor indexes positions; current is the relative offset of the cell it is on, or -1.
     */
    public int cursor;
    public int count;
    public int current;

    @Override
    public int getKind() {
        return this.tileIndex;
    }

    @Override
    public boolean isDone() {
        return true;
    }

    @Override
    public boolean isOpen() {
        return this.reversed;
    }

    @Override
    public boolean isEnd() {
        return !this.reversed;
    }

    @Override
    public boolean isLeaf() {
        return this.tileCount == 1;
    }

    @Override
    public TextCursor peek() {
        // A one-cell range reads as highlighted when its position is in the slice.
        if (this.tileCount != 1 || this.count <= 0) {
            return this.fullSpan;
        }
        return this.highlightSpan;
    }

    @Override
    public TextCursor pending() {
        if (this.tileCount != 1 || this.count <= 0) {
            return this.fullSpan;
        }
        return this.highlightSpan;
    }

    @Override
    public TextCursor getCurrent() {
        return this.highlightSpan;
    }

    @Override
    public int getCount() {
        // One side has length 1: reversed gives tileCount rows of one column, otherwise one row of
        // tileCount columns.
        if (this.reversed) {
            return 1;
        }
        return this.tileCount;
    }

    @Override
    public int getDepth() {
        return this.tileCount;
    }

    @Override
    public int size() {
        if (this.reversed) {
            return this.tileCount;
        }
        return 1;
    }

    @Override
    public boolean isColReversed() {
        return this.loops && !this.reversed;
    }

    @Override
    public boolean hasNext() {
        return this.loops && this.reversed;
    }

    @Override
    public int getRow() {
        if (this.reversed) {
            return this.current;
        }
        return 0;
    }

    @Override
    public int getHeight() {
        if (this.count > 0) {
            // With one row or one column a cell's linear index equals its offset, so this is the
            // first highlighted cell's index; -1 when none.
            return this.positions[this.fromIndex] - this.shift;
        }
        return -1;
    }

    @Override
    public int getFirstIndex() {
        if (this.count > 0) {
            if (this.reversed) {
                return 0;
            }
            return this.positions[this.fromIndex] - this.shift;
        }
        return -1;
    }

    @Override
    public int getStep() {
        if (this.count > 0) {
            if (this.reversed) {
                return this.positions[this.fromIndex] - this.shift;
            }
            return 0;
        }
        return -1;
    }

    @Override
    public int getLastIndex() {
        if (this.count > 0) {
            if (this.reversed) {
                return 0;
            }
            return this.positions[this.toIndex - 1] - this.shift;
        }
        return -1;
    }

    @Override
    public int getLimit() {
        if (this.count > 0) {
            if (this.reversed) {
                return this.positions[this.toIndex - 1] - this.shift;
            }
            return 0;
        }
        return -1;
    }

    @Override
    public int getTotal() {
        if (this.count > 0) {
            return this.positions[this.toIndex - 1] - this.shift;
        }
        return -1;
    }

    @Override
    public int getWidth() {
        if (this.reversed) {
            return 0;
        }
        return this.current;
    }

    @Override
    public int getColumn() {
        return this.current;
    }

    @Override
    public boolean moveTo(int row, int col) {
        if (this.reversed) {
            col = row;
        }
        return skipTo(col);
    }

    @Override
    public boolean skipTo(int index) {
        if (index == this.current) {
            return true;
        }
        // Moves to the first highlighted cell at or after index: the next position is tried first,
        // and when both it and the one before it lie past the target, the target is behind the
        // cursor and the slice start is searched again.
        int target = index + this.shift;
        this.cursor++;
        int end = this.toIndex;
        if (this.cursor < end) {
            int value = this.positions[this.cursor];
            if (value > target) {
                int next = this.cursor;
                if (next > 0 && this.positions[next - 1] > target) {
                    // the target lies before the cursor, search again from the start of the range
                    this.cursor = Arrays.binarySearch(this.positions, this.fromIndex, next - 1, target);
                    int previous = this.cursor;
                    if (previous < 0) {
                        this.cursor = (-previous) - 1;
                    }
                }
                this.current = this.positions[this.cursor] - this.shift;
                return true;
            }
            if (value == target) {
                this.current = value - this.shift;
                return true;
            }
            // Past the next position: search the rest of the slice.
            this.cursor++;
            if (this.cursor >= end) {
                this.current = -1;
                return false;
            }
            this.cursor = Arrays.binarySearch(this.positions, this.cursor, end, target);
        } else {
            // Cursor at the slice end: search the whole slice.
            this.cursor = Arrays.binarySearch(this.positions, this.fromIndex, this.fromIndex + this.count, target);
        }
        int found = this.cursor;
        // A miss takes the insertion point, the next highlighted cell, or ends with current -1;
        // positions {1, 4, 7, 9}, shift 3 and tileCount 5 give slice {4, 7}, and after rewind
        // skipTo(3) searches 6, lands on 7 and sets current 4.
        if (found < 0) {
            this.cursor = (-found) - 1;
            if (this.cursor >= this.toIndex) {
                this.current = -1;
                return false;
            }
        }
        this.current = this.positions[this.cursor] - this.shift;
        return true;
    }

    @Override
    public boolean advance() {
        this.cursor++;
        if (this.cursor < this.toIndex) {
            this.current = this.positions[this.cursor] - this.shift;
            return true;
        }
        this.current = -1;
        return false;
    }

    @Override
    public void rewind() {
        // One before the slice start, so the first advance lands on its first position.
        this.cursor = this.fromIndex - 1;
        this.current = -1;
    }

    @Override
    public Context2 sliceFrom(int row) {
        // Along the range's direction one cell is sliced out; across it the range is a single
        // line, so the cursor itself is returned.
        if (this.reversed) {
            int start = this.fromIndex;
            return new FixedTypeNode(this.tileIndex, Arrays.binarySearch(this.positions, start, start + this.count, row + this.shift) > -1 ? this.highlightSpan : this.fullSpan);
        }
        return this;
    }

    @Override
    public Context2 sliceTo(int column) {
        if (this.reversed) {
            return this;
        }
        int start = this.fromIndex;
        return new FixedTypeNode(this.tileIndex, Arrays.binarySearch(this.positions, start, start + this.count, column + this.shift) > -1 ? this.highlightSpan : this.fullSpan);
    }

    @Override
    public TextCursor cellAt(int row, int col) {
        int position = this.reversed ? row : col;
        int start = this.fromIndex;
        // Highlighted exactly when the cell's position is in the current slice.
        return Arrays.binarySearch(this.positions, start, this.count + start, position + this.shift) > -1 ? this.highlightSpan : this.fullSpan;
    }

    @Override
    public void setTarget(ReferenceWalker walker) {
        // A looping range follows the walker: shift changes by the opposite of its move, so with
        // shift 3, baseOffset 5 and walker row 7, shift becomes 1 and position 9 moves from offset
        // 6 to 8.
        if (!this.loops) {
            return;
        }
        if (this.reversed) {
            int row = walker.row;
            int base = this.baseOffset;
            if (base == row) {
                return;
            }
            this.shift += base - row;
            this.baseOffset = row;
        } else {
            int column = walker.column;
            int base = this.baseOffset;
            if (base == column) {
                return;
            }
            this.shift += base - column;
            this.baseOffset = column;
        }
        int[] positions = this.positions;
        // Same slice search as the constructor; cursor and current are left as they were.
        this.fromIndex = Arrays.binarySearch(positions, 0, positions.length, this.shift);
        int first = this.fromIndex;
        if (first < 0) {
            this.fromIndex = (-first) - 1;
        }
        this.toIndex = Arrays.binarySearch(positions, this.fromIndex, positions.length, this.shift + this.tileCount);
        int last = this.toIndex;
        if (last < 0) {
            this.toIndex = (-last) - 1;
        }
        this.count = this.toIndex - this.fromIndex;
    }

    @Override
    public Context2 copyWith(ReferenceWalker owner) {
        // The owner is not used; all state is copied and the positions array is shared.
        return new SpanCursor(this);
    }

    public SpanCursor(BooleanLiteral fullSpan, BooleanLiteral highlightSpan, int tileIndex, int[] positions, int shift, int tileCount, boolean reversed, int baseOffset, boolean loops) {
        this.fullSpan = fullSpan;
        this.highlightSpan = highlightSpan;
        this.tileIndex = tileIndex;
        this.positions = positions;
        this.shift = shift;
        this.baseOffset = baseOffset;
        this.loops = loops;
        this.tileCount = tileCount;
        this.reversed = reversed;
        // Slice start: the index a search for shift yields, or its insertion point.
        this.fromIndex = Arrays.binarySearch(positions, 0, positions.length, shift);
        int first = this.fromIndex;
        if (first < 0) {
            this.fromIndex = (-first) - 1;
        }
        // Slice end: found or inserted at shift + tileCount, so a position equal to it is
        // excluded.
        this.toIndex = Arrays.binarySearch(positions, this.fromIndex, positions.length, this.shift + tileCount);
        int last = this.toIndex;
        if (last < 0) {
            this.toIndex = (-last) - 1;
        }
        this.count = this.toIndex - this.fromIndex;
    }

    public SpanCursor(SpanCursor spanCursor) {
        this.fullSpan = spanCursor.fullSpan;
        this.highlightSpan = spanCursor.highlightSpan;
        this.tileIndex = spanCursor.tileIndex;
        this.positions = spanCursor.positions;
        this.reversed = spanCursor.reversed;
        this.tileCount = spanCursor.tileCount;
        this.loops = spanCursor.loops;
        this.baseOffset = spanCursor.baseOffset;
        this.shift = spanCursor.shift;
        this.fromIndex = spanCursor.fromIndex;
        this.toIndex = spanCursor.toIndex;
        this.count = spanCursor.count;
        this.cursor = spanCursor.cursor;
        this.current = spanCursor.current;
    }
}
