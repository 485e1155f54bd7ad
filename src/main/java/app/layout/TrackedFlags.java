package app.layout;

/** What a filter state collects for a sort (CellRecord.collect): the columns it has criteria for. */
public final class TrackedFlags {
    public Object values;
}
