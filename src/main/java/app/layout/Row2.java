package app.layout;

/** A row of a sheet view's record: only whether it is hidden is written. */
public final class Row2 {
    public boolean hidden;
}
