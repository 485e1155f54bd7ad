package app.layout;

/** The protected ranges of a sheet (EntryGroup), as the binary sheet writer writes them. */
public final class LayoutList extends ItemList5<EntryGroup> {
}
