package pdf.content;

/** The metafile record handler registered for its record type. */
public final class LinkRecord extends RecordType {
    public LinkRecord() {
        super(61);
    }
}
