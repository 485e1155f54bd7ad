package app.layout;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Counts the values written into a block of cells while the block is built, with one shared
 * instance per distinct value (values are the same when their type and snapshot are), so the
 * block can then be stored around its most common value. capacity is the block's cell count,
 * filled the cells counted so far. The fill value (what the cells nothing was written to hold) is
 * counted in fillCount until the same value is also written as a cell; from then on its count is
 * kept in its entry, fillEntry, and fillCount is -1.
 */
public final class Buffer {
    public static final class Entry {
        public final Object value;
        public int count;

        Entry(Object value) {
            this.value = value;
        }
    }

    public final int capacity;
    /** capacity under the names the array and tile builders read it by. */
    public final int total;
    public final int limit;
    public int filled;
    public int fillCount;
    public Entry fillEntry;
    private Object fillValue;
    private final LinkedHashMap<Object, Entry> entries = new LinkedHashMap<>();

    public Buffer(int capacity) {
        this.capacity = capacity;
        this.total = capacity;
        this.limit = capacity;
    }

    private static Object keyOf(Object value) {
        if (value instanceof TextCursor) {
            TextCursor cell = (TextCursor) value;
            return Arrays.asList(cell.countHits(), cell.snapshot());
        }
        return value;
    }

    private boolean isFill(Object value) {
        if (value == null || this.fillValue == null) {
            return false;
        }
        return value == this.fillValue || keyOf(value).equals(keyOf(this.fillValue));
    }

    /** Counts one written cell and returns the shared instance of its value. */
    @SuppressWarnings("unchecked")
    public <T> T register(T value) {
        this.filled++;
        Object key = keyOf(value);
        Entry entry = this.entries.get(key);
        if (entry == null) {
            if (this.fillCount >= 0 && isFill(value)) {
                // The fill value written as a cell: its count moves into its entry.
                entry = new Entry(this.fillValue);
                entry.count = this.fillCount;
                this.fillEntry = entry;
                this.fillCount = -1;
            } else {
                entry = new Entry(value);
            }
            this.entries.put(key, entry);
        }
        entry.count++;
        return (T) entry.value;
    }

    /** Makes value the fill value and returns its shared instance; nothing is counted. */
    @SuppressWarnings("unchecked")
    public <T> T registerFill(T value) {
        if (this.fillCount > 0 && this.fillValue != null) {
            // The cells filled with the former fill value keep their count.
            Entry former = new Entry(this.fillValue);
            former.count = this.fillCount;
            this.entries.put(keyOf(this.fillValue), former);
        }
        Entry entry = value == null ? null : this.entries.get(keyOf(value));
        if (entry != null) {
            this.fillValue = entry.value;
            this.fillEntry = entry;
            this.fillCount = -1;
            return (T) entry.value;
        }
        this.fillValue = value;
        this.fillEntry = null;
        this.fillCount = 0;
        return value;
    }

    /** Counts one cell given the fill value. */
    public void addFill() {
        this.filled++;
        if (this.fillCount < 0) {
            this.fillEntry.count++;
        } else {
            this.fillCount++;
        }
    }

    public int countOf(Object value) {
        if (this.fillCount >= 0 && isFill(value)) {
            return this.fillCount;
        }
        Entry entry = this.entries.get(keyOf(value));
        return entry == null ? 0 : entry.count;
    }

    /** The value counted most often, the fill value included; null when nothing was counted. */
    @SuppressWarnings("unchecked")
    public <T> T mostCommon() {
        Object best = null;
        int bestCount = 0;
        if (this.fillCount > 0) {
            best = this.fillValue;
            bestCount = this.fillCount;
        }
        for (Entry entry : this.entries.values()) {
            if (entry.count > bestCount) {
                best = entry.value;
                bestCount = entry.count;
            }
        }
        return (T) best;
    }

    // The names the array and tile builders call the same steps by.
    public <T> T intern(T value) {
        return register(value);
    }

    public <T> T internDefault(T value) {
        return registerFill(value);
    }

    public void increment() {
        addFill();
    }

    public void countTile() {
        addFill();
    }

    public <T> T mostFrequent() {
        return mostCommon();
    }
}
