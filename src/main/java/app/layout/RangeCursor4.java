/*
 * Walks a window of count positions beginning at offset over segments held in parallel starts and
 * ends arrays, answering fullValue inside a segment and emptyValue elsewhere. The constructor and
 * setTarget call rebuild to find the overlapping segments and their clipped bounds; rewind,
 * advance and skipTo then move a cursor over the covered positions. The ascending flag picks which
 * coordinate indexes the window.
 */
package app.layout;

import java.util.Arrays;

public final class RangeCursor4 extends AbstractLayout {
    public final TextCursor emptyValue;
    public final TextCursor fullValue;
    public final int kind;
    /**
     * Segment k covers absolute positions starts[k] inclusive to ends[k] exclusive. The starts
     * must be sorted ascending for every binary search here, and ends is read at the same indexes.
     */
    public final int[] starts;
    public final int[] ends;
    public final boolean ascending;
    public final int count;
    public final boolean repeating;
    /**
     * Holds the last row or column taken by setTarget, initially basePos.
     */
    public int sourceStamp;
    public int offset;
    /**
     * Set by rebuild: firstIndex to lastIndex are the overlapping segments and spanCount their
     * number. When spanCount is 0, firstStart and lastEnd are not updated.
     */
    public int firstIndex;
    public int lastIndex;
    public int spanCount;
    public int firstStart;
    public int lastEnd;
    /**
     * cursorIndex is the current segment and position the current relative position. segmentEnd
     * holds that segment's start and segmentLimit its exclusive end, both relative to offset, with
     * the last segment's limit clipped to lastEnd.
     */
    public int cursorIndex;
    public int position;
    public int segmentEnd;
    public int segmentLimit;

    public RangeCursor4(RangeCursor4 src) {
        this.emptyValue = src.emptyValue;
        this.fullValue = src.fullValue;
        this.kind = src.kind;
        this.starts = src.starts;
        this.ends = src.ends;
        this.ascending = src.ascending;
        this.count = src.count;
        this.repeating = src.repeating;
        this.sourceStamp = src.sourceStamp;
        this.offset = src.offset;
        this.firstIndex = src.firstIndex;
        this.lastIndex = src.lastIndex;
        this.spanCount = src.spanCount;
        this.firstStart = src.firstStart;
        this.lastEnd = src.lastEnd;
        this.cursorIndex = src.cursorIndex;
        this.position = src.position;
        this.segmentEnd = src.segmentEnd;
        this.segmentLimit = src.segmentLimit;
    }

    /**
     * rebuild runs last because it reads starts, ends, offset and count.
     */
    public RangeCursor4(BooleanLiteral empty, BooleanLiteral full, int kind, int[] starts, int[] ends, int offset, int count, boolean ascending, int basePos, boolean repeating) {
        this.emptyValue = empty;
        this.fullValue = full;
        this.kind = kind;
        this.starts = starts;
        this.ends = ends;
        this.offset = offset;
        this.sourceStamp = basePos;
        this.repeating = repeating;
        this.count = count;
        this.ascending = ascending;
        rebuild();
    }

    // Finds the segments that overlap offset..offset+count and clips the outer bounds.
    public final void rebuild() {
        // A result of -1 means offset precedes every start, so segment 0 is taken. Any other miss
        // takes the segment before the insertion point, skipping it when it ends at or before
        // offset.
        this.firstIndex = Arrays.binarySearch(this.starts, 0, this.starts.length + 0, this.offset);
        if (this.firstIndex < 0) {
            if (this.firstIndex == -1) {
                this.firstIndex = 0;
            } else {
                this.firstIndex = -this.firstIndex - 2;
                if (this.ends[this.firstIndex] <= this.offset) {
                    this.firstIndex += 1;
                }
            }
        }
        // An exact hit on offset+count is excluded because that segment starts at the window's
        // exclusive end. An empty search range yields firstIndex - 1, so spanCount becomes 0.
        this.lastIndex = Arrays.binarySearch(this.starts, this.firstIndex, this.starts.length, this.offset + this.count);
        if (this.lastIndex < 0) {
            this.lastIndex = -this.lastIndex - 2;
        } else {
            this.lastIndex = this.lastIndex - 1;
        }
        // Example: starts {2,10}, ends {5,14}, offset 3, count 9 give firstIndex 0, lastIndex 1,
        // spanCount 2, firstStart max(-1,0) = 0 and lastEnd min(9,11) = 9.
        if (this.firstIndex <= this.lastIndex) {
            this.spanCount = this.lastIndex - this.firstIndex + 1;
            this.firstStart = Math.max(this.starts[this.firstIndex] - this.offset, 0);
            this.lastEnd = Math.min(this.count, this.ends[this.lastIndex] - this.offset);
        } else {
            this.spanCount = 0;
        }
    }

