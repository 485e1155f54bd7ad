package app.layout;

import app.storage.Bucket;
import java.util.HashMap;

/**
 * The cells of a row, each kept by its column once handed out, so that a column gives the same
 * cell every time.
 */
public final class CachedBucket extends Bucket {
    public final HashMap<Integer, Cell2> entries = new HashMap<>();

    public CachedBucket(Row row) {
        super(16, row);
    }

    @Override
    public Cell2 fetchEntry(int position) {
        int column = owner.node.runStart(position);
        Cell2 entry = entries.get(column);
        if (entry == null) {
            entry = new Cell2(position, owner);
            entries.put(column, entry);
        } else {
            entry.position = position;
            entry.value = owner.node.readValue(position, 7, new CellValue4());
        }
        return entry;
    }

    @Override
    public Cell2 getOrCreateEntry(int column, boolean create, boolean firstEntryMode) {
        Cell2 entry = entries.get(column);
        if (entry != null) {
            updateEntry(entry, column, create, firstEntryMode);
            return entry;
        }
        entry = createEntry(column, index, create, firstEntryMode);
        if (entry != null) {
            entries.put(column, entry);
        }
        return entry;
    }

    @Override
    public Cell2 peekEntry(int column) {
        return entries.get(column);
    }

    @Override
    public void clearEntry() {
        entries.clear();
    }
}
