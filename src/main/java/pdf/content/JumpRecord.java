package pdf.content;

/** The metafile record handler registered for its record type. */
public final class JumpRecord extends RecordType {
    public JumpRecord() {
        super(70);
    }
}
