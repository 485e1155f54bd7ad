/*
 * Walks the archive's name array in order and turns each name into a fresh ArchiveEntry. The
 * entry's size comes from getEntrySize, so the stream-backed archive's negative block codes come
 * back as real byte counts. Removal is refused with error code 7.
 */
package archive;

import java.util.Iterator;

import app.layout.ErrorCodeException;

public final class EntryIterator implements Iterator {
  public final ZipArchive archive;
  public int index;

  public EntryIterator(ZipArchive archive) {
    this.archive = archive;
    this.index = 0;
  }

  @Override
  public final boolean hasNext() {
    return this.index < ((String[]) this.archive.names).length;
  }

  @Override
  public final Object next() {
    int index = this.index;
    this.index = index + 1;
    ZipArchive zipArchive = this.archive;
    ArchiveEntry entry = new ArchiveEntry(((String[]) zipArchive.names)[index]);
    entry.stored = false;
    // Asking the archive, not reading the sizes array directly, matters because a stream-backed
    // archive stores a cached entry's size as a negative block code.
    entry.size = this.archive.getEntrySize(index);
    entry.time=null;
    return entry;
  }

  @Override
  public final void remove() {
    throw new ErrorCodeException("Removing element from ZipFile's iterator is not supported", 7);
  }
}
