/*
 * Presents an inner cursor through ViewWrapper's major and minor sizes, numbering cells as row *
 * minor + column. Reads and slices at or beyond major return NOT_AVAILABLE or a single-tile fill
 * instead of delegating to the inner cursor.
 */
package app.layout;

import android.support.v4.media.b_2;

public abstract class ScaledView extends ViewWrapper {

    public ScaledView(int count, Context2 inner) {
        super(inner, count, true);
    }

    @Override
    public final int getColumn() {
        return this.row * ((ViewWrapper) this).minor + this.column;
    }

    @Override
    public final int size() {
        return this.unitSize;
    }

    @Override
    public final boolean skipTo(int index) {
        // Splits the flat index by the inner cursor's row count, so with count 3, index 7 becomes
        // moveTo(2, 1).
        int count = cursor.getCount();
        return this.moveTo(index / count, index % count);
    }

    @Override
    public final Context2 sliceFrom(int indexStart) {
        return indexStart < super.major ? cursor.sliceFrom(indexStart) :
                new SingleTileLayout(ErrorValue.NOT_AVAILABLE, cursor.countHits(), 1, cursor.getCount());
    }

    @Override
    public final Context2 sliceTo(int indexLimit) {
        Context2 slice = cursor.sliceTo(indexLimit);
        return b_2.sliceViewFor(this.unitSize, slice);
    }

    @Override
    public final int getCount() {
        return ((ViewWrapper) this).minor;
    }

    @Override
    public final TextCursor cellAt(int row, int column) {
        return row < super.major ? ((ViewWrapper) this).cursor.cellAt(row, column) : ErrorValue.NOT_AVAILABLE;
    }
}
