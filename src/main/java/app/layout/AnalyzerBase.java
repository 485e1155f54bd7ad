package app.layout;

/**
 * A data table's walk over its block (FlowAnalyzer): the walker it evaluates on, the table's area
 * (range, the cells that take results) with the header row and column one above and one left of it
 * (startRow, startColumn), and its input cells as the table's record gives them (FlagHolder): the
 * row input cell the header row's values go in (primaryKey) and the column input cell the header
 * column's values go in (secondaryKey), as run keys (Cell2.key). A table with both (useOuter)
 * evaluates the formula in its corner.
 */
public abstract class AnalyzerBase {
    public ReferenceWalker walker;
    public final CellRange2 range;
    public final int startRow;
    public final int startColumn;
    /** The cell where a walk picking up after an earlier one stops (-1: none). */
    public int endRow = -1;
    public int endColumn = -1;
    public final boolean hasPrimary;
    public final boolean hasSecondary;
    public final long primaryKey;
    public final long secondaryKey;
    public final boolean useOuter;
    /** Set once the corner's value is final: the table's cells then take it as it is. */
    public boolean propagateOuter;
    /** The first entry walks the whole block. */
    public boolean rescan = true;
    public boolean nested;
    /** The table's cells still to evaluate. */
    public int remaining;

    public AnalyzerBase(ReferenceWalker walker, BaseShape cell) {
        this.walker = walker;
        FlagHolder table = (FlagHolder) cell.getGeometry();
        this.range = table.owner;
        this.startRow = this.range.minRow - 1;
        this.startColumn = this.range.minColumn - 1;
        this.remaining = this.range.rowCount() * this.range.columnCount();
        this.useOuter = table.isRawFlag();
        this.hasPrimary = table.isCompressedFlag();
        this.hasSecondary = table.isPlainFlag();
        int sheet = walker.depth;
        this.primaryKey = this.hasPrimary ? Cell2.key(sheet, table.start, table.end) : -1L;
        this.secondaryKey = this.hasSecondary ? Cell2.key(sheet, table.mark, table.extra) : -1L;
        // The marks of the cells the inputs reach live on the run (CacheHolder2), made with the
        // first table it evaluates; the sheet references read the same holder.
        if (walker.context.cache == null) {
            walker.context.cache = walker.context.layoutCache = new CacheHolder2();
        }
        cell.owner = walker.table;
    }
}
