package app.layout;

import android.support.v4.media.c_2;

/**
 * Steps through the records of a stream whose offsets lie between minOffset and maxOffset,
 * skipping terminator records. Reported positions and indices are relative to minOffset.
 */
public final class RunIterator extends FallbackTypedNode {
    public final RecordStream records;
    public final short minOffset;
    public final short maxOffset;
    public final RangeCursor2 cursor;
    public int lastPos;
    public boolean started;
    public int firstIndex;
    public int lastIndex;
    public CellValue4 current;
    public TextCursor currentRegion;

    public RunIterator(ReferenceWalker walker, RecordStream records, int minOffset, int maxOffset, boolean useFallback) {
        super(walker, useFallback);
        this.lastPos = -1;
        this.started = false;
        this.firstIndex = -1;
        this.lastIndex = -1;
        this.records = records;
        // Narrowed to short, so offsets outside -32768..32767 wrap.
        this.minOffset = (short) minOffset;
        this.maxOffset = (short) maxOffset;
        this.cursor = new RangeCursor2(records, minOffset, maxOffset);
    }

    /**
     * The copy shares the record stream but gets a fresh cursor. The computed range is copied only
     * if the other iterator had already started. The current record and region are shared, and a
     * null walker falls back to the other iterator's owner.
     */
    public RunIterator(ReferenceWalker walker, RunIterator other) {
        super(walker == null ? other.owner : walker, other.fallbackType);
        this.lastPos = -1;
        this.started = false;
        this.firstIndex = -1;
        this.lastIndex = -1;
        this.records = other.records;
        this.minOffset = other.minOffset;
        this.maxOffset = other.maxOffset;
        this.cursor = new RangeCursor2(this.records, this.minOffset, this.maxOffset);
        if (other.started) {
            this.started = true;
            this.firstIndex = other.firstIndex;
            this.lastIndex = other.lastIndex;
        }

        this.current = other.current;
        this.currentRegion = other.currentRegion;
    }

