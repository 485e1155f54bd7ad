package pdf.content;

/** The metafile record handler registered for its record type. */
public final class ItemList extends RecordType {
    public ItemList() {
        super(46);
    }
}
