/*
 * Orders objects by a rule chosen at construction: mode 0 compares CellRange2 values by top row
 * and then left column, and any other mode compares Slot4 items by index through compareInts.
 */
package app.layout;

import java.util.Comparator;

public final class SortingComparator implements Comparator {
    public final int mode;

    @Override // java.util.Comparator
    public final int compare(Object a, Object b) {
        switch (this.mode) {
            case 0:
                CellRange2 r1 = (CellRange2) a;
                CellRange2 r2 = (CellRange2) b;
                if (r1.minRow > r2.minRow) {
                    return 1;
                }
                if (r1.minRow < r2.minRow) {
                    return -1;
                }
                if (r1.minColumn > r2.minColumn) {
                    return 1;
                }
                // Max row and column are ignored, so ranges (1,1)-(3,3) and (1,1)-(5,5) compare as
                // equal.
                return r1.minColumn < r2.minColumn ? -1 : 0;
            default:
                return androidx.activity.e0.compareInts(((Slot4) a).index, ((Slot4) b).index);
        }
    }

    public SortingComparator(int mode) {
        this.mode = mode;
    }
}
