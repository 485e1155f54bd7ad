package ff;

/** Kotlin's Pair: two values taken together, as mapOf(key to value) builds its entries. */
public final class KeyValuePair<A, B> {
    public final A key;
    public final B value;

    public KeyValuePair(A key, B value) {
        this.key = key;
        this.value = value;
    }
}
