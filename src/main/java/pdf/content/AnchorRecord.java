package pdf.content;

/** The metafile record handler registered for its record type. */
public final class AnchorRecord extends RecordType {
    public AnchorRecord() {
        super(52);
    }
}
