package app.layout;

/** The query tables of a sheet (StyleBuilder each), in the order the sheet keeps them. */
public final class StyleList extends ItemList5 {
    public final StyleBuilder getBuilder(int index) {
        return (StyleBuilder) items.get(index);
    }

    /** getBuilder, as the .xls sheet writer calls it. */
    public final StyleBuilder getItem(int index) {
        return getBuilder(index);
    }
}
