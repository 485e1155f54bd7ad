package pdf.content;

/** The metafile record handler registered for its record type. */
public final class NoteRecord extends RecordType {
    private static final int[] TYPES = {29, 40};

    public NoteRecord(int variant) {
        super(TYPES[variant]);
    }
}
