package sorted;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * A map kept sorted by its keys under a comparator, read back by position. A key equal to one
 * already present replaces that entry's value.
 */
public final class SortedIndexMap<K, V> {
    public final Comparator<? super K> comparator;
    public final ArrayList<K> keys = new ArrayList<>();
    public final ArrayList<V> values = new ArrayList<>();
    public int size;

    public SortedIndexMap(Comparator<? super K> comparator) {
        this.comparator = comparator;
    }

    public final void put(K key, V value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int middle = (low + high) >>> 1;
            int order = comparator.compare(keys.get(middle), key);
            if (order < 0) {
                low = middle + 1;
            } else if (order > 0) {
                high = middle - 1;
            } else {
                values.set(middle, value);
                return;
            }
        }
        keys.add(low, key);
        values.add(low, value);
        size++;
    }

    public final V valueAt(int index) {
        return values.get(index);
    }

    /** A cursor over the entries in key order. */
    public final Cursor cursor() {
        return new Cursor();
    }

    public final class Cursor {
        public final SortedIndexMap<K, V> entries = SortedIndexMap.this;
    }
}
