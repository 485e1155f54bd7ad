package theme;

/** The theme a workbook's settings keep once a theme is given to it. */
public final class FontEntryHolder {
}
