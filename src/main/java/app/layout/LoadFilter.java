package app.layout;

/** What of a file the load options load: flags 8388608 the document properties only, 0 everything; and at most maxRows rows. */
public final class LoadFilter {
    public int flags;
    public int maxRows = Integer.MAX_VALUE;
}
