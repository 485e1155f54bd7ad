package app.layout;

import java.util.ArrayList;

/**
 * Cell ranges as one list: the ranges a sheet feature covers (RecordStream2 writes them in a FEAT
 * record) and the word written after them, for the ignored-errors feature the errors not flagged.
 */
public final class RangeList {
    public final ArrayList<CellRange2> ranges = new ArrayList<>();
    public int footer;

    public int count() {
        return ranges.size();
    }

    public CellRange2 rangeAt(int index) {
        return ranges.get(index);
    }
}
