/*
 * Combines several child contexts into one by offering their cursors, in child order, to a shared
 * FormatState tracker and taking the first it accepts, or the tracker's own fallback when none is.
 * peek and getCurrent share the cache cachedFirst, filled by whichever runs first, while pending
 * caches in cachedResult. setTarget hands children and tracker one shared walker, most other calls
 * fan out to every child, and a few read only the first child, so the array must not be empty.
 */
package app.layout;

public abstract class CompositeNode
        extends AbstractLayout {

    public final Context2[] children;
    public final FormatState tracker;
    public final ReferenceWalker workBounds;

    /**
     * Index of the last child whose accepted cursor left the tracker valid during pending; -1
     * after reset.
     */
    public int lastIndex;
    /**
     * Shared cache of peek and getCurrent; sameAs compares against it by identity.
     */
    public TextCursor cachedFirst;

    public int lastChildIndex;
    public TextCursor cachedResult;

    public CompositeNode(Context2[] children,
                         FormatState tracker,
                         ReferenceWalker workBounds) {
        this.children = children;
        this.tracker = tracker;
        this.workBounds = workBounds;

        // Both flag arrays match the children array in length and are set all true by reset.
        this.childDone = new boolean[children.length];
        this.childUsed = new boolean[children.length];

        lastChildIndex = children.length;
    }

    @Override
    public int getRow() {
        return children[lastChildIndex].getRow();
    }

    @Override
    public final boolean isValid() {
        if (!tracker.isEnabled()) {
            return false;
        }
        for (int i = 0; i < children.length; i++) {
            if (!children[i].isValid()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final TextCursor peek() {
        // A null from any child ends the scan with null and leaves the cache empty, so a later
        // call scans again. When no child is accepted, advance(true) supplies the result, which
        // may be null.
        if (cachedFirst == null) {
            tracker.clear();
            for (int i = 0; i < children.length; i++) {
                TextCursor w = (children[i]).peek();
                if (w == null) {
                    return null;
                } else if (tracker.accept(i, w)) {
                    cachedFirst = tracker.last();
                    cachedFirst.setStrict(false);
                    return cachedFirst;
                }
            }
            cachedFirst = tracker.advance(true);
            if (cachedFirst != null) {
                cachedFirst.setStrict(false);
            }
        }
        return cachedFirst;
    }

    @Override
    public int getColumn() {
        return (children[lastChildIndex]).getColumn();
    }

    @Override
    public final boolean isComposite() {
        return true;
    }

    public final Context2[] transformChildren(ReferenceWalker context) {
        Context2[] copy = children;
        // Returns fresh copies bound to context; the node's own children array is left unchanged.
        Context2[] rcs = new Context2[copy.length];
        for (int i = 0; i < copy.length; i++) {
            rcs[i] = copy[i].copyWith(context);
        }
        return rcs;
    }

    @Override
    public final boolean sameAs(TextCursor w) {
        return w == cachedFirst;
    }

    @Override
    public final boolean isEmpty() {
        return (children[0]).isEmpty();
    }

    @Override
    public final void setTarget(ReferenceWalker context) {
        ReferenceWalker bound = workBounds;
        // The incoming row and column are copied into this node's own walker, and that one object
        // goes to every child and the tracker so they all read the same position.
        if (bound != context) {
            bound.row = context.row;
            bound.column = context.column;
        }

        for (int i = 0; i < children.length; i++) {
            (children[i]).setTarget(bound);
        }
        tracker.setContext(bound);
    }

    public final boolean[] childDone;
    public final boolean[] childUsed;

    @Override
    public void reset() {
        for (int i = 0; i < children.length; i++) {
            (children[i]).reset();
            childDone[i] = true;
            childUsed[i] = true;
        }
        lastIndex = -1;
        lastChildIndex = children.length;
    }

    @Override
    public final boolean isDone() {
        for (int i = 0; i < children.length; i++) {
            if (!(children[i]).isDone()) {
                return false;
            }
        }
        // children are queried until one is not done; if none is found, the result is true
        return true;
    }

    @Override
    public final int getKind() {
        return tracker.getDepth();
    }

    @Override
    public final void rewind() {
        // The tracker is released before the children rewind.
        tracker.release();
        for (int i = 0; i < children.length; i++) {
            (children[i]).rewind();
        }
    }

    @Override
    public final boolean isColReversed() {
        return false;
    }

    @Override
    public final void setFlag(boolean state) {
        for (int i = 0; i < children.length; i++) {
            (children[i]).setFlag(state);
        }
    }

    @Override
    public final boolean findNext(ReferenceWalker context, int[] result) {
        (children[0]).findNext(context, result);

        // The first child's four values are kept; each later child overwrites result, then entries
        // 0 and 1 keep the smaller, and 2 and 3 the larger, of its values and the first child's.
        // With two children (2,3,5,6) and (1,4,7,5) the result is (1,3,7,6). Children's return
        // values are ignored and true is always returned.
        int minCol = result[0];
        int minRow = result[1];
        int maxCol = result[2];
        int maxRow = result[3];

        for (int i = 1; i < children.length; i++) {
            (children[i]).findNext(context, result);
            if (minCol < result[0]) {
                result[0] = minCol;
            }
            if (minRow < result[1]) {
                result[1] = minRow;
            }
            if (maxCol > result[2]) {
                result[2] = maxCol;
            }
            if (maxRow > result[3]) {
                result[3] = maxRow;
            }
        }
        return true;
    }

    @Override
    public final boolean findPrev(ReferenceWalker context, int[] result) {
        (children[0]).findPrev(context, result);
        // Only entries 0 and 1 are merged, as the smaller minCol and the larger maxRow against the
        // first child's values.
        int maxRow = result[1];
        int minCol = result[0];
        for (int i = 1; i < children.length; i++) {
            (children[i]).findPrev(context, result);
            if (minCol < result[0]) {
                result[0] = minCol;
            }
            if (maxRow > result[1]) {
                result[1] = maxRow;
            }
        }
        return true;
    }

    @Override
    public final TextCursor cellAt(int x, int y) {
        // k stays true while each child reports its cell result as the cursor it already holds. At
        // the first child that differs, the tracker is refilled with the current cursors of the
        // children before it, then fed this and later children's cellAt results. If no child
        // differed, the cached combined cursor is returned.
        boolean k = true;
        for (int i = 0; i < children.length; i++) {
            Context2 rc = children[i];
            TextCursor w = rc.cellAt(x, y);
            if (k) {
                if (rc.sameAs(w)) {
                    continue;
                }
                tracker.clear();
                if (i > 0) {
                    for (int j = 0; j < i; j++) {
                        if (tracker.accept(j, children[j].getCurrent())) {
                            return tracker.last();
                        }
                    }
                }
                k = false;
            }
            if (tracker.accept(i, w)) {
                return tracker.last();
            }
        }
        return k ? getCurrent() : tracker.current();
    }

    @Override
    public int getWidth() {
        return children[lastChildIndex].getWidth();
    }

    @Override
    public final TextCursor pending() {
        TextCursor result = cachedResult;
        if (result != null) {
            return result;
        }
        FormatState state = tracker;
        state.clear();
        Context2[] kids = children;
        int i = 0;
        for (; i < kids.length; i++) {
            // Children flagged in childDone contribute pending(); the others contribute
            // getCurrent(), and only that path records lastIndex, when the tracker is valid after
            // accepting. The result, including the tracker's fallback when no child is accepted,
            // is stored in cachedResult and returned directly by later calls.
            if (childDone[i]) {
                TextCursor w = kids[i].pending();
                if (state.accept(i, w)) {
                    result = state.last();
                    break;
                }
            } else {
                TextCursor w = kids[i].getCurrent();
                if (state.accept(i, w)) {
                    if (state.isValid()) {
                        lastIndex = i;
                    }
                    result = state.last();
                    break;
                }
            }
        }
        if (i == kids.length) {
            // no child was accepted
            result = state.current();
        }
        cachedResult = result;
        return result;
    }

    @Override
    public final TextCursor getCurrent() {
        if (cachedFirst == null) {
            FormatState state = tracker;
            state.clear();
            for (int i = 0; i < children.length; i++) {
                TextCursor w = children[i].getCurrent();
                if (state.accept(i, w)) {
                    cachedFirst = state.last();
                    cachedFirst.setStrict(false);
                    return cachedFirst;
                }
            }
            cachedFirst = state.advance(false);
            cachedFirst.setStrict(false);
        }
        return cachedFirst;
    }

    @Override
    public final boolean isSpanning() {
        return (children[0]).isSpanning();
    }

}
