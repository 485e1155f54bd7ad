/*
 * Holds extern-sheet references as RefRange records: a book index plus a first and last sheet,
 * which most searches compare on their low 16 bits. Find, find-or-add and add methods return list
 * positions. The same items list also serves picture entries (ByteStream) and views
 * (LayoutSettings), each read through its own casting getter. Two marker records take part: 0xFFFE
 * in both sheet fields and 0xFFFF in both, and both are searched from the end. Picture entries are
 * deduplicated by their first 16 digest bytes and carry a use count.
 */
package app.layout;

import app.pdf.render.Dimensions;
import app.pdf.render.ImageParsers;
import app.text.StringUtil;
import app.util.ListUtil;
import java.util.ArrayList;

public final class RecordTable extends ItemList5 implements ExternalReference {

  // Entries are matched by the first 16 bytes of their content digest.
  public final int findOrAddEntry(ByteStream entry, boolean add) {
    // Both this digest and every stored one must hold at least 16 bytes, or the inner loop indexes
    // past the end.
    byte[] digest = entry.readAll();

    // A linear scan that reads every stored entry in full until the first match, so the earliest
    // matching entry wins.
    for (int i = 0; i < this.size(); ++i) {
      ByteStream existing = this.getEntry(i);
      byte[] existingDigest = existing.readAll();
      boolean same = true;

      for (int j = 0; j < 16; ++j) {
        if (digest[j] != existingDigest[j]) {
          same = false;
          break;
        }
      }

      if (same) {
        // A use is counted only when add is set, so inserting a duplicate raises the stored
        // entry's use count by one instead of storing a second copy.
        if (add) {
          existing.setUseCount(existing.getUseCount() + 1);
        }

        return i;
      }
    }

    if (add) {
      ArrayList list = this.items;
      ListUtil.append(entry, list);
      return list.size() - 1;
    }

    // With no match and add false the result is -1 and the table is left unchanged.
    return -1;
  }

  /**
   * Casts the item to LayoutSettings, so index must point at a view rather than a reference or a
   * picture.
   */
  public final LayoutSettings getNode(int index) {
    return (LayoutSettings)this.items.get(index);
  }

  /**
   * Counts items of every kind the list holds.
   */
  public final int getCount() {
    return size();
  }

  public final ByteStream getEntry(int index) {
    return (ByteStream)this.items.get(index);
  }

  public final int getOrAddRange(int sheet) {
    ArrayList list = this.items;

    RefRange record;
    // Scans from the end, so among duplicates the last one is returned.
    for(int i = this.size() - 1; i > -1; --i) {
      record = (RefRange)list.get(i);
      // Each field is masked to 16 bits before comparing, so a stored value of -2 also matches
      // 0xFFFE.
      if ((record.bookIndex & '\uffff') == sheet && (record.firstSheet & '\uffff') == '\ufffe' && (record.lastSheet & '\uffff') == '\ufffe') {
        return i;
      }
    }

    record = new RefRange(sheet, 65534, 65534);
    // The result of ListUtil.append is returned as the new record's index.
    return ListUtil.append(record, list);
  }

  public RecordTable(int unused) {
  }

  public final int indexOf(int sheet, int position) {
    int result = -1;
    // Position -1 means the 0xFFFF marker record, which is created when missing. Any other
    // position only finds a record whose first and last sheet both equal it, giving -1 when none
    // does.
    if (position == -1) {
      result = this.findOrAddGroup(sheet, true);
    } else {
      for(int i = 0; i < this.size(); ++i) {
        RefRange record = (RefRange)this.items.get(i);
        if ((record.bookIndex & '\uffff') == sheet && position == (record.firstSheet & '\uffff') && position == (record.lastSheet & '\uffff')) {
          result = i;
          break;
        }
      }
    }

    return result;
  }

  /**
   * Always appends, even when an equal record already exists.
   */
  public final int addRecord(int sheet, int row, int col) {
    RefRange record = new RefRange(sheet, row, col);
    ListUtil.append(record, this.items);
    return this.size() - 1;
  }

  public final RefRange getRecord(int index) {
    ArrayList list = this.items;
    RefRange record;
    // An index at or past the end gives null; a negative index still reaches list.get.
    if (index >= list.size()) {
      record = null;
    } else {
      record = (RefRange)list.get(index);
    }

    return record;
  }

