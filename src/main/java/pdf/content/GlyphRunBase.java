package pdf.content;

/** The metafile record handler registered for its record type. */
public final class GlyphRunBase extends RecordType {
    private static final int[] TYPES = {53, 39};

    public GlyphRunBase(int variant, int flags) {
        super(TYPES[variant]);
    }
}
