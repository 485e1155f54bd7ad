package pdf.content;

/** The metafile record handler registered for its record type. */
public final class InfoRecord extends RecordType {
    public InfoRecord() {
        super(22);
    }
}
