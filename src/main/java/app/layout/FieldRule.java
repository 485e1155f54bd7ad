package app.layout;

/**
 * One of a pivot cache's source filters (EncodedRecord.filters): the field and item pairs it
 * selects, each a ViewBounds whose cache holds (field, item) pairs.
 */
public final class FieldRule {
    public final Values values = new Values();

    /** The filter's selections, by index. */
    public static final class Values extends ItemList5<ViewBounds> {
        public ViewBounds get(int index) {
            return this.items.get(index);
        }
    }
}
