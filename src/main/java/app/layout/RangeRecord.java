package app.layout;

/** A revision-log action on a range of rows or columns: the range, its sheet and its cell count. */
public final class RangeRecord extends SizeDefaults {
    public CellRange2 range;
    public int id;
    public int sheetId;
    public int count;

    @Override
    public int defaultSize() {
        return 10;
    }
}
