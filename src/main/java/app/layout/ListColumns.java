package app.layout;

/** The columns of a table, in order. */
public final class ListColumns extends ItemList5<ListColumn> {
    /** The table (ListObject). */
    public final Object owner;

    public ListColumns(Object owner) {
        this.owner = owner;
    }

    public ListColumn getColumn(int index) {
        return this.items.get(index);
    }
}
