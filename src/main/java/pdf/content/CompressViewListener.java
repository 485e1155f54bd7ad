package pdf.content;

/** The metafile record handler registered for its record type. */
public final class CompressViewListener extends RecordType {
    private static final int[] TYPES = {26, 62};

    public CompressViewListener(int variant) {
        super(TYPES[variant]);
    }
}