  /** The external book an extern sheet entry points into; 65535 for no entry. */
  public final int bookIndexOf(int index) {
    RefRange record = this.getRecord(index);
    return record == null ? 65535 : record.bookIndex & 65535;
  }

  public final int indexOf(int index) {
    return bookIndexOf(index);
  }

  /** The external book of an entry, as the embedded objects' links read it. */
  public final int sheetIndexOf(int index) {
    return bookIndexOf(index);
  }

  /** The entry's first sheet in its book; 0xFFFE (the book itself) means the given current sheet, no entry or 0xFFFF -1. */
  public final int sheetIndexOf(int index, int currentSheet) {
    RefRange record = this.getRecord(index);
    if (record == null || (record.firstSheet & 65535) == 65535) {
      return -1;
    }
    return (record.firstSheet & 65535) == 65534 ? currentSheet : record.firstSheet & 65535;
  }

  public final int getRecordKey(int index) {
    RefRange record = this.getRecord(index);
    if (record != null) {
      // Returns the raw bookIndex, not masked to 16 bits, or -1 when there is no record at index.
      return record.bookIndex;
    }

    return -1;
  }

  public final int[] findRecordIndices(int sheet, int position) {
    // -1 is turned into 0xFFFF, so the search looks for the marker record.
    if (position == -1) {
      position = '\uffff';
    }

    ArrayList matches = new ArrayList();
    for (int i = 0; i < this.size(); ++i) {
      RefRange record = (RefRange)this.items.get(i);
      if ((record.bookIndex & '\uffff') == sheet && position == (record.firstSheet & '\uffff') && position == (record.lastSheet & '\uffff')) {
        ListUtil.append(i, matches);
      }
    }

    // With no match, only the 0xFFFF case adds a record; a real position yields {-1}. Sheet 3 with
    // position -1 and no marker record appends RefRange(3, 65535, 65535).
    if (matches.size() == 0) {
      if (position == '\uffff') {
        int masked = position & '\uffff';
        return new int[]{ListUtil.append(new RefRange(sheet & '\uffff', masked, masked), this.items)};
      } else {
        return new int[]{-1};
      }
    } else {
      int count = matches.size();
      int[] indices = new int[count];
      for (int i = 0; i < count; ++i) {
        indices[i] = (Integer)matches.get(i);
      }

      return indices;
    }
  }

  public final int getRecordValue(int index, int sheet) {
    RefRange record = this.getRecord(index);
    if (record != null && (record.bookIndex & '\uffff') == sheet) {
      // Returns the raw firstSheet only when the record's masked book equals sheet, and otherwise
      // -1.
      return record.firstSheet;
    }

    return -1;
  }

  public final int indexOfRecord(int sheet, int row, int col) {
    int result = -1;

    for(int i = 0; i < this.size(); ++i) {
      RefRange record = (RefRange)this.items.get(i);
      if ((record.bookIndex & '\uffff') == sheet && row == (record.firstSheet & '\uffff') && col == (record.lastSheet & '\uffff')) {
        result = i;
        break;
      }
    }

    return result;
  }

  public final int getOrAddRecord(int sheet, int row, int col) {
    ArrayList list = this.items;

    for(int i = 0; i < this.size(); ++i) {
      RefRange record = (RefRange)list.get(i);
      // Unlike the other searches, this compares the raw fields without masking, while the record
      // it adds stores masked values.
      if (record.bookIndex == sheet && record.firstSheet == row && record.lastSheet == col) {
        return i;
      }
    }

    RefRange record = new RefRange(sheet & '\uffff', row & '\uffff', col & '\uffff');
    ListUtil.append(record, list);
    return list.size() - 1;
  }

  /** The index of the reference to book, first and last sheet, added when asked (findRecord). */
  public final int findOrAdd(int sheet, int row, int col, boolean add) {
    return findRecord(sheet, row, col, add);
  }

  public final int findRecord(int sheet, int row, int col, boolean add) {
    int count = this.size();
    ArrayList list = this.items;

    for (int i = 0; i < count; ++i) {
      RefRange record = (RefRange)list.get(i);
      if ((record.bookIndex & '\uffff') == sheet && row == (record.firstSheet & '\uffff') && col == (record.lastSheet & '\uffff')) {
        return i;
      }
    }

    if (add) {
      ListUtil.append(new RefRange(sheet, row, col), list);
      return this.size() - 1;
    }

    return -1;
  }

  /** findOrAddGroup under the name the reference parser calls it by (the #REF! entry of a book). */
  public final int addExternSheet(int book, boolean add) {
    return findOrAddGroup(book, add);
  }

