/*
 * Merges several child cursors into one that stands at the smallest column any matching child
 * reached, capped at count. The first child fixes the shape: its isOpen flag (exhaustive) decides
 * on which axis bounds are reported, and its depth gives count. The childUsed and childDone flags
 * and lastChildIndex are shared state: skipTo positions every child, and advance then moves only
 * the children marked done, which are those at the current minimum. Bounds are computed lazily and
 * carried into copies.
 */
package app.layout;

public final class Conjunction extends CompositeNode {

    /**
     * Depth of the first child; the starting cap for the running minimum in skipTo and advance,
     * and returned by size or getCount depending on the mode.
     */
    public final int count;
    public final boolean exhaustive;
    public boolean computed;
    public int minStart;
    public int maxEnd;

    public Conjunction(Context2[] children, FormatState tracker, ReferenceWalker ctx) {
        super(children, tracker, ctx);
        exhaustive = children[0].isOpen();
        count = children[0].getDepth();
        computed = false;
    }

    public Conjunction(Conjunction src, ReferenceWalker ctx) {
        // Children are rebuilt for the new context; cached bounds are copied only if already
        // computed, otherwise the copy computes them on demand.
        super(src.transformChildren(ctx), (FormatState) src.tracker.withContext(ctx), ctx);
        cachedFirst = src.cachedFirst;
        exhaustive = src.exhaustive;
        count = src.count;
        if (src.computed) {
            computed = true;
            minStart = src.minStart;
            maxEnd = src.maxEnd;
        } else {
            computed = false;
        }
    }

    public Conjunction(Context2[] children, FormatState tracker, ReferenceWalker ctx, TextCursor anchor) {
        super(children, tracker, ctx);
        this.cachedFirst = anchor;
        exhaustive = children[0].isOpen();
        count = children[0].getDepth();
        computed = false;
    }

    // Caches the smallest non-negative first position and the largest last position over all children.
    public final void computeBounds() {
        computed = true;
        Context2[] c = children;
        Context2 first = c[0];
        minStart = first.getHeight();
        maxEnd = first.getTotal();
        for (int i = 1; i < c.length; i++) {
            Context2 child = c[i];
            int cFirst = child.getHeight();
            // A negative first position counts as none. The first non-negative value replaces it,
            // and later ones replace it only if smaller. Example: heights -1, 4, 2 give minStart 4
            // and then 2, while maxEnd is simply the largest total.
            if (minStart < 0) {
                minStart = cFirst;
            } else if (cFirst > -1 && cFirst < minStart) {
                minStart = cFirst;
            }
            maxEnd = Math.max(maxEnd, child.getTotal());
        }
    }

    @Override
    public final Context2 copyWith(ReferenceWalker ctx) {
        return new Conjunction(this, ctx);
    }

    @Override
    public final int getStep() {
        // The two modes report bounds on different axes. Exhaustive nodes expose minStart here and
        // maxEnd through getLimit; other nodes expose them through getFirstIndex and getLastIndex,
        // with 0 for the unused side.
        if (!this.exhaustive) {
            return 0;
        }
        if (!this.computed) {
            this.computeBounds();
        }
        return this.minStart;
    }

    @Override
    public final int getDepth() {
        return this.count;
    }

    @Override
    public final int getFirstIndex() {
        if (this.exhaustive) {
            return 0;
        }
        if (!this.computed) {
            this.computeBounds();
        }
        return this.minStart;
    }

    @Override
    public final int getLastIndex() {
        if (this.exhaustive) {
            return 0;
        }
        if (!this.computed) {
            this.computeBounds();
        }
        return this.maxEnd;
    }

    @Override
    public final boolean isEnd() {
        return !this.exhaustive;
    }

    // Moves every child to the target; the children agree when all of them stop at the same position.
    @Override
    public final boolean skipTo(int targetLen) {
        int last = this.lastChildIndex;
        Context2[] c = this.children;
        // Fast path: the child at lastChildIndex already sits at the target column, so nothing
        // moves and the flags keep their values.
        if (last < c.length && targetLen == c[last].getColumn()) {
            return true;
        } else {
            this.cachedResult = null;
            this.lastChildIndex = 0;
            int curLen = this.count;
            for (int i = 0; i < c.length; i++) {
                Context2 child = c[i];
                boolean matched = child.skipTo(targetLen);
                boolean[] used = this.childUsed;
                boolean[] done = this.childDone;
                if (matched) {
                    used[i] = true;
                    int childLen = child.getColumn();
                    // delta compares the child's column with the running minimum curLen, which
                    // starts at count. Example: count 10, children stop at 7, 5, 5. Child 0 lowers
                    // curLen to 7. Child 1 lowers it to 5, clears done[0] and sets lastChildIndex
                    // to 1. Child 2 ties at 5 and is marked done.
                    int delta = childLen - curLen;
                    if (delta > 0) {
                        done[i] = false;
                    } else {
                        done[i] = true;
                        if (delta < 0) {
                            curLen += delta;
                            // Earlier children marked done sat at a larger column, so their flags
                            // are cleared and lastChildIndex moves to this child.
                            if (this.lastChildIndex < i) {
                                do {
                                    done[this.lastChildIndex] = false;
                                } while (++this.lastChildIndex != i);
                            }
                        }
                    }
                } else {
                    used[i] = false;
                    done[i] = false;
                    if (this.lastChildIndex == i) {
                        ++this.lastChildIndex;
                    }
                }
            }
            // lastChildIndex only moves past unmatched leading children, so this is true when at
            // least one child matched.
            return this.lastChildIndex < c.length;
        }
    }

