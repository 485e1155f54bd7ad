package app.layout;

public final class StateHolder extends SizeDefaults {

    public boolean enabled;
    public boolean visible;
    public int depth;
    public ChildWriter cache;
    public int mode;
    public boolean locked;
    public boolean dirty;
    public CellRange2 parent;
    public int count;
    // from the revision record's header, as DrawingProperties keeps them
    public boolean state;
    public boolean undo;

    @Override
    public final int defaultSize() {
        return 11;
    }

    public final ChildWriter getCache() {
        // Created on first request and kept, so later calls return the same group.
        if (this.cache == null) {
            this.cache = new ChildWriter(1, this);
        }
        return this.cache;
    }


    /** The records nested in this one (getCache), under the name the revision-log reader calls. */
    public final ChildWriter getTextFrame() {
        return getCache();
    }
}
