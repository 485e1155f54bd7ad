package app.layout;

/** A manual page break before a sheet column. */
public final class ColumnBreak {
    public final int index;

    public ColumnBreak(int index) {
        this.index = index;
    }
}