    @Override
    public final int getColumn() {
        return this.position;
    }

    @Override
    public final boolean isDone() {
        return true;
    }

    /**
     * These bound getters return -1 when no segment overlaps; otherwise they give firstStart or
     * lastEnd on the active axis and 0 on the other.
     */
    @Override
    public final int getFirstIndex() {
        return this.spanCount > 0 ? (this.ascending ? 0 : this.firstStart) : -1;
    }

    @Override
    public final TextCursor peek() {
        // Only a one-position window that overlaps a segment yields fullValue.
        return this.count == 1 && this.spanCount > 0 ? this.fullValue : this.emptyValue;
    }

    @Override
    public final int getRow() {
        return this.ascending ? this.position : 0;
    }

    @Override
    public final int getLastIndex() {
        return this.spanCount > 0 ? (this.ascending ? 0 : this.lastEnd) : -1;
    }

    @Override
    public final boolean isOpen() {
        return this.ascending;
    }

    @Override
    public final boolean moveTo(int i, int j) {
        return skipTo(this.ascending ? i : j);
    }

    @Override
    public final int size() {
        return this.ascending ? this.count : 1;
    }

    /**
     * Lands on pos if it is covered, otherwise on the start of the next segment. It returns false
     * with position -1 when no segment up to lastIndex remains, and reuses the current segment
     * before falling back to binary search.
     */
    @Override
    public final boolean skipTo(int pos) {
        if (this.spanCount < 1) {
            return false;
        } else if (pos == this.position) {
            return true;
        } else if (this.cursorIndex <= this.lastIndex) {
            if (pos < this.segmentLimit) {
                // pos lies before the current segment, so only the segments before cursorIndex are
                // searched.
                if (pos < this.segmentEnd) {
                    this.cursorIndex = Arrays.binarySearch(this.starts, this.firstIndex, this.cursorIndex - this.firstIndex + this.firstIndex, this.offset + pos);
                    if (this.cursorIndex < 0) {
                        // -1 arises only when the search range starts at index 0 and pos precedes
                        // starts[0]; the position then jumps to firstStart.
                        if (this.cursorIndex == -1) {
                            this.cursorIndex = 0;
                            pos = this.firstStart;
                            this.segmentEnd = pos;
                            this.segmentLimit = this.ends[0] - this.offset;
                        } else {
                            this.cursorIndex = -this.cursorIndex - 2;
                            if ((this.segmentLimit = this.ends[this.cursorIndex] - this.offset) <= pos) {
                                this.cursorIndex += 1;
                                pos = this.starts[this.cursorIndex] - this.offset;
                                this.segmentEnd = pos;
                                this.segmentLimit = this.cursorIndex < this.lastIndex ? this.ends[this.cursorIndex] - this.offset : this.lastEnd;
                            } else {
                                this.segmentEnd = this.starts[this.cursorIndex] - this.offset;
                            }
                        }
                    } else {
                        this.segmentEnd = this.starts[this.cursorIndex] - this.offset;
                        this.segmentLimit = this.ends[this.cursorIndex] - this.offset;
                    }
                }

                this.position = pos;
                return true;
            } else {
                this.cursorIndex++;
                // Because ends are exclusive, pos equal to the limit goes straight to the next
                // segment's start.
                if (pos == this.segmentLimit) {
                    if (this.cursorIndex < this.lastIndex) {
                        this.segmentLimit = this.ends[this.cursorIndex] - this.offset;
                    } else if (this.cursorIndex <= this.lastIndex) {
                        this.segmentLimit = this.lastEnd;
                    } else {
                        this.position = -1;
                        return false;
                    }

                    this.position = this.segmentEnd = this.starts[this.cursorIndex] - this.offset;
                    return true;
                } else {
                    if (this.cursorIndex <= this.lastIndex) {
                        // A miss resolves to the segment before the insertion point and moves on
                        // when that segment ended at or before pos.
                        this.cursorIndex = Arrays.binarySearch(this.starts, this.cursorIndex, androidx.appcompat.widget.a_2.r(this.lastIndex, this.cursorIndex, 1, this.cursorIndex), this.offset + pos);
                        if (this.cursorIndex < 0) {
                            this.cursorIndex = -this.cursorIndex - 2;
                            if ((this.segmentLimit = this.ends[this.cursorIndex] - this.offset) <= pos) {
                                this.cursorIndex += 1;
                                if (this.cursorIndex < this.lastIndex) {
                                    this.segmentLimit = this.ends[this.cursorIndex] - this.offset;
                                } else if (this.cursorIndex <= this.lastIndex) {
                                    this.segmentLimit = this.lastEnd;
                                } else {
                                    this.position = -1;
                                    return false;
                                }

                                pos = this.starts[this.cursorIndex] - this.offset;
                                this.segmentEnd = pos;
                            } else {
                                this.segmentEnd = this.starts[this.cursorIndex] - this.offset;
                            }
                        } else {
                            this.segmentLimit = this.cursorIndex < this.lastIndex ? this.ends[this.cursorIndex] - this.offset : this.lastEnd;
                            this.segmentEnd = this.starts[this.cursorIndex] - this.offset;
                        }

                        this.position = pos;
                        return true;
                    } else {
                        this.position = -1;
                        return false;
                    }
                }
            }
        } else {
            // This branch is reached once the cursor has run past lastIndex, so all spans are
            // searched. With the rebuild example, skipTo(4) searches 7, finds segment 0 ending at
            // relative 2, and moves to segment 1 with position 7.
            this.cursorIndex = Arrays.binarySearch(this.starts, this.firstIndex, this.spanCount + this.firstIndex, this.offset + pos);
            if (this.cursorIndex < 0) {
                if (this.cursorIndex == -1) {
                    this.cursorIndex = 0;
                    pos = this.firstStart;
                    this.segmentEnd = pos;
                    this.segmentLimit = this.cursorIndex < this.lastIndex ? this.ends[0] - this.offset : this.lastEnd;
                } else {
                    this.cursorIndex = -this.cursorIndex - 2;
                    if ((this.segmentLimit = this.ends[this.cursorIndex] - this.offset) <= pos) {
                        this.cursorIndex += 1;
                        if (this.cursorIndex < this.lastIndex) {
                            this.segmentLimit = this.ends[this.cursorIndex] - this.offset;
                        } else if (this.cursorIndex <= this.lastIndex) {
                            this.segmentLimit = this.lastEnd;
                        } else {
                            this.position = -1;
                            return false;
                        }

                        pos = this.starts[this.cursorIndex] - this.offset;
                        this.segmentEnd = pos;
                    } else {
                        this.segmentEnd = this.starts[this.cursorIndex] - this.offset;
                    }
                }
            } else {
                this.segmentLimit = this.cursorIndex < this.lastIndex ? this.ends[this.cursorIndex] - this.offset : this.lastEnd;
                this.segmentEnd = this.starts[this.cursorIndex] - this.offset;
            }

            this.position = pos;
            return true;
        }
    }

