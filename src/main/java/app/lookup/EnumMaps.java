package app.lookup;

import java.util.HashMap;

/**
 * A fixed table of strings that gives each one its position, as the engine's string switches use
 * it: an exact, case-sensitive match gives the index, anything else (null too) gives -1.
 */
public final class EnumMaps implements app.formats.ExtensionSet {
    private final HashMap<String, Integer> positions = new HashMap<>();

    public EnumMaps(String... values) {
        this.values = values;
        for (int i = 0; i < values.length; i++) {
            positions.putIfAbsent(values[i], i);
        }
    }

    public int indexOf(String value) {
        Integer position = value == null ? null : positions.get(value);
        return position == null ? -1 : position;
    }

    public int lookup(String value) {
        return indexOf(value);
    }

    public int lookupIndex(String value) {
        return indexOf(value);
    }

    public int indexOfSeparator(String value) {
        return indexOf(value);
    }

    private final String[] values;

    /** The string at a position; null outside the table. */
    public String nameAt(int index) {
        return index >= 0 && index < values.length ? values[index] : null;
    }
}
