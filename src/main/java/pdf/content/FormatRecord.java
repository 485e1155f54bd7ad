package pdf.content;

/** The metafile record handler registered for its record type. */
public final class FormatRecord extends RecordType {
    public FormatRecord() {
        super(17);
    }
}
