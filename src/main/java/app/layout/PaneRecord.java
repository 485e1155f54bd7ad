package app.layout;

/**
 * A revision-log RecordHeader2 under the names the .xls revision writer (RecordWriter3) reads it
 * by: the revision (firstRow), its state and undo flags, the sheet (totalRows) and its two texts.
 */
public final class PaneRecord {
    public final int firstRow;
    public final boolean monochromeMode;
    public final boolean readOnly;
    public final int totalRows;
    public final String firstText;
    public final String secondText;

    public PaneRecord(RecordHeader2 header) {
        this.firstRow = header.width;
        this.monochromeMode = header.visible;
        this.readOnly = header.enabled;
        this.totalRows = header.height;
        this.firstText = header.value;
        this.secondText = header.name;
    }
}
