/*
 * Combines two cell sources into one: each query asks the first source, then the second, and the
 * RangeSpec combiner turns what they return into the cell this region reports. After setTarget,
 * both sources and the combiner share this region's own ReferenceWalker, and reset, rewind and
 * setFlag pass through to both sources. Answers from peek, pending and cellAt are kept in
 * cachedResult, and the answer from getCurrent in cachedNext, so repeat calls return the same
 * object while those fields stay set.
 */
package app.layout;

// Region made of two regions; the combiner decides which cells belong to it.
public abstract class CompositeRegion extends AbstractLayout {
    public final ReferenceWalker target;
    public final RangeSpec combiner;
    public final Context2 first;
    public final Context2 second;
    public boolean startFlag;
    public boolean endFlag;
    public boolean beginFlag;
    public boolean middleFlag;
    public TextCursor cachedNext;
    public TextCursor cachedResult;
    public boolean reversed;

    public CompositeRegion(ReferenceWalker target, RangeSpec combiner, Context2 first, Context2 second) {
        this.first = first;
        this.second = second;
        this.combiner = combiner;
        this.target = target;
    }

    @Override
    public final boolean isValid() {
        return this.combiner.isEnabled() && this.first.isValid() && this.second.isValid();
    }

    @Override
    public final TextCursor peek() {
        // While cachedResult is set, it is returned without asking either source again.
        if (this.cachedResult == null) {
            TextCursor node = this.first.peek();
            if (node == null) {
                return null;
            }

            // A first-source cell the combiner overlaps decides at once. Otherwise, a
            // second-source cell the combiner contains gives its state, and anything else gives
            // its boundary cell. A null from a source or from getBoundary returns null with
            // nothing cached, so the next call tries again.
            if (!this.combiner.overlapsCell(node)) {
                node = this.second.peek();
                if (node == null) {
                    return null;
                }
                if (!this.combiner.containsCell(node)) {
                    this.cachedResult = this.combiner.getBoundary(true);
                    if (this.cachedResult == null) {
                        return null;
                    }
                } else {
                    this.cachedResult = this.combiner.getState();
                }
            } else {
                this.cachedResult = this.combiner.getState();
            }
            // Every cached result is taken out of strict mode before it is returned.
            this.cachedResult.setStrict(false);
        }
        return this.cachedResult;
    }

    @Override
    public final boolean isComposite() {
        return true;
    }

    @Override
    public final boolean sameAs(TextCursor node) {
        // Identity check against cachedResult, which cellAt uses to recognise the cells each
        // source has itself cached.
        return node == this.cachedResult;
    }

    @Override
    public final boolean isVisible() {
        return this.first.isVisible();
    }

    @Override
    public void reset() {
        this.first.reset();
        this.second.reset();
        // With all flags true, getCurrent reads the current cell of both sources rather than their
        // pending cells.
        this.startFlag = true;
        this.endFlag = true;
        this.beginFlag = true;
        this.middleFlag = true;
        this.reversed = false;
    }

    @Override
    public final boolean isSpanning() {
        return this.first.isSpanning();
    }

    @Override
    public final boolean isDone() {
        return this.first.isDone() && this.second.isDone();
    }

    @Override
    public final void setTarget(ReferenceWalker target) {
        // Another walker only lends its row and column; the sources and the combiner stay bound to
        // this region's own target object.
        if (this.target != target) {
            this.target.row = target.row;
            this.target.column = target.column;
        }
        this.first.setTarget(this.target);
        this.second.setTarget(this.target);

        this.combiner.setContext(this.target);
    }

    @Override
    public final int getKind() {
        return this.combiner.getDepth();
    }

    @Override
    public final void rewind() {
        this.combiner.release();
        this.first.rewind();
        this.second.rewind();
    }

    @Override
    public final TextCursor pending() {
        if (this.cachedResult == null) {
            TextCursor node = this.first.pending();
            // Makes the same choice as peek but from pending cells, with no null checks and the
            // boundary requested with false.
            this.cachedResult = !this.combiner.overlapsCell(node) && !this.combiner.containsCell(this.second.pending())
                    ? this.combiner.getBoundary(false)
                    : this.combiner.getState();
            this.cachedResult.setStrict(false);
        }
        return this.cachedResult;
    }