    @Override
    public boolean advance() {
        // Once the range is computed and found empty, firstIndex is negative and this always
        // returns false.
        if (!this.started || this.firstIndex >= 0) {
            // In a single-record range, buffer.style acts as a one-shot flag. The first call sets
            // it to -1 and returns true, and later calls return false until reset or seekTo set it
            // back to 0.
            if (this.started && this.firstIndex == this.lastIndex) {
                if (this.buffer.style < 0) {
                    return false;
                }

                this.buffer.style = -1;
                return true;
            } else if (this.cursor.moveNext()) {
                // Clearing currentRegion makes getRegion rebuild it lazily for the new record.
                if (!isTerminator(this.current = this.cursor.state)) {
                    this.lastPos = this.current.style - this.minOffset;
                    this.currentRegion = null;
                    return true;
                }

                while (this.cursor.moveNext()) {
                    if (!isTerminator(this.current = this.cursor.state)) {
                        this.lastPos = this.current.style - this.minOffset;
                        this.currentRegion = null;
                        return true;
                    }
                }
            }

            return false;
        } else {
            return false;
        }
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public int getHeight() {
        // The range is computed lazily on the first query of any bound.
        if (!this.started) {
            this.initRange();
        }

        return this.firstIndex;
    }

    @Override
    public int getTotal() {
        if (!this.started) {
            this.initRange();
        }

        return this.lastIndex;
    }

    @Override
    public int getStep() {
        if (!this.started) {
            this.initRange();
        }

        // Returns -1 for an empty range and 0 otherwise. sideOfEnd gives the same answer.
        return this.firstIndex < 0 ? -1 : 0;
    }

    @Override
    public int getLimit() {
        if (!this.started) {
            this.initRange();
        }

        return this.firstIndex < 0 ? -1 : 0;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean isColReversed() {
        return false;
    }

    @Override
    public int getColumn() {
        return this.lastPos;
    }

    @Override
    public int getRow() {
        return 0;
    }

    @Override
    public TextCursor getCurrent() {
        if (this.currentRegion == null) {
            this.currentRegion = c_2.currentValue(this.current);
        }

        return this.currentRegion;
    }

    @Override
    public void rewind() {
        // For a single-record or empty range, only the one-shot flag is rearmed, and only when the
        // range is non-empty. Otherwise the cursor is rewound.
        if (this.started && this.firstIndex >= this.lastIndex) {
            if (this.firstIndex > -1) {
                this.buffer.style = 0;
            }

        } else {
            this.cursor.rewind();
        }
    }

    @Override
    public Context2 sliceFrom(int index) {
        return this;
    }

    @Override
    public int getFirstIndex() {
        if (!this.started) {
            this.initRange();
        }

        return this.firstIndex;
    }

    @Override
    public int getLastIndex() {
        if (!this.started) {
            this.initRange();
        }

        return this.lastIndex;
    }

    @Override
    public boolean isEnd() {
        return true;
    }

    @Override
    public int getCount() {
        // Inclusive count, so minOffset 10 and maxOffset 14 give 5.
        return this.maxOffset - this.minOffset + 1;
    }

    @Override
    public int getDepth() {
        return this.getCount();
    }

    @Override
    public TextCursor cellAt(int offset, int index) {
        // Indices outside the computed range yield fallbackType. A single-record range returns the
        // region cached by initRange.
        if (this.started) {
            if (index < this.firstIndex) {
                return this.fallbackType;
            }

            if (index > this.lastIndex) {
                return this.fallbackType;
            }

            if (this.firstIndex == this.lastIndex) {
                return this.currentRegion;
            }
        }

        // The offset argument is replaced. A relative index 3 with minOffset 10 looks up absolute
        // offset 13.
        offset = index + this.minOffset;
        return lookupType(this.records, offset);
    }

    @Override
    public Context2 sliceTo(int index) {
        index += this.minOffset;
        TextCursor type = lookupType(this.records, index);
        return new FixedTypeNode(type);
    }

    @Override
    public Context2 copyWith(ReferenceWalker walker) {
        return new RunIterator(walker, this);
    }

    @Override
    public boolean moveTo(int row, int index) {
        return this.skipTo(index);
    }

    @Override
    public int getWidth() {
        return this.lastPos;
    }

    @Override
    public boolean isDone() {
        return this.started;
    }

    /**
     * The index is relative to minOffset. Seeking at or before the first record rewinds and
     * advances onto it, and seeking past lastIndex fails.
     */
    @Override
    public boolean skipTo(int index) {
        int position;
        if (this.started) {
            if (this.firstIndex < 0) {
                return false;
            }

            if (index <= this.firstIndex) {
                if (this.firstIndex >= this.lastIndex) {
                    this.buffer.style = 0;
                    return true;
                }

                this.cursor.rewind();
                return this.advance();
            } else {
                if (index > this.lastIndex) {
                    return false;
                }

                position = index + this.minOffset;
            }
        } else {
            // Before the range is computed, only maxOffset bounds the seek.
            if (index <= 0) {
                this.cursor.rewind();
                return this.advance();
            }

            position = index + this.minOffset;
            if (position > this.maxOffset) {
                return false;
            }
        }

        if (this.lastPos == position) {
            return true;
        } else if (!this.cursor.advanceTo(position)) {
            // If moveTo lands on a terminator, the scan moves forward to the next non-terminator
            // record.
            return false;
        } else if (!isTerminator(this.current = this.cursor.state)) {
            this.lastPos = this.current.style - this.minOffset;
            this.currentRegion = null;
            return true;
        } else {
            while (this.cursor.moveNext()) {
                if (!isTerminator(this.current = this.cursor.state)) {
                    this.lastPos = this.current.style - this.minOffset;
                    this.currentRegion = null;
                    return true;
                }
            }

            return false;
        }
    }

    // Looks up the first and last records of the range and stores their indices relative to minOffset.
    public void initRange() {
        this.started = true;
        this.buffer.style = this.minOffset;
        // buffer.style is set to minOffset as the search key, and the found offset is read back
        // from buffer.style after the call.
        int firstRecord = this.records.findRecord(this.buffer, -1, (short) -1, true, false);
        if (firstRecord < 0) {
            this.firstIndex = -1;
            this.lastIndex = -1;
        } else {
            this.firstIndex = this.buffer.style;
            short start = (short) this.firstIndex;
            // The search for the last record starts from the first one found, with maxOffset as
            // the key.
            this.buffer.style = this.maxOffset;
            int lastRecord = this.records.findRecord(this.buffer, firstRecord, start, true, true);
            if (this.firstIndex == this.lastIndex) {
                this.current = new CellValue4();
                this.records.readRecordAt(lastRecord, this.current);
                this.currentRegion = c_2.currentValue(this.current);
            }

            // Both indices become relative to minOffset. A stored -1 can only come from the
            // empty-range branch.
            this.firstIndex -= this.minOffset;
            this.lastIndex = this.buffer.style - this.minOffset;
        }

    }

}
