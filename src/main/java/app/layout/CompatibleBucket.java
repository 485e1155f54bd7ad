package app.layout;

import app.storage.Bucket;

/**
 * The cells of a row of a sheet kept in the compatible mode: nothing is kept, every lookup reads
 * the row again.
 */
public final class CompatibleBucket extends Bucket {

    public CompatibleBucket(Row row) {
        super(0, row);
    }

    @Override
    public Cell2 fetchEntry(int position) {
        return new Cell2(position, owner);
    }

    @Override
    public Cell2 getOrCreateEntry(int column, boolean create, boolean firstEntryMode) {
        return createEntry(column, index, create, firstEntryMode);
    }

    @Override
    public Cell2 peekEntry(int column) {
        return null;
    }

    @Override
    public void clearEntry() {
        index = -1;
    }
}
