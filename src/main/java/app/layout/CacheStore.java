package app.layout;

import java.util.HashMap;

/** The values of a KeyedCache by name; shared by the threads that read one cache. */
public final class CacheStore {
    private final HashMap<String, Object> values = new HashMap<>();

    public synchronized Object get(String name) {
        return this.values.get(name);
    }

    public synchronized void put(String name, Object value) {
        this.values.put(name, value);
    }
}
