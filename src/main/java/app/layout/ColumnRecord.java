package app.layout;

/** A sheet column with a record of its own, as the ODF writer reads it: its index and whether it is hidden. */
public final class ColumnRecord {
    public final short column;
    private final boolean hidden;

    public ColumnRecord(short column, boolean hidden) {
        this.column = column;
        this.hidden = hidden;
    }

    public final boolean isHidden() {
        return hidden;
    }
}
