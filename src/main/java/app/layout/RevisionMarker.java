package app.layout;

/** A revision-log action that only marks a revision of a sheet (accepted or undone). */
public final class RevisionMarker extends SizeDefaults {
    public int id;
    public boolean state;
    public boolean undo;
    public int sheetId;
}
