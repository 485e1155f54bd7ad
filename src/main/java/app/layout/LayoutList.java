package app.layout;

/** The protected ranges of a sheet (RangeProtection), as the binary sheet writer writes them. */
public final class LayoutList extends ItemList5<RangeProtection> {
}
