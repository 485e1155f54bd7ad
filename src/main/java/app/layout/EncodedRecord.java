package app.layout;

import app.billing.ImageBufferReader;
import app.formula.PathCursorBase;
import app.io.ByteArrayBuffer;

import java.util.ArrayList;

/**
 * Holds its part either parsed or as rawBytes. A first byte of 193 selects the binary reader; any
 * other value selects the pivot record reader.
 */
public abstract class EncodedRecord {
  public boolean readOnly;
  public ListReader font;
  public BlockList listener;
  public boolean visible = true;
  public int rowNo = -1;
  public int colNo = -1;
  public String label = null;
  public double scale = -1.0;
  public String producer = "Aspose";
  public String version = "3";
  public String fileName = null;
  public String password = null;
  public int codePage = 2730;
  public int level = -1;
  public boolean hidden;
  public boolean locked;
  public byte[] rawBytes;
  public int offset;
  public ArrayList children;
  public Column format;
  public ColumnState cachedPart;
  public byte[] extraBytes;
  public boolean saved = false;
  public boolean flagged;
  public CalendarSystem anchor;
  public CalculatedItems worksheet;
  public RenderCommand parent;
  public int styleIndex;
  public ArrayList pending;
  /** The cache's source filters, and the formula bytes of the calculated field last evaluated. */
  public SortedList filters;
  public CompressedBuffer cache;

  /** The records part, under the names the table and the layout call it by. */
  public final ColumnState getCache() {
    return getPart();
  }

  public final ColumnState getRecordSet() {
    return getPart();
  }

  public final ColumnState getPart() {
    // Parses on first access. If parsing fails, the result stays null and a later call retries.
    if (cachedPart == null && !isParsed() && rawBytes != null) {
      parseRaw();
    }

    return cachedPart;
  }

  /**
   * Modes 16 and 6 can answer true from the first byte alone, without parsing. Mode 5 always
   * parses. Other modes never parse here.
   */
  public final boolean isAvailable(int partState) {
    if (isParsed()) {
      return rawBytes != null;
    }
    if (rawBytes != null) {
      switch (partState) {
        case 16:
          if ((rawBytes[0] & 255) == 193) {
            return true;
          } else {
            parseRaw();
          }
          break;

        case 6:
          if ((rawBytes[0] & 255) != 193) {
            return true;
          } else {
            parseRaw();
          }
          break;

        case 5:
          parseRaw();
          break;

        default:
          break;
      }
    }
    return cachedPart != null && cachedPart.rows != null;
  }

  public abstract byte getType();

  public abstract int getFlags();

  public abstract int lookupIndex(String s);

  public abstract int size();

  public abstract void setItems(ArrayList arrayList);

  public abstract void appendTo(int ascii, StringBuilder builder);

  public abstract void clear();

  public abstract void applyOptions(PathCursorBase option);

  public abstract int count();

  public abstract boolean isSet(int i);

  public abstract boolean isParsed();

  public abstract String nameAt(int index);

  public abstract void reset();

  /**
   * Needs rawBytes to be set and non-empty. rawBytes is cleared only after a parse succeeds, so
   * failures leave the bytes in place for a retry.
   */
  public final void parseRaw() {
    try {
      if (isParsed()) {
        return;
      }

      if ((rawBytes[0] & 255) == 193) {
        BinaryRecordReader parser = new BinaryRecordReader(this);
        parser.read(new ImageBufferReader(2, rawBytes), offset);
      } else {
        ByteArrayBuffer accessor = new ByteArrayBuffer(rawBytes);

        try {
          new PivotRecordReader(this).parseRecords(new StringCursor(accessor), offset);
        } finally {
          accessor.close();
        }
      }

      rawBytes = null;
    } catch (Exception e) {
      // Raw bytes are kept when they cannot be parsed
    }
  }

  public abstract boolean accept(SheetModel context);

  public abstract void setFlagAt(int i, boolean flag);

  public abstract boolean isEmpty();

  public abstract void setReadOnly(boolean readOnly);

  public abstract String[] names();

  /** The cache's id, as the slicer caches name it; -1 when it has none. */
  public int cacheId = -1;

  /** The kind of the cache's source (getType: 1 a worksheet range), as a pivot table's refresh tests it. */
  public final byte getSourceType() {
    return getType();
  }

  /**
   * The cache's definition record fields the binary writer saves: its record count (code), the
   * date it was last refreshed (amount, a serial date) and its id (cacheId); isExtended says the
   * cache keeps the version-3 extensions.
   */
  public int code;
  public double amount;
  public boolean extended;

  public final boolean hasType(int type) {
    return getType() == type;
  }

  public final boolean hasFlag(int flag) {
    return (getFlags() & flag) != 0;
  }

  public final boolean isExtended() {
    return extended;
  }

  public final int getIndex() {
    return cacheId;
  }

  public LayoutState layoutState;

  /** The cache's records part (getPart), which the cache builds its rows in. */
  public final ColumnState ensureColumnState() {
    return getPart();
  }

  /** As the .xls cache header record gives them: the records per block and who refreshed the cache last. */
  public int recordsPerBlock;
  public String refreshedBy;
}
