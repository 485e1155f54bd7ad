package collect;

import java.util.HashMap;

/** A hash map that keeps its entry count in the field size, which the palette code reads. */
public class IndexedMap<K, V> extends HashMap<K, V> implements app.palette.ColorTable {
    public int size;

    @Override
    public V put(K key, V value) {
        V old = super.put(key, value);
        this.size = size();
        return old;
    }

    /** The entry at index, as the palette code reads it (get). */
    @Override
    public Object getColorAt(Object index) {
        return get(index);
    }
}
