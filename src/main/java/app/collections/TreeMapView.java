package app.collections;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * A map kept in the order of its comparator, with its size as a field; cursor gives the values in
 * key order.
 */
public final class TreeMapView {
    private final TreeMap<Object, Object> map;
    public int size;

    public TreeMapView(Comparator comparator) {
        this.map = new TreeMap<>(comparator);
    }

    public Object put(Object key, Object value) {
        Object old = this.map.put(key, value);
        this.size = this.map.size();
        return old;
    }

    public KeyCursor cursor() {
        return new KeyCursor(new ArrayList<>(this.map.values()));
    }

    /** The values of the map in key order, as they stood when the cursor was taken. */
    public static final class KeyCursor {
        public final ArrayList<Object> values;

        KeyCursor(ArrayList<Object> values) {
            this.values = values;
        }
    }
}
