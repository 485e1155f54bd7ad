package app.cursor;

import app.layout.Cursor3;

/**
 * A list of entries kept in ascending key order (a sheet's rows, or a row's cells): the lookups by
 * key, the steps between entries, the removals and the cursors over a range of them. StreamCursor
 * (one row's cells) and SheetBridge (a sheet's rows) implement it.
 */
public abstract class PathCursorBase {
    /** The entry holding key, or -(insertion point) - 1. */
    public abstract int lastIndexOf(int key);

    /** The entry holding key, searched from start to end; -(insertion point) - 1 when absent. */
    public abstract int findRunBack(int key, int start, int end);

    /** The entry after (or, backward, before) index; a negative index starts from the end. */
    public abstract int seekRun(int index, boolean backward);

    /** The entry holding key, looked up from a hint; -(insertion point) - 1 when absent. */
    public abstract int indexOfRun(int key, int hint);

    /** Removes the entries from first to last and gives how many went. */
    public abstract int runCount(int first, int last);

    /** The entry holding key, walked to from a hint; -(insertion point) - 1 when absent. */
    public abstract int runIndexOf(int key, int hint);

    /** The number of entries. */
    public abstract int size();

    /** Removes count entries from index on. */
    public abstract void insertRun(int index, int count);

    public abstract int identity(int index);

    /** Drops the entries. */
    public abstract void reset(int mode);

    /** The key of the entry at index. */
    public abstract int runStart(int index);

    /** A cursor over all entries. */
    public abstract Cursor3 cursor();

    /** A cursor over the entries from first to last (-1: open), backward or forward. */
    public abstract Cursor3 rowCursor(int first, int last, boolean backward);

    public final int indexOf(int index) {
        return runStart(index);
    }

    public final int nearest(int index, boolean backward) {
        return seekRun(index, backward);
    }

    public final int search(int key, int hint) {
        return runIndexOf(key, hint);
    }

    public final int positionAt(int key, int hint) {
        return indexOfRun(key, hint);
    }

    public final Cursor3 seekRange(int first, int last, boolean backward) {
        return rowCursor(first, last, backward);
    }

    /** A cursor over the entries whose keys run from first to last (-1: open); null when none lies there. */
    public final Cursor3 rangeCursor(int first, int last, boolean backward) {
        int from = first < 0 ? 0 : lastIndexOf(first);
        if (from < 0) {
            from = -from - 1;
        }
        int to = last < 0 ? size() - 1 : lastIndexOf(last);
        if (to < 0) {
            to = -to - 2;
        }
        return from <= to && from < size() ? rowCursor(first < 0 ? -1 : from, last < 0 ? -1 : to, backward) : null;
    }

    public final Cursor3 cellCursor() {
        return cursor();
    }

    public final Cursor3 cursor(int first, int last, boolean backward) {
        return rowCursor(first, last, backward);
    }

    // The names the chart binder reads the sheet's rows by: a cursor over a range, the key (row)
    // of an entry, and the entry holding a key (negative when absent).
    public Cursor3 openCursor(int first, int last, boolean backward) {
        return rowCursor(first, last, backward);
    }

    public final int rowAt(int index) {
        return runStart(index);
    }

    public final int firstRowIndex(int key) {
        return lastIndexOf(key);
    }

    /** A cursor over all entries, as the cell index rewriting walks them. */
    public Cursor3 openCursor() {
        return cursor();
    }

    /** rowCursor, as the binary sheet writer walks the rows and a row's cells. */
    public final Cursor3 getIterator(int first, int last, boolean backward) {
        return rowCursor(first, last, backward);
    }
}
