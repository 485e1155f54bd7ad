package app.layout;

/** The tables (list objects) of a sheet. */
public final class TableList extends ItemList5<ListObject> {
    public ListObject getTable(int index) {
        return this.items.get(index);
    }
}
