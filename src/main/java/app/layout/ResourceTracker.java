package app.layout;

public final class ResourceTracker implements LayoutSource2 {
    public long remaining;

    @Override
    public final void onAdded(TextValue entry) {
    }

    @Override
    public final TextValue find(String s) {
        throw null;
    }

    @Override
    public final void onRemoved(TextValue entry) {
    }

    @Override
    public final int size() {
        throw null;
    }

    @Override
    public final TextValue add(TextValue entry) {
        throw null;
    }

    /**
     * A negative index throws NullPointerException; otherwise only the remaining count drops by
     * one.
     */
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
    public final int capacity() {
        throw null;
    }

    @Override
    public final long totalLength() {
        throw null;
    }

    /**
     * Always reports non-empty, whatever remaining holds.
     */
    @Override
    public final boolean isEmpty() {
        return false;
    }

    public ResourceTracker() {
        throw null;
    }
}
