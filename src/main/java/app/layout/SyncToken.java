package app.layout;

/** The style token of an item state, handed out by getStyle and disposed with the state. */
public final class SyncToken {
    public final ItemState owner;
    public boolean disposed;

    public SyncToken(ItemState owner) {
        this.owner = owner;
    }

    /** A token carries no style of its own, so two terminal states match only through the same token. */
    public boolean matches(SyncToken other) {
        return this == other;
    }

    /** Runs once. */
    public void dispose(boolean all) {
        this.disposed = true;
    }
}
