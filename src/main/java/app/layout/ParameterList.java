package app.layout;

/** The parameters (or command texts) of a data query, in their stored order. */
public final class ParameterList extends ItemList5<ParseCursor> {
    public final ParseCursor getItem(int index) {
        return this.items.get(index);
    }

    /** getItem under the name the BIFF8 query writer calls it by. */
    public final ParseCursor getElement(int index) {
        return getItem(index);
    }
}
