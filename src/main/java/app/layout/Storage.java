package app.layout;

import app.cursor.PathCursorBase;

/**
 * A sheet's rows as the row set and the recalculation read them; SheetBridge implements it.
 */
public abstract class Storage extends PathCursorBase {
    public abstract boolean isFull();

    /** The key after the run of entries that starts at index. */
    public abstract int runEnd(int index);

    public abstract void setOwner(LayoutSource2 owner);
}
