package app.layout;

/**
 * Cursor over a window of span nodes that starts at array position origin. It runs along rows when
 * reversed and along columns otherwise. low and high are array indexes of the window, trimmed
 * lazily by advance so that nodes equal to or contained in fallback are dropped. Both are -1 once
 * exhausted.
 */
public final class RangeCursor3 extends AbstractLayout {
    public final int type;
    public final TextCursor fallback;
    public final TextCursor[] nodes;
    public final int span;
    public final boolean single;
    public final boolean reversed;
    public final boolean tracking;
    public int basis;
    public int origin;
    public boolean loaded;
    public boolean exhausted;
    public int index;
    public int low;
    public int high;
    public TextCursor current;

    /**
     * The copy shares the nodes array, so a value resolved in getCurrent becomes visible to every
     * copy.
     */
    public RangeCursor3(RangeCursor3 other) {
        this.nodes = other.nodes;
        this.type = other.type;
        this.fallback = other.fallback;
        this.span = other.span;
        this.single = other.single;
        this.reversed = other.reversed;
        this.tracking = other.tracking;
        this.basis = other.basis;
        this.origin = other.origin;
        this.low = other.low;
        this.high = other.high;
        this.loaded = other.loaded;
        this.exhausted = other.exhausted;
        this.index = other.index;
        this.current = other.current;
    }

    public RangeCursor3(TextCursor[] nodes, boolean reversed, int origin, int span, int type, TextCursor fallback, int basis, boolean tracking) {
        this.nodes = nodes;
        this.type = type;
        this.fallback = fallback;
        this.reversed = reversed;
        this.tracking = tracking;
        this.span = span;
        this.single = span < 2;
        this.origin = origin;
        this.basis = basis;
        this.reset();
    }

    @Override
    public final TextCursor getCurrent() {
        // Nodes of kind 11 are replaced by their resolved value once it is available.
        if (this.current.getKind() == 11) {
            SheetReference linked = (SheetReference) this.current;
            if (linked.range.getFlags() == 2) {
                TextCursor resolved = this.current = linked.range.resolveNext();
                // The resolved value is written back into the shared array, so later reads and
                // copies skip the lookup.
                this.nodes[this.index] = resolved;
            }
        }

        return this.current;
    }

