package app.layout;

/** A manual page break before a sheet row. */
public final class RowBreak {
    public final int index;

    public RowBreak(int index) {
        this.index = index;
    }
}
