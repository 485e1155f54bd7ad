/*
 * Copies the whole input stream into memory and writes it to a temporary zip file. It then opens
 * that file with the Apache ZipFile and lists its file entries with sizes counted by reading. The
 * byte array is kept after construction, so close2 can delete the temp file and a later openEntry
 * writes it again from the same bytes. Every lookup goes through ZipArchive.indexOfEntry over the
 * names built by loadEntries.
 */
package archive;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import app.util3.Constants;
import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

/**
 * Extracts an InputStream into a temp file to make it accessible via
 * ApacheZipFile
 */
public final class TempFileZipArchive extends ZipArchive {
  public File tempFile;
  public final byte[] data;
  public ZipFile zipFile;

  public TempFileZipArchive(final InputStream is) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    InputStream baseis = new BufferedInputStream(is);

    byte[] b = new byte[1024];
    int len;

    try {
      // cache the file in a byte buffer
      for (len = baseis.read(b); len > 0; len = baseis.read(b)) {
        baos.write(b, 0, len);
      }

      // convert to temporary zipfile
      this.data = baos.toByteArray();
      // Writing must come before loading, because loadEntries reads from the ZipFile that
      // writeTempFile opens.
      writeTempFile();
      loadEntries();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public final InputStream openEntry(String name) {
    int index = indexOfEntry(name);
    if (index < 0)
      return null;
    // Both fields are null only after close2, so a closed archive writes its temp file again and
    // reopens it on demand.
    if (this.zipFile == null && this.tempFile == null)
      writeTempFile();
    try {
      // Names are stored raw here, so the name found by a case-insensitive search can be passed
      // straight to getEntry.
      return this.zipFile.getInputStream(this.zipFile.getEntry(((String[]) this.names)[index]));
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public final InputStream openStream(String name) {
    return openEntry(name);
  }

  @Override
  public final void close2() {
    try {
      if (this.zipFile != null) {
        this.zipFile.close();
        this.zipFile = null;
        // The temp file is deleted only after the ZipFile has released it, and both fields are
        // cleared so openEntry can tell the archive was closed.
        this.tempFile.delete();
        this.tempFile = null;
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public final void loadEntries() {
    final ArrayList entryNames = new ArrayList();
    final ArrayList entrySizes = new ArrayList();
    for (Enumeration iterator = this.zipFile.getEntries(); iterator
        .hasMoreElements();) {
      ZipEntry entry = (ZipEntry) iterator.nextElement();
      if (entry == null)
        continue;
      if (entry.isDirectory())
        continue;

      // An entry whose data cannot be read adds neither a name nor a size, which keeps the two
      // lists the same length.
      try {
        InputStream is = this.zipFile.getInputStream(entry);
        long size = 0;
        try {
          // Counting works as in the other readers: one byte per read() plus what skip passed
          // over. A 3000-byte entry counts 1 + 2999.
          while (is.read() > -1) {
            size++;
            size += is.skip((long) 1024000);
          }
        } finally {
          is.close();
        }
        entrySizes.add(size);
        entryNames.add(entry.getName());
      } catch (IOException ignored) {
        entry.getName();
        int flags = Constants.DEFAULT_FLAGS;
      }
    }

    this.names = new String[entryNames.size()];
    entryNames.toArray((String[]) this.names);
    this.sizes = new long[entrySizes.size()];
    for (int i = 0; i < ((long[]) this.sizes).length; i++) {
      ((long[]) this.sizes)[i] = ((Long) entrySizes.get(i)).longValue();
    }
  }

  public final void writeTempFile() {
    try {
      this.tempFile = File.createTempFile("AsposeCells", ".zip");
      // The file is also marked for deletion at JVM exit, in case close2 is never called.
      this.tempFile.deleteOnExit();
      OutputStream os = new BufferedOutputStream(new FileOutputStream(
        this.tempFile));
      os.write(this.data);
      os.close();
      this.zipFile = new ZipFile(this.tempFile);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
