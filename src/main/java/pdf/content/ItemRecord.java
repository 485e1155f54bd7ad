package pdf.content;

/** The metafile record handler registered for its record type. */
public final class ItemRecord extends RecordType {
    public ItemRecord() {
        super(68);
    }
}
