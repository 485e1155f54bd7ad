package app.layout;

public final class StateHolder extends SizeDefaults {

    public boolean enabled;
    public boolean visible;
    public int depth;
    public ChildGroup cache;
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

    public final ChildGroup getCache() {
        // Created on first request and kept, so later calls return the same group.
        if (this.cache == null) {
            this.cache = new ChildGroup(1, this);
        }
        return this.cache;
    }

}