    @Override
    public final boolean isColReversed() {
        return this.repeating && !this.ascending;
    }

    @Override
    public final void setTarget(ReferenceWalker ref) {
        // Only repeating cursors follow the target. offset moves by the old stamp minus the new
        // row or column, so a stamp of 5 and a row of 7 lower offset by 2. Only span fields are
        // recomputed.
        if (this.repeating) {
            if (this.ascending) {
                if (ref.row == this.sourceStamp) return;
                this.offset += this.sourceStamp - ref.row;
                this.sourceStamp = ref.row;
            } else {
                if (ref.column == this.sourceStamp) return;
                this.offset += this.sourceStamp - ref.column;
                this.sourceStamp = ref.column;
            }
            rebuild();
        }
    }

    @Override
    public final Context2 sliceFrom(int idx) {
        // On the active axis, the slice is the single cell at idx wrapped in a FixedTypeNode.
        if (this.ascending) {
            return new FixedTypeNode(cellAt(idx, 0));
        } else {
            return this;
        }
    }

    @Override
    public final void rewind() {
        // position starts one before firstStart so the first advance lands on it. With no spans,
        // position is set to count, the same value advance leaves on exhaustion.
        this.cursorIndex = this.firstIndex;
        if (this.spanCount < 1) {
            this.position = this.count;
        } else {
            this.segmentEnd = this.firstStart;
            this.segmentLimit = this.cursorIndex < this.lastIndex ? this.ends[this.cursorIndex] - this.offset : this.lastEnd;
            this.position = this.segmentEnd - 1;
        }
    }

