/*
 * Walks the records of a sorted list whose keys (getLength) lie between offset and limit, yielding
 * only records whose looked-up type differs from fallbackType, with positions given relative to
 * offset. The constructor finds the index bounds by key search and settles empty and one-record
 * ranges at once. Wider ranges are narrowed lazily by resolveRange the first time a bound is asked
 * for. advance and skipTo move index forward and update currentValue and position, while cellAt
 * and sliceFrom do point lookups by key.
 */
package app.layout;

import android.support.v4.media.b_2;

public final class RangeIterator2 extends FallbackTypedNode {
    /**
     * Type of the record last looked up, or of the single record in a one-record range.
     */
    public TextCursor currentValue;
    public int endIndex;
    public int endValue;
    /**
     * Set once bounds are final, either in the constructor or by resolveRange; bound getters check
     * it to resolve lazily.
     */
    public boolean resolved;
    public int startIndex;
    public int startValue;
    /**
     * Records ordered by key; every index field points into this list.
     */
    public final SortedRecordList breaks;
    public int index;
    public final int limit;
    /**
     * The constructor's int argument cut to a short; it is the selector passed to every lookupType
     * call.
     */
    public final short mode;
    public final int offset;
    /**
     * Key of the current record minus offset; -1 until a record is reached.
     */
    public int position;

    public RangeIterator2(ReferenceWalker referenceWalker, SortedRecordList sortedRecordList, int i, int i2, int i3) {
        // The list's dirty value fills the super slot that the copy constructor fills with
        // fallbackType.
        super(referenceWalker, sortedRecordList.dirty);
        this.position = -1;
        this.resolved = false;
        this.breaks = sortedRecordList;
        this.offset = i2;
        this.limit = i3;
        this.mode = (short) i;
        // A negative result is read as -(insertion point)-1, so the start becomes the first record
        // after the missing key; e.g. -4 gives index 3.
        int searchIndex = b_2.findKey(sortedRecordList, i2, 0);
        this.startIndex = searchIndex;
        if (searchIndex < 0) {
            this.startIndex = (-searchIndex) - 1;
        }
        int searchIndex2 = b_2.findKey(sortedRecordList, i3, 0);
        this.endIndex = searchIndex2;
        if (searchIndex2 < 0) {
            // Here the end becomes the record before the insertion point, the last one below
            // limit; e.g. -4 gives index 2.
            this.endIndex = (-searchIndex2) - 2;
        }
        int i4 = this.endIndex;
        int i5 = this.startIndex;
        // End below start means no record lies in range; the empty case falls through to the -1
        // reset below.
        if (i4 < i5) {
            this.resolved = true;
        } else if (i4 != i5) {
            // Several candidates: the bounds are provisional keys of the outer records, and index
            // sits one before start so advance's pre-increment lands on startIndex.
            this.startValue = sortedRecordList.getRecord(i5).getLength() - i2;
            this.endValue = sortedRecordList.getRecord(this.endIndex).getLength() - i2;
            this.index = this.startIndex - 1;
            return;
        } else {
            this.resolved = true;
            RecordStream record = sortedRecordList.getRecord(i5);
            this.currentValue = lookupType(record, i);
            // A single record whose type is the fallback leaves the range empty, falling through
            // to the reset.
            if (this.currentValue != this.fallbackType) {
                int length = record.getLength() - i2;
                this.startValue = length;
                this.endValue = length;
                this.position = length;
                return;
            }
        }
        // -1 in every bound marks an empty range; advance and getFirstIndex test for this.
        this.startIndex = -1;
        this.endIndex = -1;
        this.startValue = -1;
        this.endValue = -1;
    }

    @Override
    public final Context2 sliceFrom(int index) {
        // Only an exact key match picks a record's type; any other key yields a node with the
        // fallback type.
        int searchIndex = b_2.findKey(this.breaks, this.offset + index, 0);
        if (searchIndex < 0) {
            return new FixedTypeNode(this.fallbackType);
        }
        return new FixedTypeNode(lookupType(this.breaks.getRecord(searchIndex), this.mode));
    }

    @Override
    public final TextCursor cellAt(int i, int i2) {
        // Outside the bounds the answer is null, not the fallback type.
        if (i < this.startValue || i > this.endValue) {
            return null;
        }
        if (this.startValue != this.endValue) {
            int searchIndex = b_2.findKey(this.breaks, this.offset + i, 0);
            if (searchIndex < 0) {
                return this.fallbackType;
            }
            return lookupType(this.breaks.getRecord(searchIndex), this.mode);
        } else if (i == this.startValue) {
            return this.currentValue;
        } else {
            return null;
        }
    }

    public RangeIterator2(RangeIterator2 rangeIterator2, ReferenceWalker referenceWalker) {
        // A null walker keeps the source's owner.
        super(referenceWalker == null ? rangeIterator2.owner : referenceWalker, rangeIterator2.fallbackType);
        this.position = -1;
        this.resolved = false;
        this.breaks = rangeIterator2.breaks;
        this.offset = rangeIterator2.offset;
        this.limit = rangeIterator2.limit;
        this.mode = rangeIterator2.mode;
        this.position = rangeIterator2.position;
        this.resolved = rangeIterator2.resolved;
        this.startIndex = rangeIterator2.startIndex;
        this.endIndex = rangeIterator2.endIndex;
        this.startValue = rangeIterator2.startValue;
        this.endValue = rangeIterator2.endValue;
        this.currentValue = rangeIterator2.currentValue;
    }

    @Override
    public final int getRow() {
        return this.position;
    }

    @Override
    public final boolean isDone() {
        return this.resolved;
    }

