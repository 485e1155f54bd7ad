package pdf.content;

/** The metafile record handler registered for its record type. */
public final class PaneRecord extends RecordType {
    public PaneRecord() {
        super(30);
    }
}
