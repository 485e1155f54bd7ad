/*
 * Holds a process-wide map from integer keys to EntryValue pairs, reached through the lazily
 * created Holder.instance.
 */
package app.pdf;

import h4.EntryValue;

import java.util.HashMap;

public final class EntryMap {
    public HashMap entries = new HashMap();

    public static final class Holder {
        public static final EntryMap instance = new EntryMap();
    }

    public final void addEntry(int key, int extra1, int extra2, int value1, int value2) {
        this.entries.put(Integer.valueOf(key), new EntryValue(value1, value2));
    }
}
