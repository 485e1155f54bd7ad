/*
 * Implements LayoutSource2 with most operations unavailable. The constructor and several methods
 * execute throw null, which raises NullPointerException, so constructing one always throws. remove
 * and removeAt reject a negative index the same way and otherwise decrement remaining. addFirst
 * and addLast do nothing, and isEmpty reports false.
 */
package app.layout;

public final class ResourceTracker implements LayoutSource2 {
    /**
     * Drops by one for each remove or removeAt call that passes its index check.
     */
    public long remaining;

    @Override
    public final void addFirst(TextValue entry) {
    }

    @Override
    public final TextValue getByName(String s) {
        throw null;
    }

    @Override
    public final void addLast(TextValue entry) {
    }

    @Override
    public final int size() {
        throw null;
    }

    @Override
    public final TextValue insert(TextValue entry) {
        throw null;
    }

    @Override
    public final void remove(TextValue entry) {
        if (entry.index < 0) {
            throw null;
        }
        remaining -= 1;
    }

    @Override
    public final void removeAt(int i) {
        if (i < 0) {
            throw null;
        }
        remaining -= 1;
    }

    @Override
    public final TextValue get(int i) {
        if (i < 0) {
            throw null;
        }
        throw null;
    }

    @Override
    public final int getIndex() {
        throw null;
    }

    @Override
    public final long getTimestamp() {
        throw null;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }

    public ResourceTracker() {
        throw null;
    }
}
