package pdf.content;

/** The metafile record handler registered for its record type. */
public final class EntryRecord extends RecordType {
    public EntryRecord() {
        super(38);
    }
}
