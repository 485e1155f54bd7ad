/*
 * Opens a zip file by path with the JDK ZipFile and builds the parallel name and size arrays that
 * ZipArchive searches. Directory entries are left out. Each size is found by reading the entry's
 * data, not by trusting the header. Names with backslashes or a leading slash are normalized for
 * lookup. The raw names are kept in entryNames so that openStream can still ask ZipFile for the
 * entry under its stored name.
 */
package archive;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class JdkZipArchive extends ZipArchive {
  public ZipFile zipFile;
  public String[] entryNames;

  public JdkZipArchive(final String fileName) {
    try {
      final File file = new File(fileName);

      // ZipFile class needs a file path,if a file path is not found the class
      // throws a IOException saying file not found
      this.zipFile = new ZipFile(fileName);

      final ArrayList namesList = new ArrayList();
      final ArrayList sizesList = new ArrayList();

      int invalidNameIndex = -1;
      for (Enumeration<? extends ZipEntry> entries = this.zipFile
          .entries(); entries.hasMoreElements();) {

        ZipEntry entry = entries.nextElement();
        if (entry == null)
          continue;
        if (entry.isDirectory())
          continue;

        // Counts the uncompressed length by reading through the data: each successful read() adds
        // one byte and the skip adds what it passed over. For example, a 3000-byte entry gives 1 +
        // 2999 on the first pass, and then read() returns -1.
        InputStream is = zipFile.getInputStream(entry);
        long size = 0;
        while (is.read() > -1) {
          size = size + 1L + is.skip(1024000L);
        }
        is.close();
        sizesList.add(size);

        String realFileName = entry.getName();
        // Only the first entry that needs normalizing is remembered; every name before it can be
        // copied unchanged.
        if (invalidNameIndex < 0
            && ((realFileName.indexOf('\\') > -1) || realFileName.charAt(0) == '/')) {
          invalidNameIndex = namesList.size();
        }
        namesList.add(realFileName);
      }

      namesList.toArray(this.entryNames = new String[namesList.size()]);

      // When no name needs changing, both fields share one array; otherwise names gets its own
      // copy so entryNames keeps the raw forms.
      if (invalidNameIndex < 0) {
        this.names = this.entryNames;
      } else {
        this.names = new String[this.entryNames.length];
        System.arraycopy(this.entryNames, 0, this.names, 0, invalidNameIndex);
        for (int i = invalidNameIndex; i < ((String[]) this.names).length; i++) {
          // Backslashes become slashes and one leading slash is dropped, so "/xl\\a.xml" becomes
          // "xl/a.xml".
          String entryName2 = this.entryNames[i].replace('\\', '/');
          if (entryName2.charAt(0) == '/') {
            entryName2 = entryName2.substring(1);
          }
          ((String[]) this.names)[i] = entryName2;
        }
      }

      this.sizes = new long[sizesList.size()];
      for (int i = 0; i < ((long[]) this.sizes).length; i++) {
        ((long[]) this.sizes)[i] = ((Long) sizesList.get(i)).longValue();
      }
    } catch (Throwable t) {
      // On any failure the ZipFile opened so far is closed before the error is rethrown, so a
      // half-built archive holds no file handle.
      if (this.zipFile != null) {
        try {
          this.zipFile.close();
        } catch (Throwable ignored) {
        }
      }
      throw sneakyThrow(t);
    }
  }

  @Override
  public final InputStream openStream(String name) {
    try {
      int index = indexOfEntry(name);
      if (index < 0)
        return null;
      // The index comes from the normalized names, but ZipFile is asked for the raw name at the
      // same position.
      ZipEntry entry = this.zipFile.getEntry(this.entryNames[index]);
      return (entry == null) ? null : this.zipFile.getInputStream(entry);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Closes the zip file. Must be called to free up a file handle.
   */
  @Override
  public final void close2() {
    try {
      if (this.zipFile != null) {
        this.zipFile.close();
        // Clearing the field makes a second call do nothing.
        this.zipFile = null;
      }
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
