package app.entries;

/** The root storage of a compound file; its stream holds the small streams' sectors. */
public final class RootEntry extends app.layout.ResourceCache {
    public RootEntry() {
        super("Root Entry", 5);
    }
}
