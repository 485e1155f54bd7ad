package app.layout;

import archive.Archive;
import archive.ArchiveEntry;
import app.io.EntryStream;
import java.io.ByteArrayOutputStream;

/** Reads a package entry in whole. */
public final class EntryReader {
    private EntryReader() {
    }

    /** The bytes of the entry of that name, or null when the package has none. */
    public static byte[] readEntry(Archive archive, String name) {
        ArchiveEntry entry = archive.findEntry(name);
        if (entry == null) {
            return null;
        }
        EntryStream in = archive.openEntry(entry);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int read; (read = in.read(buffer, 0, buffer.length)) > 0; ) {
                bytes.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
