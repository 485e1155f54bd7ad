/*
 * Merges two cursors, first and second, into one walk that always exposes whichever side sits
 * earlier, or both sides when they tie. endFlag and startFlag record whether first and second
 * still have a position. beginFlag and middleFlag record which of them is current, and every move
 * ends in updateState, which recomputes those two flags. Positions are compared by column alone
 * when the first side is end-kind or open-kind at construction, and by row then width otherwise.
 * Aggregate queries combine both sides, taking the smaller non-negative value for starts and steps
 * and the larger value for ends.
 */
package app.layout;

public final class MergeIterator extends CompositeRegion {
    public final boolean ordered;

    public MergeIterator(ReferenceWalker source, RangeSpec random, Context2 a, Context2 b) {
        super(source, random, a, b);
        ordered = a.isEnd() || a.isOpen();
    }

    /**
     * Copy constructor for slices and rebinding. It keeps the template's ordering mode and cached
     * result, and rebinds its combiner to chain.
     */
    public MergeIterator(Context2 a, Context2 b, MergeIterator random, ReferenceWalker chain) {
        super(chain, (RangeSpec) random.combiner.withContext(chain), a, b);
        ordered = random.ordered;
        cachedResult = random.cachedResult;
    }

    @Override
    public final int getColumn() {
        // Position queries read from first whenever it is current, including a tie.
        return (beginFlag ? first : second).getColumn();
    }

    @Override
    public final boolean isEmpty() {
        return first.isEmpty() && second.isEmpty();
    }

    @Override
    public final int getFirstIndex() {
        // Smallest non-negative start of the two sides, where a negative value means none. For
        // example, 5 and -1 give 5, -1 and 7 give 7, and 5 and 3 give 3.
        int idxA = first.getFirstIndex();
        Context2 d = second;
        if (idxA < 0) return d.getFirstIndex();
        int idxB = d.getFirstIndex();
        return (idxB >= 0 && idxB <= idxA) ? idxB : idxA;
    }

    @Override
    public final int getRow() {
        return (beginFlag ? first : second).getRow();
    }

    @Override
    public final int getLastIndex() {
        Context2 a = first, b = second;
        int eA = a.getLastIndex();
        int eB = b.getLastIndex();
        return Math.max(eA, eB);
    }

    @Override
    public final boolean isOpen() {
        return first.isOpen();
    }

    /**
     * With a cached next value, a request for the position the current side already holds returns
     * at once and keeps the cache. Any other request drops the cache and moves both sides.
     */
    @Override
    public final boolean moveTo(int row, int col) {
        TextCursor prev = cachedNext;
        Context2 d = second;
        Context2 a = first;
        if (prev != null) {
            boolean use = beginFlag;
            if (use) {
                if (row == a.getRow() && col == a.getWidth()) return true;
            } else if (middleFlag && row == d.getRow() && col == d.getWidth()) {
                return true;
            }

            cachedNext = null;
        }
        boolean r1 = a.moveTo(row, col);
        endFlag = r1;
        boolean r2 = d.moveTo(row, col);
        startFlag = r2;
        return updateState();
    }

    // Picks the side that is current; both are current when they sit at the same position.
    public final boolean updateState() {
        if (endFlag) {
            if (!startFlag) {
                beginFlag = true;
                middleFlag = false;
                return true;
            }

            boolean ord = ordered;
            Context2 d = second;
            Context2 a = first;
            int cmp;
            // Ordered mode compares columns only. Otherwise rows are compared first, then widths;
            // for example, first at (2, 5) and second at (2, 3) gives cmp 2, so second becomes
            // current.
            if (ord) {
                int lhs = a.getColumn();
                int rhs = d.getColumn();
                cmp = lhs - rhs;
            } else {
                int rA = a.getRow(), rD = d.getRow();
                cmp = (rA - rD);
                if (cmp == 0) {
                    int w1 = a.getWidth(), w2 = d.getWidth();
                    cmp = (w1 - w2);
                }
            }

            // A positive cmp means second is earlier. A zero or negative cmp makes first current,
            // and on zero both sides are marked current so advance moves them together.
            if (cmp > 0) {
                beginFlag = false;
                middleFlag = true;
            } else {
                beginFlag = true;
                middleFlag = cmp == 0;
            }

            return true;
        } else {
            if (startFlag) {
                beginFlag = false;
                middleFlag = true;
                return true;
            }
            // Neither side has a position left, so the merge is exhausted.
            return false;
        }
    }

    /**
     * Size, count, depth and the open and end kinds come from first alone.
     */
    @Override
    public final int size() {
        return first.size();
    }

    /**
     * The column-only counterpart of moveTo, with the same cache shortcut.
     */
    @Override
    public final boolean skipTo(int col) {
        TextCursor prev = cachedNext;
        Context2 d = second;
        Context2 a = first;
        if (prev != null) {
            boolean use = beginFlag;
            if (use) {
                if (col == a.getColumn()) return true;
            } else if (middleFlag && col == d.getColumn()) {
                return true;
            }

            cachedNext = null;
        }
        boolean r1 = a.skipTo(col);
        endFlag = r1;
        boolean r2 = d.skipTo(col);
        startFlag = r2;
        return updateState();
    }

    @Override
    public final Context2 sliceFrom(int row) {
        Context2 a = first;
        // An end-kind first returns this unchanged. An open-kind first is replaced by a fixed node
        // built from cellAt(row, 0).
        if (a.isEnd()) return this;
        if (a.isOpen()) return new FixedTypeNode(cellAt(row, 0));
        Context2 b = second;
        MergeIterator result = new MergeIterator(a.sliceFrom(row), b.sliceFrom(row), this, null);

        return result;
    }

