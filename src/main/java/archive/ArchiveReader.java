package archive;

import app.buffer.RandomAccessStream;

/** A zip package read from a stream (ArchiveFile), under the name the writers use. */
public class ArchiveReader extends ArchiveFile {
    public ArchiveReader(RandomAccessStream stream) {
        super(stream);
    }
}
