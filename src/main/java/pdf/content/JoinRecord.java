package pdf.content;

/** The metafile record handler registered for its record type. */
public final class JoinRecord extends RecordType {
    public JoinRecord() {
        super(73);
    }
}
