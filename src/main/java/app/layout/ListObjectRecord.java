package app.layout;

import app.io.ByteSink;
import java.util.HashMap;

/**
 * A table's FEAT11 record (SstRecord) as the .xls sheet writer builds it: the table it is built
 * from, its body size, and the AUTOFILTER records of the table's filtered columns (by column).
 */
public final class ListObjectRecord extends SstRecord {
    public ListObject source;
    public int size;
    public HashMap autoFilters;

    /** The size of a column format: its DXF block and its extension properties (recordSize). */
    public static int formulaSize(FormulaWriter format, ParsedFormula properties) {
        return recordSize(format, properties);
    }

    /** Writes a column format at pos (writeRecord); the position after it. */
    public static int writeFormula(FormulaWriter format, ParsedFormula properties, byte[] dest, int pos) {
        return writeRecord(format, properties, dest, pos);
    }

    @Override
    public final void writeTo(ByteSink sink) {
        this.count = this.size;
        super.writeTo(sink);
    }
}
