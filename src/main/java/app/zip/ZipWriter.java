package app.zip;

import app.io.ByteArrayBuffer;
import app.io.SeekableStream;
import archive.DeflaterStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import packaging.ContentTypes;

/** Writes a package's parts as the entries of a zip file into a stream. */
public final class ZipWriter extends ContentTypes {
    public ZipWriter(SeekableStream target) {
        this.stream = new DeflaterStream(target.getOutputStream());
    }

    /** Adds the part: a name "/a/b.xml" becomes the entry "a/b.xml". */
    @Override
    public final void write(ByteArrayBuffer content, String name) {
        DeflaterStream zip = (DeflaterStream) this.stream;
        try {
            zip.putNextEntry(new ZipEntry(name.startsWith("/") ? name.substring(1) : name));
            byte[] bytes = content.toByteArray();
            zip.write(bytes, 0, bytes.length);
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public final void finish() {
        try {
            ((DeflaterStream) this.stream).finish();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
