/*
 * Keeps one row or column of shapes in an array and walks it with a cursor. A logical position
 * becomes a slot by adding offset, and the reverse flag makes the column argument the position
 * instead of the row. Every stored shape passes through the shared Buffer, and createRange uses
 * its counts to collapse the array into a single tile, a marked line, a trimmed range or a lone
 * region. Cursor moves (contains, clear, removeAt, reset) change cursor and current, so
 * getSelection, count, first and size report whatever the last move left.
 */
package app.layout;

public final class ArrayCursor2
implements SegmentList {
    /**
     * Shared with every view made by withTag; its filled and total counts gate createRange.
     */
    public final Buffer bounds;
    public TextCursor fallback;
    public final TextCursor[] items;
    public final Context2 context;
    public final boolean reverse;
    public final boolean dynamic;
    /**
     * Added to a logical position to get the array slot; the range constructor makes it negative
     * (-rangeStart).
     */
    public int offset;
    /**
     * Holds an array slot, not a logical position; count, first and size subtract offset to report
     * it.
     */
    public int cursor;
    public int limit;
    public final int span;
    /**
     * Stays true until setFallback runs. While it is true, code that needs the fallback fetches
     * context.defaultShape() first, and isEmpty does not skip fallback slots.
     */
    public boolean needsFallback;
    public int lastVersion;
    public TextCursor current;

    /**
     * Wraps the given array and Buffer without copying them, so views made by withTag share slots
     * and counts with this one.
     */
    public ArrayCursor2(TextCursor[] shapes, Context2 context, TextCursor fallback, int offset, int span, int lastVersion, boolean reverse, boolean dynamic, Buffer buffer) {
        this.needsFallback = true;
        this.items = shapes;
        this.context = context;
        this.bounds = buffer;
        // bounds is assigned before this point because setFallback registers the fallback with it.
        if (fallback != null) {
            this.setFallback(fallback);
        } else {
            this.needsFallback = true;
        }
        this.reverse = reverse;
        this.dynamic = dynamic;
        this.lastVersion = lastVersion;
        this.span = span;
        this.offset = offset;
        this.limit = Math.min(this.items.length, (offset + span));
    }

    public ArrayCursor2(Context2 context, TextCursor fallback, int rangeStart, int rangeEnd, int span, boolean reverse) {
        this.needsFallback = true;
        this.context = context;
        // One slot per position from rangeStart to rangeEnd inclusive, and offset -rangeStart maps
        // rangeStart to slot 0. For example, range 3..7 gives 5 slots and position 5 lands in slot
        // 2.
        this.items = new TextCursor[rangeEnd - rangeStart + 1];
        this.bounds = new Buffer(this.items.length);
        if (fallback != null) {
            this.setFallback(fallback);
        } else {
            this.needsFallback = true;
        }
        this.span = span;
        this.reverse = reverse;
        this.dynamic = false;
        this.offset = -rangeStart;
        this.lastVersion = 0;
        this.limit = Math.min(this.items.length, (this.offset + this.span));
    }

    @Override
    public final TextCursor getRange(int col, int row) {
        TextCursor result = null;
        int index = this.reverse ? col : row;
        // A position outside [0, limit) after adding offset falls back instead of throwing, and
        // the first such read obtains and registers context.defaultShape(). An in-range slot that
        // was never written returns null.
        if (index + this.offset >= 0 && index + this.offset < this.limit) {
            result = this.items[index + this.offset];
        } else if (this.needsFallback) {
            this.setFallback(this.context.defaultShape());
            result = this.fallback;
        } else {
            result = this.fallback;
        }
        return result;
    }

    @Override
    public final void clearRange(int col, int row) {
        int index = this.reverse ? col : row;
        // Delegates to removeAt, which fills forward up to the position rather than clearing a
        // single slot.
        this.removeAt(index);
    }

    @Override
    public final void setRange(int col, int row, TextCursor shape) {
        // There is no bounds check: col or row plus offset must be a valid array index, and slots
        // at or past limit are also written.
        if (this.reverse) {
            this.items[col + this.offset] = this.bounds.intern(shape);
        } else {
            this.items[row + this.offset] = this.bounds.intern(shape);
        }
    }

    @Override
    public final int count() {
        return this.cursor - this.offset;
    }

    @Override
    public final void clear() {
        // Parks the cursor one slot before logical position 0 so the next isEmpty lands there.
        // With a negative offset the floor of -1 starts the walk at slot 0; for example, offset -3
        // gives cursor -1, and the walk begins at position 3.
        this.cursor = Math.max((this.offset - 1), -1);
    }

    @Override
    public final boolean isEmpty() {
        ++this.cursor;
        if (this.cursor < this.limit) {
            this.current = this.items[this.cursor];
            if (!this.needsFallback && this.current == this.fallback) {
                ++this.cursor;
                while (this.cursor < this.limit) {
                    this.current = this.items[this.cursor];
                    if (this.needsFallback || this.current != this.fallback) return true;
                    ++this.cursor;
                }
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final Context2 createRange(int fill, ReferenceWalker context) {
        int rangeSpan = this.span;
        // Returns null until bounds reports every slot it counts as filled.
        if (this.bounds.filled < this.bounds.total) {
            return null;
        }
        // For a multi-cell walker whose context spans rows (reverse) or columns, the span grows by
        // the extra rows or columns. For example, span 4 over a 3-row range gives 6.
        if (context.multiCell) {
            if (this.reverse) {
                if (this.context.spansRows() && context.range.minRow != context.range.maxRow) {
                    rangeSpan = context.range.rowCount() - 1 + this.span;
                }
            } else if (this.context.spansColumns() && !context.range.isSingleColumn()) {
                rangeSpan = context.range.columnCount() - 1 + this.span;
            }
        }
        int backSpan = this.bounds.total;
        TextCursor gap = null;
        // When the span exceeds the stored slots, the missing ones count as fallback, so backSpan
        // is the fallback count plus the excess. This returns null when there is no fallback and
        // context.emptyShape() gives none.
        if (rangeSpan > backSpan) {
            if (this.fallback == null && (this.fallback = this.context.emptyShape()) == null) {
                return null;
            }
            gap = this.fallback;
            backSpan = this.bounds.countOf(this.fallback) + (rangeSpan - this.bounds.total);
        } else {
            TextCursor lastNonGap = this.bounds.mostFrequent();
            if (lastNonGap == null) {
                lastNonGap = this.fallback;
            }
            backSpan = this.bounds.countOf(lastNonGap);
            gap = lastNonGap != null ? lastNonGap : this.fallback;
        }
        // When one shape covers the whole span, a single tile of it replaces the array, span long
        // along the walking axis.
        if (backSpan >= rangeSpan) {
            if (this.reverse) {
                return new SingleTileLayout(gap, fill, this.span, 1);
            }
            return new SingleTileLayout(gap, fill, 1, this.span);
        }
        BooleanLiteral.TrueLiteral skipFlag = BooleanLiteral.trueValue;
        BooleanLiteral.FalseLiteral applyFlag = BooleanLiteral.falseValue;
        // When the gap is one of the two boolean literals and both literals together cover the
        // span, the marked-line layout is built with the other literal's count.
        if (gap == skipFlag) {
            int applyCount = this.bounds.countOf(applyFlag);
            if (backSpan + applyCount >= rangeSpan) {
                return android.support.v4.media.b_2.markedLineLayout(this.items, applyFlag, skipFlag, fill, applyCount, this.items.length, this.offset, this.span, this.reverse, this.lastVersion, this.dynamic);
            }
        } else if (gap == applyFlag) {
            int skipCount = this.bounds.countOf(skipFlag);
            if (backSpan + skipCount >= rangeSpan) {
                return android.support.v4.media.b_2.markedLineLayout(this.items, skipFlag, applyFlag, fill, skipCount, this.items.length, this.offset, this.span, this.reverse, this.lastVersion, this.dynamic);
            }
        }
        // Finds, by identity, the first slot not equal to gap and the last such slot after it. If
        // both exist, items[i..j] go into a RangeCursor3 with offset shifted by i; for example,
        // [g,A,g,B,g] gives [A,g,B]. If only one exists, a GridRegion is built at position i -
        // offset, and if none exists, a tile of gap is returned.
        int i = 0;
        while (i < this.items.length) {
            if (this.items[i] != gap) {
                for (int j = this.items.length - 1; j > i; --j) {
                    if (this.items[j] == gap) continue;
                    TextCursor[] nodes = new TextCursor[j - i + 1];
                    while (j >= i) {
                        nodes[j - i] = this.items[j];
                        --j;
                    }
                    return new RangeCursor3(nodes, this.reverse, this.offset - i, this.span, fill, gap, this.lastVersion, this.dynamic);
                }
                if (this.reverse) {
                    return new GridRegion(this.items[i], gap, fill, this.span, 1, i - this.offset, 0, this.lastVersion, 0, this.dynamic, false);
                }
                return new GridRegion(this.items[i], gap, fill, 1, this.span, 0, i - this.offset, 0, this.lastVersion, false, this.dynamic);
            }
            ++i;
        }
        if (this.reverse) {
            return new SingleTileLayout(gap, fill, this.span, 1);
        }
        return new SingleTileLayout(gap, fill, 1, this.span);
    }

    @Override
    public final boolean contains(int position) {
        // Moves the cursor to the position's slot and reports through isEmpty whether a walkable
        // slot exists there or after it. A slot equal to cursor is answered from limit alone, slot
        // 0 or below restarts at slot 0, and a slot at or past limit parks the cursor at limit and
        // returns false.
        int index2 = position + this.offset;
        if (index2 > 0) {
            if (index2 == this.cursor) {
                return this.cursor < this.limit;
            }
            if (index2 < this.limit) {
                this.cursor = index2 - 1;
                return this.isEmpty();
            }
            this.cursor = this.limit;
            return false;
        }
        this.cursor = -1;
        return this.isEmpty();
    }

    @Override
    public final void reset() {
        // Writes the fallback into the cursor's own slot unconditionally, then into each null slot
        // up to limit, counting every write in bounds. The cursor must be a valid slot index here.
        if (this.cursor < this.limit) {
            if (this.needsFallback) {
                this.setFallback(this.context.defaultShape());
            }
            this.items[this.cursor] = this.fallback;
            this.bounds.increment();
            ++this.cursor;
            if (this.cursor < this.limit) {
                while (true) {
                    if (this.items[this.cursor] == null) {
                        this.items[this.cursor] = this.fallback;
                        this.bounds.increment();
                    }
                    if (++this.cursor == this.limit) break;
                }
            }
        }
    }

    @Override
    public final TextCursor getSelection() {
        return this.current;
    }

    @Override
    public final int first() {
        // With reverse, size reports the cursor's logical position and first is 0; otherwise first
        // reports it and size is 0.
        return this.reverse ? 0 : this.cursor - this.offset;
    }

    public final void setFallback(TextCursor fallback) {
        // Keeps the instance returned by bounds, because isEmpty and createRange compare against
        // the fallback by identity.
        this.needsFallback = false;
        this.fallback = this.bounds.registerFill(fallback);
    }

    @Override
    public final void setSelection(TextCursor selection) {
        this.current = this.bounds.intern(selection);
        this.items[this.cursor] = this.current;
    }

    @Override
    public final void setFormat(ReferenceWalker context) {
        // Only dynamic cursors follow the walker. The offset moves by the change in row (reverse)
        // or column since lastVersion; for example, lastVersion 5, offset 0 and row 8 give offset
        // 3, and limit is then recomputed.
        if (this.dynamic) {
            int resetSpan = this.span;
            TextCursor[] nodes = this.items;
            int newOffset = this.reverse ? context.row : context.column;
            if (newOffset != this.lastVersion) {
                this.offset = newOffset - this.lastVersion + this.offset;
                this.lastVersion = newOffset;
                this.limit = Math.min(nodes.length, (this.offset + resetSpan));
            }
        }
    }

    @Override
    public final boolean overlaps(int col, int row) {
        int position = this.reverse ? col : row;
        return this.contains(position);
    }

    @Override
    public final int size() {
        return this.reverse ? this.cursor - this.offset : 0;
    }

    @Override
    public final SegmentList withTag(Context2 context) {
        return new ArrayCursor2(this.items, context, this.fallback, this.offset, this.span, this.lastVersion, this.reverse, this.dynamic, this.bounds);
    }

    @Override
    public final SegmentList shift(int offset) {
        return this;
    }

    @Override
    public final SegmentList copy(int position) {
        return this;
    }

    @Override
    public final void removeAt(int index) {
        int index2 = this.offset + index;
        if (index2 > this.cursor) {
            if (this.needsFallback) {
                this.setFallback(this.context.defaultShape());
            }
            this.items[this.cursor] = this.fallback;
            this.bounds.increment();
            ++this.cursor;
            if (index2 > this.cursor) {
                do {
                    if (this.items[this.cursor] == null) {
                        this.items[this.cursor] = this.fallback;
                        this.bounds.increment();
                    }
                    ++this.cursor;
                } while (this.cursor != index2);
            }
            this.current = this.items[index2];
        }
    }
}
