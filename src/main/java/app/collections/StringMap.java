package app.collections;

import java.util.ArrayList;
import java.util.Locale;

/** Text keys and their values in the order they were first put; keys may be matched in any case. */
public class StringMap {
    private final ArrayList<String> keys = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();
    private final boolean ignoreCase;
    public int size;

    public StringMap(boolean ignoreCase) {
        this.ignoreCase = ignoreCase;
    }

    /** The position of a key, or -1 when it is not there. */
    public final int containsKey(String key) {
        for (int i = 0; i < size; i++) {
            if (ignoreCase ? keys.get(i).toLowerCase(Locale.ROOT).equals(key.toLowerCase(Locale.ROOT)) : keys.get(i).equals(key)) {
                return i;
            }
        }
        return -1;
    }

    /** Sets the value of a key, adding the key at the end when it is new. */
    public final void put(String key, Object value) {
        int index = containsKey(key);
        if (index >= 0) {
            values.set(index, value);
        } else {
            keys.add(key);
            values.add(value);
            size++;
        }
    }

    public final String keyAt(int index) {
        return keys.get(index);
    }

    public final Object valueAt(int index) {
        return values.get(index);
    }
}
