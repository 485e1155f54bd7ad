package archive;

import app.layout.CalendarSystem;

public final class ArchiveEntry {
  public final String name;
  public long size;
  public boolean stored;
  public int index;

  public long offset;

  public long endOffset;

  public CalendarSystem source;

  /**
   * -1 marks size, index and both offsets as not yet known.
   */
  public ArchiveEntry(String name) {
    this.size = -1L;
    this.stored = false;
    this.index = -1;
    this.offset = -1L;
    this.endOffset = -1L;
    this.name = name;
  }
}
