package app.layout;

/** The web-publish items of a sheet (PublishItem). */
public final class PublishList extends ItemList5<PublishItem> {
    /** The item at an index, as the .xls sheet writer reads it. */
    public PublishItem getBreak(int index) {
        return this.items.get(index);
    }
}
