package pdf.content;

/** The metafile record handler registered for its record type. */
public final class NameRecord extends RecordType {
    public NameRecord() {
        super(34);
    }
}
