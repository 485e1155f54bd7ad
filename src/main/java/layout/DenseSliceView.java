package layout;

import app.layout.Context2;
import app.layout.ErrorValue;
import app.layout.ReferenceWalker;
import app.layout.SliceView2;
import app.layout.TextCursor;

/**
 * A row or column padded to span positions (b_2.sliceViewFor), for a child that holds values at most of its
 * own positions: the walk visits the child's cells with values of their own, then every padding
 * position past the child's extent, which reads as #N/A. The child's other cells read as its fill.
 */
public final class DenseSliceView extends SliceView2 {

    public DenseSliceView(int span, Context2 provider) {
        super(span, provider);
    }

    /** Whether positions past the child's extent pad the view. */
    private boolean padded() {
        return extent < span;
    }

    @Override
    public TextCursor getCurrent() {
        return currentIndex < extent ? cursor.getCurrent() : ErrorValue.NOT_AVAILABLE;
    }

    @Override
    public TextCursor peek() {
        return cursor.peek();
    }

    @Override
    public TextCursor pending() {
        return cursor.pending();
    }

    @Override
    public boolean advance() {
        if (currentIndex + 1 < extent) {
            if (cursor.advance()) {
                currentIndex = cursor.getColumn();
                return true;
            }
            currentIndex = extent;
        } else {
            currentIndex++;
        }
        return currentIndex < span;
    }

    @Override
    public boolean skipTo(int index) {
        currentIndex = index;
        if (index >= span) {
            return false;
        }
        if (index < extent) {
            if (cursor.skipTo(index)) {
                currentIndex = cursor.getColumn();
                return true;
            }
            currentIndex = extent;
        }
        return currentIndex < span;
    }

    // The positions with values of their own: the child's, then the padding.
    @Override
    public int getHeight() {
        int first = cursor.getHeight();
        return first >= 0 ? first : (padded() ? extent : -1);
    }

    @Override
    public int getTotal() {
        return padded() ? span - 1 : cursor.getTotal();
    }

    @Override
    public int getStep() {
        int first = getHeight();
        return vertical || first < 0 ? first : 0;
    }

    @Override
    public int getLimit() {
        return vertical ? getTotal() : 0;
    }

    @Override
    public int getFirstIndex() {
        return vertical ? 0 : getHeight();
    }

    @Override
    public int getLastIndex() {
        return vertical ? 0 : getTotal();
    }

    @Override
    public Context2 copyWith(ReferenceWalker context) {
        return new DenseSliceView(span, cursor.copyWith(context));
    }
}
