package app.collections;

/** A key and the value a map holds for it. */
public final class Entry<K, V> {
    public final K key;
    public final V value;

    public Entry(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