  public final int findOrAddGroup(int sheet, boolean add) {
    ArrayList list = this.items;

    RefRange record;
    // Searches from the end for the book's record with 0xFFFF in both sheet fields.
    for(int i = this.size() - 1; i > -1; --i) {
      record = (RefRange)list.get(i);
      if ((record.bookIndex & '\uffff') == sheet && (record.firstSheet & '\uffff') == '\uffff' && (record.lastSheet & '\uffff') == '\uffff') {
        return i;
      }
    }

    if (add) {
      record = new RefRange(sheet, 65535, 65535);
      return ListUtil.append(record, list);
    } else {
      return -1;
    }
  }

  public final boolean isUsable(int index, Workbook2 workbook) {
    // getRecord gives null for an index past the end, so index must name an existing record.
    int linkIndex = this.getRecord(index).bookIndex & '\uffff';
    ExternalLink link = workbook.colorPalette.getExternalLink(linkIndex);
    if (link.isEmpty()) {
      return false;
    } else if (link.type == 2) {
      return !StringUtil.isNullOrEmpty(link.getTarget());
    } else {
      return true;
    }
  }

  public final int insertEntry(String name, byte[] data) {
    try {
      ByteStream entry;
      // Metafile data, plain or enhanced, goes into a WmfImage, and anything else into a
      // CompressedBuffer.
      if (ImageParsers.isMetafile(data) || ImageParsers.isEnhancedMetafile(data)) {
        entry = new WmfImage();
      } else {
        entry = new CompressedBuffer();
      }

      entry.configure((int)Dimensions.defaultSize(), (int)Dimensions.defaultSize(), name, data);
      // Added with add set, so inserting the same picture twice returns the first index and bumps
      // its use count.
      return this.findOrAddEntry(entry, true);
    } catch (Exception e) {
      // Any exception while parsing or configuring is swallowed and reported as -1.
      return -1;
    }
  }

  public final int copyEntry(ByteStream entry, int index, boolean skip) {
    // Returns 0 for no entry. When skip is set it advances the entry by one and returns the given
    // index unchanged; otherwise it returns a 1-based index.
    if (entry == null) {
      return 0;
    } else if (skip) {
      entry.skip(1);
      return index;
    } else {
      int found = this.findOrAddEntry(entry, false);
      if (found != -1) {
        // A match already in the table returns its position plus one, with no copy made and no
        // use-count change.
        return found + 1;
      }

      ByteStream copy;
      // isEnd picks the branch, and the entry is then cast to WmfImage or CompressedBuffer, so the
      // entry's class must match what isEnd reports.
      if (entry.isEnd()) {
        WmfImage image = new WmfImage();
        WmfImage source = (WmfImage)entry;
        image.state = new BinaryHeader();
        BinaryHeader state = image.state;
        BinaryHeader sourceState = source.state;
        state.majorVersion = sourceState.majorVersion;
        state.minorVersion = sourceState.minorVersion;
        state.maxSize = sourceState.maxSize;
        // The copy's header starts with a count of 0 and keeps only the first 16 data bytes.
        state.count = 0;
        state.flags = sourceState.flags;
        state.data = new byte[16];
        System.arraycopy(sourceState.data, 0, state.data, 0, 16);
        image.format = source.format;
        image.header = new ImageHeader(image);
        ImageHeader header = image.header;
        ImageHeader sourceHeader = source.header;
        // Pixel and palette arrays are copied into new arrays, so the copy shares no buffer with
        // the source; null stays null.
        if (sourceHeader.pixels == null) {
          header.pixels = null;
        } else {
          byte[] pixels = new byte[sourceHeader.pixels.length];
          header.pixels = pixels;
          System.arraycopy(sourceHeader.pixels, 0, pixels, 0, sourceHeader.pixels.length);
        }

        header.width = sourceHeader.width;
        header.height = sourceHeader.height;
        header.stride = sourceHeader.stride;
        header.depth = sourceHeader.depth;
        header.planes = sourceHeader.planes;
        if (sourceHeader.palette != null) {
          byte[] palette = new byte[sourceHeader.palette.length];
          header.palette = palette;
          System.arraycopy(sourceHeader.palette, 0, palette, 0, sourceHeader.palette.length);
        } else {
          header.palette = null;
        }

        image.count = source.count;
        image.offset = source.offset;
        copy = image;
      } else {
        CompressedBuffer buffer = new CompressedBuffer();
        CompressedBuffer source = (CompressedBuffer)entry;
        buffer.count = source.count;
        buffer.offset = source.offset;
        buffer.capacity = source.capacity;
        buffer.flags = source.flags;
        // Only the first 16 bytes are carried over, while rawBytes is copied whole.
        if (source.bytes != null) {
          buffer.bytes = new byte[16];
          System.arraycopy(source.bytes, 0, buffer.bytes, 0, 16);
        }

        if (source.rawBytes != null) {
          buffer.rawBytes = new byte[source.rawBytes.length];
          System.arraycopy(source.rawBytes, 0, buffer.rawBytes, 0, source.rawBytes.length);
        }

        copy = buffer;
      }

      ListUtil.append(copy, this.items);
      // size() after the append is the new entry's 1-based index: with 3 entries the copy lands at
      // position 3 and 4 is returned.
      return this.size();
    }
  }

