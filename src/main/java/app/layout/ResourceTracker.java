package app.layout;

public final class ResourceTracker implements LayoutSource2 {
    public long remaining;

    @Override
    public final void onAdded(Ref entry) {
    }

    @Override
    public final Ref find(String s) {
        throw null;
    }

    @Override
    public final void onRemoved(Ref entry) {
    }

    @Override
    public final int size() {
        throw null;
    }

    @Override
    public final Ref add(Ref entry) {
        throw null;
    }

    /**
     * A negative index throws NullPointerException; otherwise only the remaining count drops by
     * one.
     */
    @Override
    public final void remove(Ref entry) {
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
    public final Ref get(int i) {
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
