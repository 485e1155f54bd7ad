package archive;

import app.io.SeekableStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes a zip package into a stream: each entry is made (createEntry/addEntry), started
 * (putEntry), then written to as a stream; finish ends the package.
 */
public class ArchiveWriter extends SeekableStream {
    public final ZipOutputStream out;

    public ArchiveWriter(SeekableStream target) {
        this.out = new ZipOutputStream(target.getOutputStream());
    }

    public ArchiveEntry createEntry(String name) {
        return new ArchiveEntry(name);
    }

    public ArchiveEntry addEntry(String name) {
        return createEntry(name);
    }

    /** Starts the entry; what is written next is its content. */
    public void putEntry(ArchiveEntry entry) {
        ZipEntry zipEntry = new ZipEntry(entry.name);
        if (entry.time != null) {
            zipEntry.setTime(entry.time.toDate().getTime());
        }
        if (entry.method == ZipEntry.STORED) {
            zipEntry.setMethod(ZipEntry.STORED);
            zipEntry.setSize(entry.compressedSize);
            zipEntry.setCompressedSize(entry.compressedSize);
            zipEntry.setCrc(entry.crc);
        }
        try {
            this.out.putNextEntry(zipEntry);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void setLevel(int level) {
        this.out.setLevel(level);
    }

    public void setCompressionLevel(int level) {
        setLevel(level);
    }

    @Override
    public boolean canRead() {
        return false;
    }

    /** A package being written has nothing to read. */
    @Override
    public int read(byte[] buffer, int offset, int count) {
        return -1;
    }

    @Override
    public void write(byte[] buffer, int offset, int count) {
        if (count <= 0) {
            return;
        }
        try {
            this.out.write(buffer, offset, count);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void flush() {
        try {
            this.out.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void finish() {
        try {
            this.out.finish();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Ends the current entry: a part's writer closes its part, and finish ends the package. */
    @Override
    public void close() {
        try {
            this.out.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
