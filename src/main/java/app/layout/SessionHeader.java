package app.layout;

/**
 * A revision-log session's header (StyleSheetFlags) under the names the .xls revision writer
 * (RecordWriter3) reads it by: its id (guid), version (index), user (name), date (modifiedTime),
 * last revision (attributes) and the sheets it covers (values).
 */
public final class SessionHeader {
    public final byte[] guid;
    public final int index;
    public final String name;
    public final ColorSet modifiedTime;
    public final int attributes;
    public final int[] values;

    public SessionHeader(StyleSheetFlags details) {
        this.guid = details.guid;
        this.index = details.version;
        this.name = details.userName;
        this.modifiedTime = ColorSet.fromDateText(details.dateText);
        this.attributes = details.lastRevision;
        this.values = details.sheetIds;
    }
}
