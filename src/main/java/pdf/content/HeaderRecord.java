package pdf.content;

/** The metafile record handler registered for its record type. */
public final class HeaderRecord extends RecordType {
    public HeaderRecord() {
        super(72);
    }
}