    @Override
    public final boolean advance() {
        // Single and exhausted cursors never step. Nodes matching fallback are skipped, and false
        // means index has passed high.
        if (!this.single && !this.exhausted) {
            int next = this.index + 1;
            this.index = next;
            if (next <= this.high) {
                TextCursor[] nodes = this.nodes;
                this.current = nodes[next];
                if (!matchesOrContains(this.current, this.fallback)) {
                    return true;
                }

                do {
                    next = this.index + 1;
                    this.index = next;
                    if (next > this.high) {
                        return false;
                    }
                } while (matchesOrContains(this.current = nodes[next], this.fallback));

                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean hasNext() {
        return this.tracking && this.reversed;
    }

    @Override
    public final boolean isLeaf() {
        return this.single;
    }

    @Override
    public final boolean isEnd() {
        return !this.reversed;
    }

    @Override
    public final boolean isOpen() {
        return this.reversed;
    }

    @Override
    public final boolean isColReversed() {
        return this.tracking && !this.reversed;
    }

    @Override
    public final boolean isEmpty() {
        return this.loaded;
    }

    @Override
    public final void rewind() {
        // Sets index one before low so the next step lands on low. low is trimmed only if advance
        // has already run.
        if (!this.single && !this.exhausted) {
            this.index = this.low - 1;
        }

    }

    @Override
    public final void setTarget(ReferenceWalker walker) {
        // Shifts the window by how far the walker's row (reversed) or column has moved since
        // basis, then rebuilds the bounds. For example, origin 5, basis 2 and walker column 4 give
        // origin 7.
        if (this.tracking) {
            int value;
            int previous;
            if (this.reversed) {
                value = walker.row;
                previous = this.basis;
                if (value == previous) {
                    return;
                }
            } else {
                value = walker.column;
                previous = this.basis;
                if (value == previous) {
                    return;
                }
            }

            this.origin = this.origin + value - previous;
            this.basis = value;
            this.reset();
        }
    }

    @Override
    public final int getFirstIndex() {
        // Bounds are trimmed before they are reported. Results are relative to origin, and -1
        // means nothing is left.
        if (!this.loaded) {
            this.load();
        }

        return this.exhausted ? -1 : (this.reversed ? 0 : this.low - this.origin);
    }

    @Override
    public final int getLastIndex() {
        if (!this.loaded) {
            this.load();
        }

        return this.exhausted ? -1 : (this.reversed ? 0 : this.high - this.origin);
    }

    @Override
    public final int getCount() {
        return this.reversed ? 1 : this.span;
    }

    @Override
    public final int getDepth() {
        return this.span;
    }

    @Override
    public final int size() {
        return this.reversed ? this.span : 1;
    }

    @Override
    public final int getKind() {
        return this.type;
    }

    @Override
    public final int getRow() {
        return this.reversed ? this.index - this.origin : 0;
    }

    @Override
    public final int getColumn() {
        return this.index - this.origin;
    }

    @Override
    public final int getWidth() {
        return this.reversed ? 0 : this.index - this.origin;
    }

    @Override
    public final int getHeight() {
        if (!this.loaded) {
            this.load();
        }

        return this.exhausted ? -1 : this.low;
    }

    @Override
    public final int getTotal() {
        if (!this.loaded) {
            this.load();
        }

        return this.exhausted ? -1 : this.high;
    }

    @Override
    public final int getLimit() {
        if (!this.loaded) {
            this.load();
        }

        return this.exhausted ? -1 : (this.reversed ? this.high - this.origin : 0);
    }

    @Override
    public final int getStep() {
        if (!this.loaded) {
            this.load();
        }

        return this.exhausted ? -1 : (this.reversed ? this.low - this.origin : 0);
    }

    @Override
    public final boolean skipTo(int position) {
        if (!this.single && !this.exhausted) {
            // position is relative to origin.
            position += this.origin;
            // At or before the window start the cursor goes to the first kept node. Once loaded,
            // low already skips fallback nodes, so no step is needed.
            if (position <= this.low) {
                if (this.loaded) {
                    this.index = this.low;
                    this.current = this.nodes[this.index];
                    return true;
                }

                if (this.index == this.low) {
                    return true;
                }

                this.index = this.low - 1;
            } else {
                if (position == this.index) {
                    return this.index <= this.high;
                }

                // Past the end the cursor is parked at high + 1, so later steps fail.
                if (position > this.high) {
                    this.index = this.high + 1;
                    return false;
                }

                // Steps from one before the target, so a fallback node at the target is skipped
                // and the cursor may land further on.
                this.index = position - 1;
            }

            return this.advance();
        }

        return false;
    }

    @Override
    public final boolean moveTo(int row, int column) {
        return !this.single && !this.exhausted ? this.skipTo(this.reversed ? row : column) : false;
    }

    @Override
    public final boolean findNext(ReferenceWalker walker, int[] bounds) {
        // bounds needs four slots. Slots 0 and 2 take the row range, 1 and 3 the column range, and
        // the other axis is set to 0.
        if (this.findPrev(walker, bounds)) {
            if (this.reversed) {
                bounds[2] = bounds[1];
                bounds[1] = 0;
                bounds[3] = 0;
            } else {
                bounds[3] = bounds[1];
                bounds[1] = bounds[0];
                bounds[0] = 0;
                bounds[2] = 0;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean findPrev(ReferenceWalker walker, int[] bounds) {
        // Without tracking, the result is the trimmed window relative to origin.
        if (!this.tracking) {
            if (!this.loaded) {
                this.load();
            }

            if (this.exhausted) {
                return false;
            }

            bounds[0] = this.low - this.origin;
            bounds[1] = this.high - this.origin;
            return true;
        }

        TextCursor[] nodes = this.nodes;
        CellRange2 range = walker.range;
        // With tracking, the walker's range shifted by origin - basis selects positions from start
        // up to end (exclusive), clipped to the array. Results are relative to start, not origin.
        int end = Math.min(nodes.length, this.origin + this.span + (this.reversed ? range.maxRow : range.maxColumn) - this.basis);
        int start = this.origin + (this.reversed ? range.minRow : range.minColumn) - this.basis;
        for (int position = Math.max(0, start); position < end; position++) {
            if (!matchesOrContains(nodes[position], this.fallback)) {
                int first = position - start;
                bounds[0] = first;
                // Scans back from the last position for the last kept node. If none lies past the
                // first, both bounds equal first.
                if (position < --end) {
                    do {
                        if (!matchesOrContains(nodes[end], this.fallback)) {
                            bounds[1] = end - start;
                            return true;
                        }
                    } while (--end != position);
                }

                bounds[1] = first;
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean sameAs(TextCursor node) {
        // A single cursor compares with its only node.
        return matchesOrContains(node, this.single ? this.current : this.fallback);
    }

    @Override
    public final TextCursor peek() {
        return this.single ? this.current : this.fallback;
    }

    @Override
    public final Context2 sliceTo(int offset) {
        // Only a cursor along a row (not reversed) fixes one value per column. Positions outside
        // low..high give fallback.
        if (!this.reversed) {
            offset += this.origin;
            return new FixedTypeNode(this.type, offset >= this.low && offset <= this.high ? this.nodes[offset] : this.fallback);
        } else {
            return this;
        }
    }

    @Override
    public final Context2 sliceFrom(int offset) {
        if (!this.reversed) {
            return this;
        } else {
            offset += this.origin;
            return new FixedTypeNode(this.type, offset >= this.low && offset <= this.high ? this.nodes[offset] : this.fallback);
        }
    }

    @Override
    public final Context2 copyWith(ReferenceWalker walker) {
        // walker is ignored. The copy keeps the current position and the shared nodes.
        return new RangeCursor3(this);
    }

    @Override
    public final TextCursor cellAt(int row, int column) {
        // A single cursor returns its node for every coordinate. Otherwise only the coordinate on
        // the cursor's own axis is used.
        if (this.single) {
            return this.current;
        } else if (this.exhausted) {
            return this.fallback;
        } else {
            TextCursor[] nodes;
            if (this.reversed) {
                row += this.origin;
                nodes = this.nodes;
                return row >= this.low && row <= this.high ? nodes[row] : this.fallback;
            } else {
                column += this.origin;
                nodes = this.nodes;
                return column >= this.low && column <= this.high ? nodes[column] : this.fallback;
            }
        }
    }

    /**
     * Moves low up past leading fallback nodes, then high down past trailing ones. If every node
     * matches, the cursor is exhausted. current is set only when one node remains.
     */
    public final void load() {
        this.loaded = true;

        do {
            if (!matchesOrContains(this.nodes[this.low], this.fallback)) {
                if (this.low < this.high) {
                    int first;
                    do {
                        if (!matchesOrContains(this.nodes[this.high], this.fallback)) {
                            return;
                        }

                        --this.high;
                        first = this.low;
                    } while(first != this.high);

                    this.current = this.nodes[first];
                    return;
                }

                this.current = this.nodes[this.low];
                return;
            }
        } while(++this.low <= this.high);

        this.markExhausted();
    }

    public final void markExhausted() {
        this.exhausted = true;
        this.low = -1;
        this.high = -1;
    }

    public final void reset() {
        // index starts one before origin. An origin outside (-span, nodes.length) leaves nothing
        // to visit.
        this.index = this.origin - 1;
        this.loaded = false;
        this.exhausted = false;
        if (this.origin < this.nodes.length && this.origin > -this.span) {
            // A single cursor, a window starting at the last array node, or one where only
            // position 0 falls inside (origin + span == 1) holds one node, and that node is
            // resolved now.
            if (this.single || this.origin == this.nodes.length - 1) {
                this.index = this.origin;
            } else if (this.origin + this.span == 1) {
                this.index = 0;
            }

            if (this.index < this.origin) {
                // Otherwise the window is clipped to the array and trimming waits for advance. For
                // example, origin -2 and span 5 over 10 nodes give low 0 and high 2.
                this.low = Math.max(0, this.origin);
                this.high = Math.min(this.nodes.length, this.origin + this.span) - 1;
            } else {
                this.loaded = true;
                this.current = this.nodes[this.index];
                if (!matchesOrContains(this.current, this.fallback)) {
                    this.low = this.index;
                    this.high = this.index;
                    return;
                }

                this.markExhausted();
            }

        } else {
            this.loaded = true;
            this.markExhausted();
        }
    }
}