  // The extern sheet references under the names the reference tokens and the link list use.
  public final java.util.ArrayList refList = this.items;

  /**
   * Delegates to getRecord, so an index past the end gives null.
   */
  @Override
  public final RefRange getRef(int index) {
    return getRecord(index);
  }

  // The parser's names: the reference to a whole book (sheets 0xFFFE), the one to a deleted sheet
  // (0xFFFF), and the index of a book and sheet range when it is there.
  public final int findBookRecord(int book) {
    // Finds or adds the book's 0xFFFE record.
    return getOrAddRange(book);
  }

  public final int findRefErrorRecord(int book, boolean add) {
    return findOrAddGroup(book, add);
  }

  public final int lookupRecord(int book, int firstSheet, int lastSheet) {
    return indexOfRecord(book, firstSheet, lastSheet);
  }

  public final RefRange get(int index) {
    return getRecord(index);
  }

  public final RefRange getSheet(int index) {
    return getRecord(index);
  }

  public final RefRange getRefRange(int index) {
    return getRecord(index);
  }

  /**
   * Finds an existing record only, giving -1 when none matches.
   */
  @Override
  public final int getRef(int book, int firstSheet, int lastSheet) {
    return indexOfRecord(book, firstSheet, lastSheet);
  }

  /**
   * Appends unconditionally, unlike makeRefIndex, which reuses an equal record.
   */
  @Override
  public final int makeRef(int book, int firstSheet, int lastSheet) {
    return addRecord(book, firstSheet, lastSheet);
  }

  @Override
  public final int makeRefIndex(int book, int firstSheet, int lastSheet) {
    return getOrAddRecord(book, firstSheet, lastSheet);
  }

  /** The reference to one sheet of a book, added when not there yet. */
  public final int getReferenceIndex(int book, int sheet) {
    return this.getOrAddRecord(book, sheet, sheet);
  }

  /** The book of the reference at an index (getRecordKey), as the formula rewriting reads it. */
  public final int supBookIndex(int index) {
    return this.getRecordKey(index);
  }

  public final int getBookIndex(int index) {
    return this.getRecordKey(index);
  }

  /** The reference to a whole book (its group marker), added when not there yet. */
  public final int indexOfBook(int book) {
    return this.indexOf(book, -1);
  }

  /** Copies a picture entry of another shape into this table (copyEntry); the 1-based index. */
  public final int importPicture(int index, ByteStream entry, boolean sameWorkbook) {
    return copyEntry(entry, index, sameWorkbook);
  }

  /** The reference to a deleted sheet of the book (findOrAddGroup): the one a copied reference falls back on. */
  public final int getOrAddRecord(int book, boolean add) {
    return findOrAddGroup(book, add);
  }

  /** indexOfRecord, as the sheet copy looks a book's range up. */
  public final int indexOfRange(int book, int firstSheet, int lastSheet) {
    return indexOfRecord(book, firstSheet, lastSheet);
  }

    /** The custom view at index (getNode), as the .xls sheet writer reads the sheet's views. */
    public final LayoutSettings getItem(int index) {
        return getNode(index);
    }

  /** addRecord, as the BIFF5 extern sheet reader calls it. */
  public final int addRange(int bookIndex, int firstSheet, int lastSheet) {
    return addRecord(bookIndex, firstSheet, lastSheet);
  }

  /** getRecord, as the BIFF5 extern sheet reader calls it. */
  public final RefRange getRange(int index) {
    return getRecord(index);
  }
}
