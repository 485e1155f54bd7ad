/*
 * A Hashtable keyed by CaseInsensitiveKey like the map version, except that put never replaces an
 * entry: the first value stored under a key, in any case, stays.
 */
package app.util3;

import java.util.Hashtable;

public final class CaseInsensitiveHashtable extends Hashtable {
    public static CaseInsensitiveKey toKey(Object obj) {
        return obj instanceof CaseInsensitiveKey ? (CaseInsensitiveKey) obj : new CaseInsensitiveKey(obj.toString());
    }

    @Override // java.util.Hashtable, java.util.AbstractMap, java.util.Map
    public final boolean containsKey(Object key) {
        return super.containsKey(toKey(key));
    }

    @Override // java.util.Hashtable, java.util.AbstractMap, java.util.Map
    public final Object get(Object key) {
        return super.get(toKey(key));
    }

    @Override // java.util.Hashtable, java.util.AbstractMap, java.util.Map
    public final Object put(Object key, Object value) {
        // put("a", 1) then put("A", 2) returns 1 and leaves 1 stored; only a new key is added, and
        // that call returns null.
        if (!containsKey(key)) {
            super.put(toKey(key), value);
            return null;
        }
        return get(key);
    }

    @Override // java.util.Hashtable, java.util.AbstractMap, java.util.Map
    public final Object remove(Object key) {
        return super.remove(toKey(key));
    }
}
