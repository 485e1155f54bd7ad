package pdf.content;

/** The metafile record handler registered for its record type. */
public final class Block extends RecordType {
    public Block() {
        super(15);
    }
}
