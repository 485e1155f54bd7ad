package pdf.content;

/** The metafile record handler registered for its record type. */
public final class BlankRecord extends RecordType {
    public BlankRecord() {
        super(7);
    }
}
