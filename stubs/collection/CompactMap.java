package collection;

/** A small-footprint map (AndroidX's ArrayMap). */
public class CompactMap<K, V> extends androidx.collection.ArrayMap<K, V> {
}
