package app.layout;

/**
 * The icons of an icon set with icons of its own, one for each threshold: x the icon set the icon
 * comes from, y its index in that set.
 */
public final class MarkerList extends ItemList5<IntPoint> {

    public MarkerList(int capacity) {
        this.items.ensureCapacity(capacity);
    }

    public IntPoint get(int index) {
        return this.items.get(index);
    }

    /** The icon of threshold index (get, as the record writer calls it). */
    public IntPoint iconAt(int index) {
        return get(index);
    }
}
