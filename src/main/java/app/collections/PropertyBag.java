package app.collections;

import java.util.HashMap;

/** Options kept by number (an external sheet cache's: 3 is "the refresh failed"), each a value. */
public final class PropertyBag extends HashMap<Integer, Object> {
    public PropertyBag(int capacity) {
        super(capacity);
    }

    public Object get(int key) {
        return super.get(key);
    }
}
