package pdf.content;

/** The metafile record handler registered for its record type. */
public final class ImageRecord2 extends RecordType {
    private static final int[] TYPES = {33, 20};

    public ImageRecord2(int variant) {
        super(TYPES[variant]);
    }
}
