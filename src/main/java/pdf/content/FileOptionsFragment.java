package pdf.content;

/** The metafile record handler registered for its record type. */
public final class FileOptionsFragment extends RecordType {
    public FileOptionsFragment() {
        super(76);
    }
}
