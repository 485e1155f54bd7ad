package app.layout;

/**
 * A revision-log TextSpanToken under the names the .xls revision writer (RecordWriter3) reads it
 * by: the revision (firstRow), its state and undo flags, the sheet (totalRows), the text's
 * length (totalColumns) and the text.
 */
public final class TextSpanRecord {
    public final int firstRow;
    public final boolean monochromeMode;
    public final boolean readOnly;
    public final int totalRows;
    public final int totalColumns;
    public final String text;

    public TextSpanRecord(TextSpanToken span) {
        this.firstRow = span.start;
        this.monochromeMode = span.done;
        this.readOnly = span.hidden;
        this.totalRows = span.end;
        this.totalColumns = span.length;
        this.text = span.text;
    }
}
