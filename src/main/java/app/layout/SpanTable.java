package app.layout;

/** Merged ranges that cover one row, in the order they were added. */
public final class SpanTable extends ItemList5<CellRange2> {
    public void add(CellRange2 range) {
        items.add(range);
    }

    public CellRange2 rangeAt(int index) {
        return items.get(index);
    }

    public CellRange2 getRange(int index) {
        return rangeAt(index);
    }
}
