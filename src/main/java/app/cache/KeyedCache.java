package app.cache;

import app.layout.CacheStore;

/** A cache of values by name, kept in a CacheStore. */
public class KeyedCache {
    public final CacheStore store;

    public KeyedCache(CacheStore store) {
        this.store = store;
    }

    /** The value stored under the name, or null. */
    public final Object lookup(String name) {
        return this.store.get(name);
    }

    /** Stores the value under the name, replacing what was there. */
    public final void store(String name, Object value) {
        this.store.put(name, value);
    }
}