    @Override
    public final boolean isColReversed() {
        return false;
    }

    @Override
    public final void setFlag(boolean flag) {
        this.first.setFlag(flag);
        this.second.setFlag(flag);
    }

    // Widens the bounds to cover both regions.
    @Override
    public final boolean findNext(ReferenceWalker ctx, int[] bounds) {
        // Both sources write into the same array, so the first source's four values are saved
        // before the second overwrites them; the smaller start indices and the larger end indices
        // are kept. Example: first {2, 1, 5, 4} and second {3, 0, 7, 3} give {2, 0, 7, 4}.
        this.first.findNext(ctx, bounds);
        int firstRowIdx = bounds[0];
        int firstColIdx = bounds[1];
        int lastRowIdx = bounds[2];
        int lastColIdx = bounds[3];
        this.second.findNext(ctx, bounds);
        int secondRowIdx = bounds[0];
        int secondColIdx = bounds[1];
        int thirdRowIdx = bounds[2];
        int thirdColIdx = bounds[3];
        if (firstRowIdx < secondRowIdx) {
            bounds[0] = firstRowIdx;
        }
        if (firstColIdx < secondColIdx) {
            bounds[1] = firstColIdx;
        }
        if (lastRowIdx > thirdRowIdx) {
            bounds[2] = lastRowIdx;
        }
        if (lastColIdx > thirdColIdx) {
            bounds[3] = lastColIdx;
        }
        return true;
    }

    @Override
    public final boolean findPrev(ReferenceWalker ctx, int[] heights) {
        // Same merge for two entries: {4, 9} from the first source and {2, 6} from the second give
        // {2, 9}.
        first.findPrev(ctx, heights);
        int low = heights[0];
        int high = heights[1];
        this.second.findPrev(ctx, heights);
        if (low < heights[0]) {
            heights[0] = low;
        }
        if (high > heights[1]) {
            heights[1] = high;
        }
        return true;
    }

    @Override
    public final TextCursor cellAt(int row, int col) {
        TextCursor firstElement = first.cellAt(row, col);

        if (combiner.overlapsCell(firstElement)) {
            return combiner.getState();
        }

        TextCursor secondElement = second.cellAt(row, col);

        // Only when both cells are the sources' own cached ones is the answer cached here;
        // otherwise it is worked out afresh on each call. A second-source cell the combiner
        // contains gives its state, and anything else gives its first cell.
        if (first.sameAs(firstElement) && second.sameAs(secondElement)) {
            if (cachedResult == null) {
                if (combiner.containsCell(secondElement)) {
                    cachedResult = combiner.getState();
                } else {
                    cachedResult = combiner.getFirstCell();
                }
                cachedResult.setStrict(false);
            }
            return cachedResult;
        }
        if (combiner.containsCell(secondElement)) {
            return combiner.getState();
        }
        return combiner.getFirstCell();
    }

    @Override
    public final TextCursor getCurrent() {
        if (cachedNext != null) {
            return cachedNext;
        }
        TextCursor result;
        // With beginFlag set, the first source's current cell is tested and middleFlag picks the
        // second source's current or pending cell. With beginFlag clear, the first source's
        // pending cell and the second's current cell are used. reversed is set when a pending cell
        // decides the result while the combiner reports ready.
        if (this.beginFlag) {
            if (combiner.overlapsCell(first.getCurrent())) {
                result = combiner.getState();
            } else if (middleFlag) {
                if (combiner.containsCell(second.getCurrent())) {
                    result = combiner.getState();
                } else {
                    result = combiner.getFirstCell();
                }
            } else {
                if (combiner.containsCell(second.pending())) {
                    if (combiner.isReady()) {
                        reversed = true;
                    }
                    result = combiner.getState();
                } else {
                    result = combiner.getFirstCell();
                }
            }
        } else {
            if (combiner.overlapsCell(first.pending())) {
                if (combiner.isReady()) {
                    reversed = true;
                }
                result = combiner.getState();
            } else {
                if (combiner.containsCell(second.getCurrent())) {
                    result = combiner.getState();
                } else {
                    result = combiner.getFirstCell();
                }
            }
        }
        cachedNext = result;
        return result;
    }
}
