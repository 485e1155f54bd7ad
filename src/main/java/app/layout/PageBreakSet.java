package app.layout;

/** A sheet's manual page breaks before rows (RowBreak) or before columns (ColumnBreak), in the order set. */
public final class PageBreakSet extends ObjectList {
    private Object[] array = new Object[4];

    @Override
    public Object[] getArray() {
        return array;
    }

    @Override
    public Object[] newArray(int capacity) {
        return new Object[capacity];
    }

    @Override
    public void setArray(Object[] array) {
        this.array = array;
    }

    /** The row or column a break stands before: the list's keys. */
    @Override
    public int keyAt(int index) {
        Object item = array[index];
        return item instanceof RowBreak ? ((RowBreak) item).index : ((ColumnBreak) item).index;
    }

    public final RowBreak rowBreakAt(int index) {
        return (RowBreak) array[index];
    }

    public final ColumnBreak columnBreakAt(int index) {
        return (ColumnBreak) array[index];
    }
}