    @Override
    public final boolean isOpen() {
        return this.exhaustive;
    }

    @Override
    public final Context2 sliceFrom(int pos) {
        return this.exhaustive ? new FixedTypeNode(this.cellAt(pos, 0)) : this;
    }

    @Override
    public final Context2 sliceTo(int pos) {
        return this.exhaustive ? this : new FixedTypeNode(this.cellAt(0, pos));
    }

    @Override
    public final int getLimit() {
        if (!this.exhaustive) {
            return 0;
        }
        if (!this.computed) {
            this.computeBounds();
        }
        return this.maxEnd;
    }

    @Override
    public final boolean moveTo(int minCount, int minLen) {
        return this.skipTo(this.exhaustive ? minCount : minLen);
    }

    @Override
    public final boolean isVisible() {
        return this.computed;
    }

    @Override
    public final int size() {
        return this.exhaustive ? this.count : 1;
    }

    @Override
    public final int getHeight() {
        return this.minStart;
    }

    @Override
    public final int getTotal() {
        return this.maxEnd;
    }

    @Override
    public final int getCount() {
        return this.exhaustive ? 1 : this.count;
    }

    @Override
    public final Context2 createRenderer(ReferenceWalker ctx) {
        if (!this.computed) {
            this.computeBounds();
        }
        // Bounds are computed first because ArrayCursor2 receives them; the renderer wraps a new
        // copy built with ctx.
        ArrayCursor2 arr = new ArrayCursor2(this, this.cachedFirst, this.minStart, this.maxEnd, this.count, this.exhaustive);
        return new CachedCursor(new Conjunction(this, ctx), arr, ctx);
    }

    @Override
    public final boolean advance() {
        int lastIdx = this.lastIndex;
        Context2[] c = this.children;
        boolean[] used = this.childUsed;
        // A pending lastIndex makes this call a one-shot: it is cleared, and the node seeks again
        // to that child's column only if the child had matched.
        if (lastIdx > -1) {
            Context2 lastChild = c[lastIdx];
            boolean wasUsed = used[lastIdx];
            this.lastIndex = -1;
            if (wasUsed) {
                return this.skipTo(lastChild.getColumn());
            }
            return false;
        } else {
            this.cachedResult = null;
            this.lastChildIndex = 0;
            int minLen = this.count;
            for (int i = 0; i < c.length; i++) {
                Context2 child = c[i];
                boolean[] done = this.childDone;
                int delta;
                // Only children at the current minimum (done) are advanced. Children already ahead
                // keep their place and are compared again, and exhausted ones are skipped.
                if (done[i]) {
                    if (child.advance()) {
                        delta = child.getColumn() - minLen;
                        if (delta > 0) {
                            done[i] = false;
                        } else if (delta < 0) {
                            minLen += delta;
                            if (this.lastChildIndex < i) {
                                do {
                                    done[this.lastChildIndex] = false;
                                } while (++this.lastChildIndex != i);
                            }
                        }
                    } else {
                        used[i] = false;
                        done[i] = false;
                        if (this.lastChildIndex == i) {
                            ++this.lastChildIndex;
                        }
                    }
                } else if (used[i]) {
                    int childLen = child.getColumn();
                    delta = childLen - minLen;
                    // Children that were ahead are compared with the new running minimum, so they
                    // become done when they tie it or undercut it.
                    if (delta == 0) {
                        done[i] = true;
                    } else if (delta < 0) {
                        done[i] = true;
                        minLen += delta;
                        if (this.lastChildIndex < i) {
                            do {
                                done[this.lastChildIndex] = false;
                            } while (++this.lastChildIndex != i);
                        }
                    }
                } else if (this.lastChildIndex == i) {
                    ++this.lastChildIndex;
                }
            }
            return this.lastChildIndex < c.length;
        }
    }
}
