/*
 * Supplies a default Context2 node whose shared behaviour is derived from a few abstract numeric
 * accessors that subclasses implement: step, first index, limit, last index, width, row, count and
 * size. getHeight and getTotal combine those accessors with the count. findNext and findPrev copy
 * those values into a caller's output array. advance hands back whatever createRenderer returns,
 * which by default is the node itself. The visited flag written by setFlag is the only state kept
 * here, and it is what isDone reports; the cursor-style methods report the shared empty node and
 * no next element.
 */
package app.layout;

public abstract class AbstractLayout implements Context2 {

    public boolean visited = false;

    @Override
    public boolean isCached() {
        return this instanceof CachedView;
    }

    @Override
    public boolean isOpen() {
        return this.getCount() == 1;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void setFlag(boolean flag) {
        this.visited = flag;
    }

    @Override
    public int getColumn() {
        // Example: row 2, count 3 and width 1 give 2 * 3 + 1 = 7.
        return this.getRow() * this.getCount() + this.getWidth();
    }

    @Override
    public TextCursor peek() {
        return EmptyNode.INSTANCE;
    }

    @Override
    public boolean sameAs(TextCursor other) {
        return other == EmptyNode.INSTANCE;
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public boolean isComposite() {
        return false;
    }

    @Override
    public boolean isLeaf() {
        // A leaf needs both a size of 1 and a count of 1; either value alone is not enough.
        return this.size() == 1 && this.getCount() == 1;
    }

    @Override
    public void setTarget(ReferenceWalker context) {
    }

    @Override
    public void reset() {
    }

    @Override
    public boolean isDone() {
        return this.visited;
    }

    @Override
    public int getDepth() {
        return this.size() * this.getCount();
    }

    @Override
    public final int getOffset() {
        return 3;
    }

    @Override
    public boolean findNext(ReferenceWalker context, int[] out) {
        // The output array needs at least four slots. A negative step returns false at once and
        // leaves slots 1 to 3 as the caller had them.
        out[0] = this.getStep();
        if (out[0] < 0) {
            return false;
        } else {
            out[1] = this.getFirstIndex();
            out[2] = this.getLimit();
            out[3] = this.getLastIndex();
            return true;
        }
    }

    @Override
    public boolean findPrev(ReferenceWalker context, int[] out) {
        // The output array needs two slots. When the height from getHeight is negative, out[1] is
        // left untouched.
        out[0] = this.getHeight();
        if (out[0] < 0) {
            return false;
        } else {
            out[1] = this.getTotal();
            return true;
        }
    }

    @Override
    public int getHeight() {
        // Example: first index 4, count 2 and step 3 give 4 + 2 * 3 = 10.
        return this.getFirstIndex() + (this.getCount() * this.getStep());
    }

    @Override
    public int getTotal() {
        return this.getLastIndex() + (this.getCount() * this.getLimit());
    }

    @Override
    public final void setResult(ReferenceWalker context, Context2 node) {
    }

    @Override
    public boolean isEnd() {
        return this.size() == 1;
    }

    @Override
    public final TextCursorExtended advance(ReferenceWalker context) {
        // This method is final, so subclasses can change what advance returns only by overriding
        // createRenderer.
        return this.createRenderer(context);
    }

    @Override
    public TextCursor getCurrent() {
        return EmptyNode.INSTANCE;
    }

    @Override
    public Context2 createRenderer(ReferenceWalker context) {
        return this;
    }

    public static boolean matchesOrContains(TextCursor first, TextCursor second) {
        // The identity check runs first, so two nulls match. A null second with a non-null first
        // throws on the sameAs call.
        return second == first || second.sameAs(first);
    }

    @Override
    public abstract int getStep();

    @Override
    public abstract int getFirstIndex();

    @Override
    public abstract int getLimit();

    @Override
    public abstract int getLastIndex();

    @Override
    public abstract int getWidth();

    @Override
    public abstract int getRow();

    @Override
    public abstract int getCount();

    @Override
    public abstract int size();

    @Override
    public abstract boolean moveTo(int row, int col);

}
