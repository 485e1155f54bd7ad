package app.layout;

/**
 * Supplies a count, and a width and height for each index.
 */
public interface SizeProvider {

    int getWidth(int i);

    int getHeight(int i);

    int getCount();

    /** The row index at a position, under the name a range of a record reader reads it by (getWidth). */
    default int getRowIndex(int i) {
        return getWidth(i);
    }

    /** The column index at a position, under the name a range of a record reader reads it by (getHeight). */
    default int getColumnIndex(int i) {
        return getHeight(i);
    }
}
