/*
 * Represents a rows-by-cols array constant whose every cell holds the same element cursor, so it
 * stores one element and two counts instead of a grid. Text output repeats the element's text with
 * column and row separators. Value reading evaluates the element once and shares that result
 * across all cells. The shape queries, splits and joins report or shrink the dimensions and always
 * hand back the same single element.
 */
package app.layout;

import java.util.Arrays;

public final class ArrayType extends AbstractPtg {
    public final TextCursor element;
    public final int rows;
    public final int cols;

    @Override
    public final void appendTo(StringBuilder dst, FormulaDecompiler sfm) {
        // Without this branch a zero-row array would leave only '{' in dst, and the final
        // setCharAt would turn it into a lone '}'.
        if (this.rows < 1) {
            dst.append("{}");
            return;
        }
        char colSep = sfm == null ? ',' : sfm.arraySeparator;
        char rowSep = sfm == null ? ';' : sfm.rowSeparator;
        dst.append('{');
        // The element text is built once with a trailing column separator. Each cell appends it,
        // each row's last separator becomes the row separator, and the very last one becomes '}'.
        // Example, 2x2 of 1: "{1,1," becomes "{1,1;", then "{1,1;1,1;", then "{1,1;1,1}".
        String elemStr = this.element.toText(sfm) + colSep;
        for (int i = 0; i < this.rows; i++) {
            for (int j = 0; j < this.cols; j++) {
                dst.append(elemStr);
            }
            dst.setCharAt(dst.length() - 1, rowSep);
        }
        dst.setCharAt(dst.length() - 1, '}');
    }

    @Override
    public final Object readValue(ReferenceWalker walker) {
        Object[][] result = new Object[this.rows][];
        // The element is evaluated once, and the same object is placed in every cell of every row.
        Object val = this.element.readValue(walker);
        for (int i = 0; i < this.rows; i++) {
            Object[] rowValue = new Object[this.cols];
            Arrays.fill(rowValue, 0, this.cols, val);
            result[i] = rowValue;
        }
        return result;
    }

    @Override
    public final TextCursor slice(ReferenceWalker walker) {
        return this.element;
    }

    @Override
    public final Context2 scan(ReferenceWalker walker, boolean recalc) {
        return new SingleTileLayout(this.rows, this.cols, this.element);
    }

    @Override
    public final boolean hasNext(ReferenceWalker walker) {
        // True only for a 1x1 array.
        return this.rows == 1 && this.cols == 1;
    }

    @Override
    public final TextCursor withMapping(int[] coords, ReferenceWalker walker, boolean strict) {
        // Reports the shape through coords, rows in slot 0 and columns in slot 1, so coords needs
        // at least two slots.
        coords[0] = this.rows;
        coords[1] = this.cols;
        return this.element;
    }

    @Override
    public final int advanceBy(int offset, ReferenceWalker walker) {
        return 0;
    }

    @Override
    public final boolean isBoundary(ReferenceWalker walker) {
        return this.rows == 1;
    }

    @Override
    public final boolean isValid(ReferenceWalker walker) {
        return this.cols == 1;
    }

    @Override
    public final TextCursor[] getOperands(int cellId) {
        TextCursor[] result = new TextCursor[this.cols];
        Arrays.fill(result, 0, this.cols, this.element);
        return result;
    }

    @Override
    public final TextCursor splitAt(ReferenceWalker walker, int[] coords) {
        coords[0] = this.rows;
        // Keeps the row count in coords[0] and returns a one-row array of the same element, or
        // this when it already has a single row.
        if (this.rows == 1) {
            return this;
        }
        return new ArrayType(1, this.cols, this.element);
    }

    @Override
    public final TextCursor joinWith(ReferenceWalker walker, int[] coords) {
        // Mirrors splitAt for columns. coords[0] receives the column count (1 in the single-column
        // case) and the result has one column.
        coords[0] = this.cols;
        if (this.cols == 1) {
            coords[0] = 1;
            return this;
        }
        return new ArrayType(this.rows, 1, this.element);
    }

    @Override
    public final TextCursor merge(TextCursor operand) {
        TextCursor cursor = this.element;
        // Merging succeeds only when the operand matches the element, and then returns the element
        // itself; otherwise null.
        if (cursor.sameAs(operand)) {
            return cursor;
        }
        return null;
    }

    @Override
    public final Object snapshot() {
        return this.element;
    }

    @Override
    public final boolean sameAs(TextCursor other) {
        // Equal only to another ArrayType whose countHits is 5, with the same rows, cols and an
        // element that matches through sameAs.
        if (other.countHits() != 5 || !(other instanceof ArrayType)) {
            return false;
        }
        ArrayType that = (ArrayType) other;
        return this.rows == that.rows && this.cols == that.cols && this.element.sameAs(that.element);
    }

    @Override
    public final int getMaxArgs() {
        return this.cols;
    }

    @Override
    public final int getRows() {
        return this.rows;
    }

    @Override
    public final int getMinArgs() {
        return getRows();
    }

    /**
     * Dimensions are stored as given, with no range check; appendTo treats rows below 1 as an
     * empty array.
     */
    public ArrayType(int rows, int cols, TextCursor element) {
        this.element = element;
        this.rows = rows;
        this.cols = cols;
    }
}
