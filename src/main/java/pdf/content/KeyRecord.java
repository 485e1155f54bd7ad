package pdf.content;

/** The metafile record handler registered for its record type. */
public final class KeyRecord extends RecordType {
    public KeyRecord() {
        super(49);
    }
}
