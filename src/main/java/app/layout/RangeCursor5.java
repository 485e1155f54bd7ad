/*
 * Walks the entries a StreamCursor holds for positions offset through bound and reports positions
 * relative to offset. startRow and endRow mark the first and last non-empty positions, both -1
 * when nothing is stored. When they are equal, the cursor works from the single value in style and
 * cachedResult. Otherwise it steps a Cursor3 iterator and skips zero-length entries. sliceTo and
 * cellAt seek through the reader with cursor as a hint; advance, skipTo and rewind move the
 * iterator, and createRenderer resets it and then puts it back after the current value.
 */
package app.layout;

import java.util.Arrays;

public final class RangeCursor5 extends BaseSpan {
    /**
     * Used only when startRow < endRow; in other cases it may be null.
     */
    public Cursor3 iter;
    /**
     * Last non-empty position relative to offset, or -1 for an empty range; startRow holds the
     * first.
     */
    public final int endRow;
    /**
     * Absolute start of the range. Every reader position is offset plus a relative one, so offset
     * 10 with relative 3 seeks 13.
     */
    public final int offset;
    public final StreamCursor reader;
    public final CellValue4 scratch = new CellValue4();
    public final int startRow;
    /**
     * Reader index hint passed to seekIndex. In single-value mode, -1 or below means advance has
     * not yet returned the value.
     */
    public int cursor = -1;
    public final int bound;

    @Override
    public final int getWidth() {
        // Position of the current value relative to offset: style.style 13 with offset 10 gives 3.
        return this.style.style - this.offset;
    }

    @Override
    public final boolean isVisible() {
        return true;
    }

    @Override
    public final int getHeight() {
        return this.startRow;
    }

    @Override
    public final int getRow() {
        return 0;
    }

    @Override
    public final int getTotal() {
        return this.endRow;
    }

    @Override
    public final boolean isRowReversed() {
        return false;
    }

