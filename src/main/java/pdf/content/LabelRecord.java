package pdf.content;

/** The metafile record handler registered for its record type. */
public final class LabelRecord extends RecordType {
    public LabelRecord() {
        super(8);
    }
}
