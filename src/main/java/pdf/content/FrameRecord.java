package pdf.content;

/** The metafile record handler registered for its record type. */
public final class FrameRecord extends RecordType {
    public FrameRecord() {
        super(77);
    }
}
