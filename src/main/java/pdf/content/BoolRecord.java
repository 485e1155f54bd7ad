package pdf.content;

/** The metafile record handler registered for its record type. */
public final class BoolRecord extends RecordType {
    private static final int[] TYPES = {28, 23};

    public BoolRecord(int variant) {
        super(TYPES[variant]);
    }
}
