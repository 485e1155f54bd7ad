package pdf.content;

/** The metafile record handler registered for its record type. */
public final class GroupRecord extends RecordType {
    public GroupRecord() {
        super(19);
    }
}
