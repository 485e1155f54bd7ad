package app.layout;

/** The header of a revision-log session: its id, version, user, date, last revision and sheets. */
public final class StyleSheetFlags {
    public byte[] guid;
    public short version;
    public String userName;
    public String dateText;
    public short lastRevision;
    public int[] sheetIds;
}
