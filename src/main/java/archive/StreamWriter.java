package archive;

import app.io.SeekableStream;

/** The package writer under the name the shape records' encoder uses. */
public final class StreamWriter extends ArchiveWriter {
    public StreamWriter(SeekableStream target) {
        super(target);
    }
}
