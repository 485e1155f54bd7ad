package pdf.content;

/** The metafile record handler registered for its record type. */
public final class PropertyRecord extends RecordType {
    private static final int[] TYPES = {60, 42, 64};

    public PropertyRecord(int variant) {
        super(TYPES[variant]);
    }
}
