/*
 * A HashMap whose containsKey, get, put and remove wrap each key in a CaseInsensitiveKey, so
 * "Name" and "NAME" find the same entry and a later put under either spelling replaces the value.
 */
package app.util3;

import java.util.HashMap;

public final class CaseInsensitiveHashMap extends HashMap {
    /**
     * Reuses a key that is already wrapped; anything else is wrapped by its toString, so 5 and "5"
     * match, and a null key throws.
     */
    public static CaseInsensitiveKey toKey(Object key) {
        return key instanceof CaseInsensitiveKey ? (CaseInsensitiveKey) key : new CaseInsensitiveKey(key.toString());
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object obj) {
        return super.containsKey(toKey(obj));
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object get(Object obj) {
        return super.get(toKey(obj));
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object put(Object obj, Object obj2) {
        return super.put(toKey(obj), obj2);
    }

    @Override // java.util.HashMap, java.util.AbstractMap, java.util.Map
    public final Object remove(Object obj) {
        return super.remove(toKey(obj));
    }
}
