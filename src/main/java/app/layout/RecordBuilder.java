package app.layout;

import app.bytes.LittleEndian;
import text.StringCodec;

public final class RecordBuilder extends BaseLink
{
  public RecordBuilder(int rows)
  {
    // Only the low 16 bits of rows go into bytes 0-1. Byte 2 is 100 and byte 3 stays zero.
    this.recordType = 0xA0;
    this.length = 4;
    this.data = new byte[4];

    byte[] buf = LittleEndian.intToBytes(rows);

    System.arraycopy(buf, 0, data, 0, 2);
    data[2] = 100;
  }


  // Writes an id, two values and a length-prefixed string
  public void setText(short id, int first, int second, String text)
  {
    // The length is the encoded text plus an 8-byte header: id, first, second, then the char count
    // at 6-7. It is cast to short.
    this.data = new byte[length = (short)(StringCodec.getByteLength(text) + 8)];
    System.arraycopy(LittleEndian.shortToBytes(id), 0, data, 0, 2);
    System.arraycopy(LittleEndian.intToBytes(first), 0, data, 2, 2);
    System.arraycopy(LittleEndian.intToBytes(second), 0, data, 4, 2);

    if (text == null)
    {
      // A count of 0xFFFF marks null text.
      data[6] = -1;
      data[7] = -1;
    }
    else
    {
      // The prefix is the character count, not the byte count.
      System.arraycopy(LittleEndian.intToBytes(text.length()), 0, data, 6, 2);
      StringCodec.writeString(8, text, data);
    }
  }


  /**
   * Bytes 0-1 hold the data length, bytes 2-3 the column count, and data starts at 4. Absent parts
   * stay zero.
   */
  public RecordBuilder(NameReference named)
  {
    this.recordType = 0xF9;

    if (named.data != null)
      this.length = (short)(4 + named.data.length);
    else this.length = 4;

    this.data = new byte[length];

    if (named.data != null)
    {
      byte[] buf = LittleEndian.intToBytes(named.data.length);
      System.arraycopy(buf, 0, data, 0, 2);
    }

    if (named.columns != null)
    {
      byte[] buf = LittleEndian.intToBytes(named.columns.size());
      System.arraycopy(buf, 0, data, 2, 2);
    }

    if (named.data != null)
      System.arraycopy(named.data, 0, data, 4, named.data.length);
  }


  public RecordBuilder(Column named)
  {
    this.recordType = 0xF9;

    if (named.data != null)
      this.length = (short)(4 + named.data.length);
    else this.length = 4;

    this.data = new byte[length];

    if (named.data != null)
    {
      byte[] buf = LittleEndian.intToBytes(named.data.length);
      System.arraycopy(buf, 0, data, 0, 2);
    }

    if (named.items != null)
    {
      byte[] buf = LittleEndian.intToBytes(named.items.size());
      System.arraycopy(buf, 0, data, 2, 2);
    }

    if (named.data != null)
      System.arraycopy(named.data, 0, data, 4, named.data.length);
  }


  public RecordBuilder(boolean isRtl, boolean isLoaded, boolean isVisible)
  {
    // Bit 1 is rtl, bit 2 visible and bit 4 loaded. The bit order differs from the parameter
    // order.
    this.recordType = 0x105D;
    this.length = 2;
    this.data = new byte[2];

    if (isRtl)
      data[0] |= 1;
    if (isVisible)
      data[0] |= 2;
    if (isLoaded)
      data[0] |= 4;
  }


  public RecordBuilder(int row, Object obj)
  {
    // Only cases 7, 6 and 4 allocate data. The default sets the type alone.
    switch (row)
    {
    case 7:
      recordType = 0x1060;
      length = 10;
      data = new byte[length];
      break;
    case 6:
      recordType = 0x1006;
      length = 8;
      data = new byte[length];
      break;
    case 4:
      recordType = 0x01AB;

      length = 2;
      data = new byte[] { 1, 0 };
      break;
    default:
      recordType = 0xB2;
    }

  }


  // Stores a column and row-count
  public RecordBuilder(int row, int col)
  {
    this.recordType = 0x1017;
    this.length = 6;
    this.data = new byte[6];

    // The row is stored negated as a 16-bit value.
    byte[] tmp = LittleEndian.shortToBytes((short) -row);

    data[0] = tmp[0];
    data[1] = tmp[1];

    tmp = LittleEndian.shortToBytes((short) col);
    data[2] = tmp[0];
    data[3] = tmp[1];
  }


