package app.layout;

import app.io.SeekableStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * A compound file made from a storage (its streams and storages become the root's) or read from a
 * stream, saved with {@link #save}.
 */
public final class CompoundDocument extends StorageFile {
    public CompoundDocument(ResourceCache storage) {
        super(storage.settings);
        root.children.addAll(storage.children);
    }

    public CompoundDocument(SeekableStream stream) {
        super(bytesOf(stream));
    }

    private static byte[] bytesOf(SeekableStream stream) {
        try {
            return stream.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final void save(SeekableStream out) {
        write(out);
    }
}