    @Override
    public final int getStep() {
        return this.spanCount > 0 ? (this.ascending ? this.firstStart : 0) : -1;
    }

    @Override
    public final int getKind() {
        return this.kind;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker ob) {
        // The argument is not used. The copy shares starts and ends but has its own offset and
        // cursor, so moving one does not move the other.
        return new RangeCursor4(this);
    }

    @Override
    public final int getLimit() {
        return this.spanCount > 0 ? (this.ascending ? this.lastEnd : 0) : -1;
    }

    @Override
    public final Context2 sliceTo(int idx) {
        return this.ascending ? this : new FixedTypeNode(cellAt(0, idx));
    }

    @Override
    public final boolean isLeaf() {
        return this.count == 1;
    }

    @Override
    public final boolean isEnd() {
        return !this.ascending;
    }

    @Override
    public final int getCount() {
        return this.ascending ? 1 : this.count;
    }

    @Override
    public final TextCursor cellAt(int i, int j) {
        if (this.spanCount < 1) {
            return this.emptyValue;
        } else {
            // Example with the rebuild spans, ascending: i 1 gives p 4 inside 2..5, so fullValue;
            // i 4 gives p 7 past end 5, so emptyValue; i 7 hits start 10, so fullValue.
            int p = this.offset + (this.ascending ? i : j);
            int z = Arrays.binarySearch(this.starts, this.firstIndex, this.firstIndex + this.spanCount, p);
            return z < 0 && (z == -1 || this.ends[-z - 2] <= p) ? this.emptyValue : this.fullValue;
        }
    }

    @Override
    public final int getDepth() {
        return this.count;
    }

    @Override
    public final int getWidth() {
        return this.ascending ? 0 : this.position;
    }

    @Override
    public final int getHeight() {
        return this.spanCount > 0 ? this.firstStart : -1;
    }

    @Override
    public final TextCursor getCurrent() {
        return this.fullValue;
    }

    @Override
    public final int getTotal() {
        return this.spanCount > 0 ? this.lastEnd : -1;
    }

    @Override
    public final boolean advance() {
        // With the rebuild example after rewind, positions 0 and 1 lie in segment 0, whose limit
        // is 2. The cursor then jumps to 7, visits 8, and returns false with position 9.
        this.position += 1;
        if (this.position < this.segmentLimit) {
            return true;
        } else {
            ++this.cursorIndex;
            if (this.cursorIndex < this.lastIndex) {
                this.segmentLimit = this.ends[this.cursorIndex] - this.offset;
            } else if (this.cursorIndex == this.lastIndex) {
                this.segmentLimit = this.lastEnd;
            } else {
                this.position = this.count;
                return false;
            }

            this.segmentEnd = this.starts[this.cursorIndex] - this.offset;
            this.position = this.segmentEnd;
            return true;
        }
    }

    @Override
    public final TextCursor pending() {
        return this.count == 1 && spanCount > 0 ? fullValue : emptyValue;
    }

    @Override
    public final boolean hasNext() {
        return repeating && ascending;
    }
}
