package app.layout;

/**
 * A revision-log comment action (AuthorInfo) under the names the .xls revision writer
 * (RecordWriter3) reads it by: the sheet (index), whether it adds (kind 1) or removes the
 * comment, its cell (width: row, height: column), its flags, its object id (guid), the revision
 * span (start, end) and the author (getName).
 */
public final class NoteRecord {
    public final int index;
    public final int kind;
    public final int width;
    public final int height;
    public final boolean flag2;
    public final boolean flag80;
    public final boolean flag100;
    public final byte[] guid;
    public final int start;
    public final int end;
    private final String author;

    public NoteRecord(AuthorInfo note) {
        this.index = note.top;
        this.kind = note.type;
        this.width = note.length;
        this.height = note.offset;
        this.flag2 = note.hasAuthor;
        this.flag80 = note.enabled;
        this.flag100 = note.visible;
        this.guid = note.payload;
        this.start = note.left;
        this.end = note.count;
        this.author = note.author;
    }

    public String getName() {
        return this.author;
    }
}