  /**
   * Sets the flags byte after rw/col1/col2 from the operation code.
   */
  public void setOpcodeFlags(int opt, boolean format)
  {
    // Unlisted codes leave byte 4 unchanged. data needs at least 5 bytes.
    switch (opt)
    {
    case 15:
    case 19:
    case 22:
    case 29:
    case 51:
      data[4] = 0x02;
      break;

    case 16:
    case 20:
    case 23:
    case 30:
    case 52:
      data[4] = 0x06;
      break;

    case 6:
    case 9:
    case 24:
    case 31:
    case 53:
      data[4] = 0x01;
      break;

    case 7:
    case 10:
    case 25:
    case 32:
    case 54:
      data[4] = 0x03;
      break;

    case 8:
    case 11:
    case 26:
    case 33:
    case 55:
      data[4] = 0x07;
      break;
    }

    if (format)
      data[4] |= 0x08;
  }

  // Write just the rectangle part
  public void writeRect(CellBounds r)
  {
    // This writes five 16-bit fields at 0-9, so data must hold 10 bytes, as the type-7 builder
    // gives.
    byte[] buf = LittleEndian.intToBytes(r.left);
    System.arraycopy(buf, 0, data, 0, 2);

    buf = LittleEndian.intToBytes(r.top);
    System.arraycopy(buf, 0, data, 2, 2);

    buf = LittleEndian.intToBytes(r.heightTwips);
    System.arraycopy(buf, 0, data, 4, 2);

    buf = LittleEndian.intToBytes(r.state);
    System.arraycopy(buf, 0, data, 6, 2);

    buf = LittleEndian.intToBytes(r.index);
    System.arraycopy(buf, 0, data, 8, 2);
  }

  /** The property entries of a differential format record, as the binary writer collects them before it packs them. */
  public java.util.ArrayList parts;

  /** A string property entry (RecordEncoder.encodeStringRecord). */
  public static byte[] ofString(String text, int id) {
    return RecordEncoder.encodeStringRecord(text, id);
  }

  /** A two-byte property entry (RecordEncoder.buildIntRecord). */
  public static byte[] ofInt(int id, int value) {
    return RecordEncoder.buildIntRecord(id, value);
  }

  /** A one-byte property entry (RecordEncoder.buildByteRecord). */
  public static byte[] ofByte(byte value, int id) {
    return RecordEncoder.buildByteRecord(value, id);
  }

  /** A colour property entry (RecordEncoder.buildRefRecord). */
  public byte[] ofColor(int id, Colour colour, Workbook workbook) {
    return new RecordEncoder().buildRefRecord(id, colour, workbook);
  }

  /** A border property entry (RecordEncoder.buildLinkRecord). */
  public byte[] ofBorder(int id, ViewState side, Workbook workbook) {
    return new RecordEncoder().buildLinkRecord(id, side, workbook);
  }

  /**
   * Makes this the SUPBOOK record (430) of an external link: the workbook itself (its sheet count, 0x0401), an
   * add-in (1, 0x3A01), or a book (its sheet count, then its path and sheet names, each a two-byte count, a flag
   * byte and the characters); a DDE or OLE link writes its server and topic joined by 3 as the path.
   */
  public void setRange(ExternalLink link, int sheetCount)
  {
    this.recordType = 430;
    if (link.isSelfRef() || link.isAddinRef())
    {
      this.length = 4;
      this.data = new byte[4];
      System.arraycopy(LittleEndian.intToBytes(link.isSelfRef() ? sheetCount : 1), 0, data, 0, 2);
      data[2] = 1;
      data[3] = (byte) (link.isSelfRef() ? 4 : 58);
      return;
    }
    String path = link.isExternalBook() ? link.target : link.parts == null ? "" : String.join("\u0003", link.parts);
    if (path == null)
      path = "";
    String[] sheets = link.isExternalBook() && link.sheetNames != null ? link.sheetNames : new String[0];
    int size = 2 + 2 + app.text.ViewFinder.encodedLength(path);
    for (String sheet : sheets)
      size += 2 + app.text.ViewFinder.encodedLength(sheet);
    this.length = (short) size;
    this.data = new byte[size];
    System.arraycopy(LittleEndian.intToBytes(sheets.length), 0, data, 0, 2);
    System.arraycopy(LittleEndian.intToBytes(path.length()), 0, data, 2, 2);
    int offset = 4 + app.text.ViewFinder.writeString(4, path, data);
    for (String sheet : sheets)
    {
      System.arraycopy(LittleEndian.intToBytes(sheet.length()), 0, data, offset, 2);
      offset += 2 + app.text.ViewFinder.writeString(offset + 2, sheet, data);
    }
  }
}
