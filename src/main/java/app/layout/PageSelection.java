package app.layout;

/** The item a page field shows: its index among the field's items, -1 for all items. */
public final class PageSelection {
    public int index = -1;
}
