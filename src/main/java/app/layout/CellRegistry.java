package app.layout;

import java.util.ArrayList;

/**
 * The cells registered by an index and a sheet index, for the records that give their text later
 * (the BIFF5 reader's applyString): indexOf finds an entry, get(entry).value() is its cell.
 */
public final class CellRegistry {
    public static final CellRegistry cells = new CellRegistry();

    private final ArrayList<Entry> entries = new ArrayList<>();

    /** Registers a cell under index and sheet; gives its entry. */
    public synchronized int add(int index, int sheet, Cell2 cell) {
        entries.add(new Entry(index, sheet, cell));
        return entries.size() - 1;
    }

    /** The entry of index on sheet, or -1. */
    public synchronized int indexOf(int index, int sheet) {
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            if (entry.index == index && entry.sheet == sheet) {
                return i;
            }
        }
        return -1;
    }

    public synchronized Entry get(int entry) {
        return entries.get(entry);
    }

    /** One registered cell. */
    public static final class Entry {
        public final int index;
        public final int sheet;
        private final Cell2 cell;

        Entry(int index, int sheet, Cell2 cell) {
            this.index = index;
            this.sheet = sheet;
            this.cell = cell;
        }

        public Cell2 value() {
            return this.cell;
        }
    }
}
