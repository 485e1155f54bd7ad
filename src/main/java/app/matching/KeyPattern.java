package app.matching;

import app.lookup.EnumMaps;

/** A fixed list of keys: match gives the position of the key equal to a text, -1 for none. */
public final class KeyPattern {
    private final EnumMaps keys;

    public KeyPattern(String... keys) {
        this.keys = new EnumMaps(keys);
    }

    public int match(String text) {
        return this.keys.indexOf(text);
    }
}
