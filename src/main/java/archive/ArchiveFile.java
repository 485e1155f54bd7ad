package archive;

import app.buffer.RandomAccessStream;
import app.io.EntryStream;
import java.util.Iterator;

/**
 * Reads a zip package held in a stream (a file, or bytes in memory): its entries by name, each
 * entry's bytes, every entry in order. ArchiveReader is the same reader under its other name.
 */
public class ArchiveFile implements Archive {

    public final ZipArchive zip;

    public ArchiveFile(RandomAccessStream stream) {
        this.zip = ZipArchives.open(stream);
    }

    /** The entry of that name (a leading slash and case do not count), or null. */
    public final ArchiveEntry findEntry(String name) {
        return this.zip.findEntry(name);
    }

    public final EntryStream openStream(ArchiveEntry entry) {
        return new EntryStream(this.zip.openStream(entry.name));
    }

    public final EntryStream openEntry(ArchiveEntry entry) {
        return openStream(entry);
    }

    public final EntryStream open(ArchiveEntry entry) {
        return openStream(entry);
    }

    /** Every entry, in the order the package lists them (an EntryIterator). */
    public final Iterator iterator() {
        return new EntryIterator(this.zip);
    }

    public final void close() {
        this.zip.close2();
    }

    /** The position of the entry of that name in the package, or -1 when there is none. */
    public final int indexOf(String name) {
        return this.zip.indexOfEntry(name);
    }
}
