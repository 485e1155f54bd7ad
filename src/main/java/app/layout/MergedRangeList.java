package app.layout;

import java.util.ArrayList;

/** A sheet's merged cell ranges (CellRange2). */
public final class MergedRangeList extends ArrayList<CellRange2> {
    /** The merged range the cell at (row, column) lies in, or null. */
    public MergedRange lookup(Worksheet2 sheet, int row, int column) {
        for (CellRange2 range : this) {
            if (range.contains(row, column)) {
                return new MergedRange(range);
            }
        }
        return null;
    }

    /** The number of ranges (size), as the binary sheet writer reads it. */
    public int count() {
        return size();
    }

    /** The range at an index (get), as the binary sheet writer reads it. */
    public CellRange2 rangeAt(int index) {
        return get(index);
    }
}
