package app.layout;

/** The style token of an item state, handed out by getStyle and disposed with the state. */
public final class SyncToken {
    public final ItemState owner;
    public boolean disposed;

    public SyncToken(ItemState owner) {
        this.owner = owner;
    }

    /** Runs once. */
    public void dispose(boolean all) {
        this.disposed = true;
    }
}