    @Override
    public final boolean moveTo(int i, int i2) {
        return skipTo(i2);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final int getDepth() {
        // Spans the whole range, not just its non-empty part: offset 10 and bound 19 give 10.
        return (this.bound - this.offset) + 1;
    }

    @Override
    public final int getColumn() {
        return this.style.style - this.offset;
    }

    @Override
    public final boolean isColReversed() {
        return false;
    }

    @Override
    public final Context2 sliceFrom(int i) {
        return this;
    }

    @Override
    public final Context2 sliceTo(int i) {
        // Positions outside startRow..endRow, and positions with no stored entry, yield a segment
        // whose value is null.
        CellValue4 value = null;
        int i2 = this.startRow;
        if (i >= i2) {
            int i3 = this.endRow;
            if (i <= i3) {
                if (i2 == i3) {
                    value = this.style;
                } else {
                    // The seek starts from the last index found. A negative result r reads no
                    // value and is stored as -r - 1 (r = -4 gives 3) to serve as the next hint.
                    int seekIndex = this.reader.seekIndex(this.offset + i, this.cursor);
                    this.cursor = seekIndex;
                    if (seekIndex < 0) {
                        this.cursor = (-seekIndex) - 1;
                    } else {
                        value = this.reader.readValue(seekIndex, this.level, this.scratch);
                    }
                }
            }
        }
        return new ZeroLengthSegment(this.context, this.metrics, value);
    }

    @Override
    public final int getLimit() {
        // -1 marks an empty range and 0 any other; getStep below does the same with startRow.
        if (this.endRow < 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public final int getStep() {
        if (this.startRow < 0) {
            return -1;
        }
        return 0;
    }

    @Override
    public final int getCount() {
        return (this.bound - this.offset) + 1;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker walker) {
        // When endRow > -1 the copy opens a fresh iterator through the seven-argument constructor;
        // it then takes the base state and the seek hint.
        RangeCursor5 copy = new RangeCursor5(walker, metrics, reader, offset, bound, startRow, endRow);
        copy.copyFrom(this);
        copy.cursor = this.cursor;
        return copy;
    }

    public RangeCursor5(ReferenceWalker walker, Worksheet sheet, StreamCursor source, int i, int i2, int i3, int i4) {
        super(walker, sheet);
        this.cursor = -1;
        this.reader = source;
        this.offset = i;
        this.bound = i2;
        this.startRow = i3;
        this.endRow = i4;
        // An empty range (endRow -1) opens no iterator.
        if (i4 > -1) {
            this.iter = source.openRange(i + i3, i + i4, false);
        }
    }

    @Override
    public final Context2 createRenderer(ReferenceWalker walker) {
        TextCursor empty = EmptyNode.EMPTY;
        // An empty range renders as a single tile of empty cells spanning the full depth.
        if (this.endRow < 0) {
            return new SingleTileLayout(empty, 8, 1, getDepth());
        }
        TextCursor[] values;
        if (this.startRow != this.endRow) {
            // One slot per position from startRow to endRow, empty by default. Each non-empty
            // entry lands at position - offset - startRow, so offset 10, startRow 2 and an entry
            // at 13 fill slot 1.
            values = new TextCursor[(this.endRow - this.startRow) + 1];
            Arrays.fill(values, 0, values.length, empty);
            this.iter.reset();
            while (true) {
                int index = this.iter.getIndex();
                if (index < 0) {
                    break;
                } else if (this.reader.getLengthOf(index) != 0) {
                    CellValue4 readValue = this.reader.readValue(index, 5, this.scratch);
                    int i = readValue.style;
                    int i2 = this.offset;
                    int i3 = this.startRow;
                    values[(i - i2) - i3] = createResultWith(readValue);
                }
            }
            CellValue4 cellValue4 = this.style;
            if (cellValue4 != null) {
                // reset moved the shared iterator, so it is placed just past the current value and
                // advance can carry on from there.
                this.iter.setIndex(cellValue4.style + 1);
            }
        } else {
            if (this.cachedResult == null) {
                this.cachedResult = createResult();
            }
            values = new TextCursor[]{this.cachedResult};
        }
        return new RangeCursor3(values, false, -this.startRow, getDepth(), 8, empty, -1, false);
    }

    @Override
    public final int getFirstIndex() {
        return this.startRow;
    }

    @Override
    public final int getLastIndex() {
        return this.endRow;
    }

    public RangeCursor5(ReferenceWalker walker, Worksheet sheet, StreamCursor source, int i, int i2) {
        super(walker, sheet);
        int last = -1;
        this.cursor = -1;
        this.reader = source;
        this.offset = i;
        this.bound = i2;
        // findRange puts the first and last reader indices of the range into iArr.
        int[] iArr = {-1, -1};
        boolean found = source.findRange(i, i2, iArr);
        Cursor3 rangeIter = null;
        int first;
        if (found) {
            Cursor3 openCursor = source.openCursor(false, i, this.cursor = iArr[0], i2, iArr[1]);
            boolean skipped;
            // If the iterator runs out, first becomes -1 and the whole range counts as empty.
            if (source.getLengthOf(this.cursor) == 0) {
                // skip empty entries at the start of the range
                openCursor.getIndex();
                while (true) {
                    int index = openCursor.getIndex();
                    this.cursor = index;
                    if (index < 0) {
                        this.iter = null;
                        first = -1;
                    } else {
                        if (this.reader.getLengthOf(index) == 0) {
                            continue;
                        }
                        // first is still an absolute position here; it becomes relative only once
                        // the last entry is known.
                        first = (this.style = this.reader.readValue(this.cursor, 7, this.scratch)).style;
                        iArr[0] = this.cursor;
                    }
                    skipped = true;
                    break;
                }
            } else {
                first = (this.style = source.readValue(this.cursor, 7, this.scratch)).style;
                skipped = false;
            }
            if (first > -1) {
                int lastIndex = iArr[1];
                // With more than one entry, the last non-empty entry is found. When the final
                // entry is empty, a reversed cursor walks backward to it, and cursor is then reset
                // to the first index.
                if (lastIndex > this.cursor) {
                    int lastRow;
                    if (this.reader.getLengthOf(lastIndex) != 0) {
                        lastRow = this.reader.lastOf(iArr[1]);
                    } else {
                        Cursor3 tailCursor = this.reader.openCursor(true, first, this.cursor, this.bound, iArr[1]);
                        tailCursor.getIndex();
                        while (this.reader.getLengthOf(this.cursor = tailCursor.getIndex()) == 0) {
                        }
                        lastRow = this.reader.lastOf(this.cursor);
                        iArr[1] = this.cursor;
                        this.cursor = iArr[0];
                        skipped = true;
                    }
                    // After any skipping, the iterator is reopened over the narrowed span
                    // first..lastRow. If that span is a single position, no iterator is kept.
                    if (skipped) {
                        if (first < lastRow) {
                            openCursor = this.reader.openCursor(false, first, this.cursor, lastRow, iArr[1]);
                            rangeIter = openCursor;
                        }
                    } else {
                        rangeIter = openCursor;
                    }
                    // Converts to relative positions: offset 10 with entries at 12 and 15 gives
                    // startRow 2 and endRow 5.
                    int base = this.offset;
                    first -= base;
                    last = lastRow - base;
                } else {
                    // A single entry sets startRow equal to endRow, which selects single-value
                    // mode.
                    last = first - this.offset;
                    first = last;
                }
            } else {
                rangeIter = openCursor;
            }
        } else {
            first = -1;
        }
        this.iter = rangeIter;
        this.startRow = first;
        this.endRow = last;
    }

    @Override
    public final boolean skipTo(int i) {
        // A target at or before startRow succeeds, and with several values it first rewinds to the
        // first one. A target past endRow fails. Any other target puts the iterator at offset + i
        // and lets advance find the next non-empty entry.
        int i2 = this.startRow;
        if (i2 < 0) {
            return false;
        }
        int i3 = this.endRow;
        if (i <= i2) {
            if (i2 < i3) {
                this.iter.reset();
                this.style = this.reader.readValue(this.iter.getIndex(), this.level, this.scratch);
                this.cachedResult = null;
            }
            return true;
        } else if (i > i3) {
            return false;
        } else {
            this.iter.setIndex(i + this.offset);
            return advance();
        }
    }

    @Override
    public final void rewind() {
        int i = this.endRow;
        int i2 = this.startRow;
        // With several values the iterator restarts. With one value the cursor is cleared so
        // advance returns that value once more.
        if (i > i2) {
            this.iter.reset();
        } else if (i2 > -1) {
            this.cursor = -1;
        }
    }

    @Override
    public final TextCursor cellAt(int i, int i2) {
        TextCursor value = EmptyNode.EMPTY;
        int i3 = this.startRow;
        if (i2 >= i3) {
            int i4 = this.endRow;
            if (i2 <= i4) {
                // A single value is turned into a result once and then reused from cachedResult.
                if (i3 == i4) {
                    if (this.cachedResult != null) {
                        return this.cachedResult;
                    }
                    this.cachedResult = createResult();
                    return this.cachedResult;
                }
                // Uses the same seek-and-hint scheme as sliceTo, but builds a result from the
                // value it reads.
                int seekIndex = this.reader.seekIndex(this.offset + i2, this.cursor);
                this.cursor = seekIndex;
                if (seekIndex < 0) {
                    this.cursor = (-seekIndex) - 1;
                } else {
                    value = createResultWith(this.reader.readValue(seekIndex, 4, this.scratch));
                }
            }
        }
        return value;
    }

    @Override
    public final boolean advance() {
        int i = this.startRow;
        if (i < 0) {
            return false;
        }
        // In single-value mode cursor acts as a flag: the first call after rewind sets it to 0 and
        // succeeds, and later calls fail.
        if (i == this.endRow) {
            if (this.cursor <= -1) {
                this.cursor = 0;
                return true;
            }
            return false;
        }
        int index = this.iter.getIndex();
        if (index < 0) {
            return false;
        }
        // Zero-length entries are skipped; running out returns false and leaves style unchanged.
        if (this.reader.getLengthOf(index) == 0) {
            do {
                index = this.iter.getIndex();
                if (index < 0) {
                    return false;
                }
            } while (this.reader.getLengthOf(index) == 0);
        }
        this.style = this.reader.readValue(index, this.level, this.scratch);
        // The cached result belongs to the previous value, so it is cleared.
        this.cachedResult = null;
        return true;
    }
}