    @Override
    public final int getStep() {
        Context2 a = first, b = second;
        int sA = a.getStep();
        int sB = b.getStep();
        if (sA < 0) {
            return sB;
        }
        if (sB < 0) {
            return sA;
        }
        return Math.min(sA, sB);
    }

    @Override
    public final Context2 copyWith(ReferenceWalker chain) {
        Context2 a = first, b = second;
        // Both sides are copied for chain, and the new merge inherits ordering and the cached
        // result.
        return new MergeIterator(a.copyWith(chain), b.copyWith(chain), this, chain);
    }

    @Override
    public final int getLimit() {
        Context2 d = second;
        Context2 a = first;
        int eA = a.getLimit();
        int eB = d.getLimit();
        return Math.max(eA, eB);
    }

    @Override
    public final Context2 sliceTo(int row) {
        Context2 a = first;
        if (a.isOpen()) return this;
        if (a.isEnd()) return new FixedTypeNode(cellAt(0, row));
        Context2 b = second;
        MergeIterator result = new MergeIterator(a.sliceTo(row), b.sliceTo(row), this, null);

        return result;
    }

    @Override
    public final boolean isEnd() {
        return first.isEnd();
    }

    @Override
    public final int getCount() {
        return first.getCount();
    }

    @Override
    public final int getDepth() {
        return first.getDepth();
    }

    @Override
    public final int getWidth() {
        return (beginFlag ? first : second).getWidth();
    }

    @Override
    public final Context2 withRange(ReferenceWalker r) {
        SegmentList meta;

        // Ordered merges describe themselves with an array cursor. It gets the smaller
        // non-negative height, the larger total, and first's count when first is end-kind or its
        // size otherwise.
        if (ordered) {
            Context2 a = first, d = second;
            int maxHeight = a.getHeight();
            int maxHeightB = d.getHeight();
            int height = maxHeight < 0 ? maxHeightB
                    : maxHeightB < 0 ? maxHeight : Math.min(maxHeight, maxHeightB);

            int depthA = a.getTotal();
            int depthB = d.getTotal();
            int depth = Math.max(depthA, depthB);

            int count = a.isEnd() ? a.getCount() : a.size();
            meta = new ArrayCursor2(this, cachedResult,
                    height, depth, count, a.isOpen());
        } else {
            // Unordered merges use a sparse grid cursor whose figures repeat getStep,
            // getFirstIndex, getLimit, getLastIndex, size and getCount computed inline.
            Context2 a1 = first, b1 = second;
            int sA = a1.getStep();
            int sB = b1.getStep();
            int step = sA < 0 ? sB : sB < 0 ? sA : Math.min(sA, sB);
            int fi = a1.getFirstIndex();
            int fjj = b1.getFirstIndex();
            int firstIndex = fi < 0 ? fjj : (fjj >= 0 && fjj <= fi) ? fjj : fi;
            int lj = a1.getLimit();
            int ljj = b1.getLimit();
            int limit = Math.max(lj, ljj);
            int li = a1.getLastIndex();
            int lii = b1.getLastIndex();
            int lastIndex = Math.max(li, lii);
            int size = a1.size();
            int count = a1.getCount();

            meta = new SparseGridCursor(this, cachedResult,
                    step, firstIndex, limit, lastIndex, size, count);
        }
        Context2 a = first, b = second;
        // The cursor wraps a fresh merge over the same two sides bound to r, not this instance.
        CachedCursor result = new CachedCursor(new MergeIterator(a, b, this, r), meta, r);

        return result;
    }

    @Override
    public final int getHeight() {
        int d = second.getHeight();
        Context2 a = first;
        int hA = a.getHeight();
        if (hA < 0) {
            return d;
        }
        if (d < 0) {
            return hA;
        }
        return Math.min(hA, d);
    }


    @Override
    public final int getTotal() {
        Context2 a = first, b = second;
        int eA = a.getTotal();
        int eB = b.getTotal();
        return Math.max(eA, eB);
    }

    @Override
    public final boolean advance() {
        Context2 d;
        Context2 a;
        // After a reversal, the side that was not current is first repositioned onto the current
        // side's position, by skipTo in ordered mode and moveTo otherwise. The walk fails at once
        // if the side it must align to has no position.
        if (reversed) {
            reversed = false;
            cachedNext = null;
            boolean use = beginFlag;
            boolean ord = ordered;

            if (use) {
                if (!startFlag) return false;
                d = second;
                a = first;
                endFlag = ord ? a.skipTo(d.getColumn()) : a.moveTo(d.getRow(), d.getWidth());
            } else {
                if (!endFlag) return false;
                d = second;
                a = first;
                startFlag = ord ? d.skipTo(a.getColumn()) : d.moveTo(a.getRow(), a.getWidth());
            }

            return updateState();
        }

        cachedNext = null;
        // Normal step: advance first when it is current, and also advance second on a tie, so a
        // shared position is not visited twice.
        if (beginFlag) {
            a = first;
            endFlag = a.advance();
            if (middleFlag) {
                d = second;
                startFlag = d.advance();
            }

            return updateState();
        }

        if (middleFlag) {
            d = second;
            startFlag = d.advance();

            return updateState();
        }

        return false;
    }
}
