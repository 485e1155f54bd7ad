// Stand-in for the builder of a Play services ads fixed map: a() puts an entry, b() builds.
package com.google.android.gms.internal.ads;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ty1 {
    private final Map<Object, Object> entries;

    public ty1(int expectedSize) {
        entries = new LinkedHashMap<>(expectedSize);
    }

    public ty1 a(Object key, Object value) {
        entries.put(key, value);
        return this;
    }

    public uy1 b() {
        return new uy1(entries);
    }
}
