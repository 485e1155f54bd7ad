package archive;

import app.layout.CalendarSystem;

public final class ArchiveEntry {
  public final String name;
  public long size;
  public boolean stored;
  public int index;

  public long offset;

  public long endOffset;

  /** The entry's modification time; null writes it with the current time. */
  public CalendarSystem time;

  /**
   * How the entry is written: 0 stored (then compressedSize and crc must be set before putEntry),
   * -1 the writer's default (deflated).
   */
  public int method = -1;
  public long compressedSize = -1L;
  public long crc = -1L;

  /** A folder entry: its name ends with a slash. */
  public final boolean isDirectory;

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
    this.isDirectory = name.endsWith("/");
  }
}
