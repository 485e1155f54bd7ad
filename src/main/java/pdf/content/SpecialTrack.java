package pdf.content;

/** The metafile record handler registered for its record type. */
public final class SpecialTrack extends RecordType {
    public SpecialTrack() {
        super(56);
    }
}