    @Override
    public final int getFirstIndex() {
        if (!this.resolved) {
            resolveRange();
        }
        // Reports 0 when at least one record is in range and -1 when the range is empty;
        // getLastIndex gives the same.
        return this.startValue >= 0 ? 0 : -1;
    }

    @Override
    public final int getColumn() {
        return this.position;
    }

    @Override
    public final int getLastIndex() {
        if (!this.resolved) {
            resolveRange();
        }
        return this.startValue >= 0 ? 0 : -1;
    }

    @Override
    public final boolean isOpen() {
        return true;
    }

    @Override
    public final boolean moveTo(int i, int i2) {
        return skipTo(i);
    }

    @Override
    public final int size() {
        // Inclusive span of keys; e.g. offset 5 and limit 9 give 5.
        return (this.limit - this.offset) + 1;
    }

    @Override
    public final boolean skipTo(int i) {
        if (i > this.endValue) {
            return false;
        }
        // In a one-record range index serves as a one-shot flag: 0 lets the next advance return
        // true once.
        if (this.startValue == this.endValue) {
            this.index = 0;
            return true;
        } else if (this.position == i) {
            return true;
        } else {
            // Moving backward restarts the scan at the first record; moving forward resumes after
            // the current one.
            if (this.position > i) {
                this.index = this.startIndex;
            } else {
                this.index++;
            }
            int i2 = i + this.offset;
            while (this.index <= this.endIndex) {
                RecordStream record = this.breaks.getRecord(this.index);
                // Takes the first record at or past the target key whose type is not the fallback;
                // the assignment updates currentValue even when the match fails.
                if (record.getLength() >= i2 && (this.currentValue = lookupType(record, this.mode)) != this.fallbackType) {
                    this.position = record.getLength() - this.offset;
                    return true;
                }
                this.index++;
            }
            return false;
        }
    }

    @Override
    public final void rewind() {
        int i;
        // One before startIndex, so that advance's pre-increment lands on the first record.
        if (this.startIndex > -1) {
            i = this.startIndex - 1;
        } else {
            i = 0;
        }
        this.index = i;
    }

    @Override
    public final int getStep() {
        if (!this.resolved) {
            resolveRange();
        }
        // Bound getters first run resolveRange so they report narrowed values, not the
        // constructor's provisional ones.
        return this.startValue;
    }

    @Override
    public final Context2 copyWith(ReferenceWalker referenceWalker) {
        return new RangeIterator2(this, referenceWalker);
    }

    @Override
    public final int getLimit() {
        if (!this.resolved) {
            resolveRange();
        }
        return this.endValue;
    }

    @Override
    public final Context2 sliceTo(int i) {
        return this;
    }

    @Override
    public final boolean hasNext() {
        return false;
    }

    @Override
    public final boolean isColReversed() {
        return false;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final int getDepth() {
        return size();
    }

    @Override
    public final int getWidth() {
        return 0;
    }

    @Override
    public final int getHeight() {
        if (!this.resolved) {
            resolveRange();
        }
        return this.startValue;
    }

    @Override
    public final TextCursor getCurrent() {
        return this.currentValue;
    }

    @Override
    public final int getTotal() {
        if (!this.resolved) {
            resolveRange();
        }
        return this.endValue;
    }

    @Override
    public final boolean advance() {
        if (this.startValue < 0) {
            return false;
        }
        // A one-record range reports true once while index is non-negative, then clears it.
        if (this.startValue == this.endValue) {
            if (this.index >= 0) {
                this.index = -1;
                return true;
            }
            return false;
        } else if (this.index >= this.endIndex) {
            return false;
        } else {
            // Pre-increment: index always names the record last returned.
            this.index++;
            RecordStream first = this.breaks.getRecord(this.index);
            this.currentValue = lookupType(first, this.mode);
            if (this.currentValue != this.fallbackType) {
                this.position = first.getLength() - this.offset;
                return true;
            }
            RecordStream record;
            // Records with the fallback type are skipped until one matches or index passes
            // endIndex.
            do {
                this.index++;
                if (this.index > this.endIndex) {
                    return false;
                }
                record = this.breaks.getRecord(this.index);
            } while ((this.currentValue = lookupType(record, this.mode)) == this.fallbackType);
            this.position = record.getLength() - this.offset;
            return true;
        }
    }

    // Narrows the index range to the first and last records whose type differs from the fallback.
    public final void resolveRange() {
        // Marked resolved first, so a range that turns out empty is not scanned again.
        this.resolved = true;
        this.index = this.startIndex;
        // Forward scan for the first record whose type is not the fallback.
        while (this.index <= this.endIndex) {
            RecordStream record = this.breaks.getRecord(this.index);
            this.currentValue = lookupType(record, this.mode);
            if (this.currentValue != this.fallbackType) {
                this.startIndex = this.index;
                this.startValue = record.getLength() - this.offset;
                // A backward scan from endIndex down to just above startIndex finds the last
                // matching record.
                if (this.index < this.endIndex) {
                    this.index = this.endIndex;
                    while (this.index > this.startIndex) {
                        RecordStream record2 = this.breaks.getRecord(this.index);
                        this.currentValue = lookupType(record2, this.mode);
                        if (this.currentValue != this.fallbackType) {
                            this.endIndex = this.index;
                            this.endValue = record2.getLength() - this.offset;
                            return;
                        }
                        this.index--;
                    }
                }
                // No other match past the first, so the range collapses to that one record.
                this.endIndex = this.startIndex;
                this.position = this.startValue;
                this.endValue = this.startValue;
                return;
            }
            this.index++;
        }
        // No record matched: the range is empty.
        this.startValue = -1;
        this.startIndex = -1;
        this.endValue = -1;
        this.endIndex = -1;
    }
}
