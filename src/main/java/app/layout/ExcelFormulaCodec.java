/*
 * Reads workbook records through a RecordReader and decodes byte- and word-length-prefixed strings
 * with one single-byte charset. It also rewrites length-prefixed formula token streams. The record
 * methods load bytes into recordData and use the shared cursor array as the read offset, so each
 * string reader leaves cursor[0] just past what it read. convertTokens walks the tokens by ID and
 * hands reference and area tokens to helpers that share the data and position fields. Each
 * readString call adds one string and one reference range, and resolveNames pairs them by index.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.text.ViewFinder;
import java.util.ArrayList;
import app.layout.RecordReader;

public class ExcelFormulaCodec extends WorkbookContext {
  /**
   * Set to -2 by the constructor and by convertTokens; writeArrayFormula raises it by 2.
   */
  public int fixupState;
  /**
   * Strings from readString in record order; an index here matches the reference range added in
   * the same call.
   */
  public final ArrayList strings;
  /**
   * Token bytes under conversion; position is the read offset into them, and convertTokens and
   * both write helpers advance it.
   */
  public byte[] data;
  public int position;
  /**
   * Set by the first setCodePage call, so later calls keep the first charset.
   */
  public boolean codePageSet;
  /**
   * Decoder for all single-byte text; it uses code page 1252 until setCodePage runs.
   */
  public ByteEncoder charset;

  @Override
  public final void skipPrefix(RecordReader reader) {
    // The record is loaded only so its bytes are consumed; no field is read.
    loadRecord(reader);
  }

  @Override
  public final void applyString(RecordReader recordReader) {
    loadRecord(recordReader);
    try {
      // Layout: a 16-bit index at offset 0, a sheet index byte at offset 2, and a word-length
      // string from offset 4.
      short ix = LittleEndian.readShort(0, recordData);
      int sheetix = recordData[2] & 0xff;
      cursor[0] = 4;
      String value = readWordString(recordData, cursor);
      // The cell is found by its index and sheet pair; any exception ends the update and leaves
      // the cell as it was.
      int entry = CellRegistry.cells.indexOf(ix, sheetix);
      CellRegistry.cells.get(entry).value().setText(value);
    } catch (Exception err) {
    }
  }

  public ExcelFormulaCodec(Workbook workbook, TextStyle2 textStyle) {
    super(workbook, textStyle);
    this.fixupState = -2;
    this.strings = new ArrayList();
    this.charset = ByteEncoder.forCodePage(1252);
  }

  /**
   * Sets one border side from a packed int, with 3 bits of line style at styleShift and 7 bits of
   * colour at colorShift. Example: bits 0x0E50 with styleShift 3 and colorShift 9 gives style
   * (3664>>3)&7 = 2 and colour (3664>>9)&127 = 7. The mask keeps the colour between 0 and 127, so
   * 0 to 63 gets type 3 and 64 to 127 gets type 1.
   */
  public static void applyBitField(
      CellFormat2 format, int side, int bits, int styleShift, int colorShift) {
    int color = bits >> colorShift & 127;
    int lineStyle = bits >> styleShift & 7;
    setBorderStyle(lineStyle, side, format);
    Colour style;
    if (color >= 0 && color < 64) {
      style = format.borders().get(side).sink;
      style.setType(3, color);
    } else {
      style = format.borders().get(side).sink;
      style.setType(1, color);
    }
  }

  @Override
  public final void setCodePage(int codePage, boolean useDefault) {
    // Only the first call takes effect; useDefault picks code page 1252 instead of the given one.
    if (!this.codePageSet) {
      this.charset = ByteEncoder.forCodePage(useDefault ? 1252 : codePage);
      this.codePageSet = true;
    }
  }

  @Override
  public final void readRefs(RecordReader rd, PageBreakList hb, VerticalPageBreakRecord vb) {
    PageBreakList rowBreaks = hb;
    VerticalPageBreakRecord columnBreaks = vb;
    loadRecord(rd);
    // A 16-bit count is followed by 16-bit entries. Row breaks get a range from 0 to 16383 at each
    // entry; when hb is null, vb must be non-null and gets a break over 0 to 1048575.
    int count = LittleEndian.readUnsignedShort(0, recordData);
    int limit = count & '\uffff';

    // The loop stops at the count, at 1024 entries, or before an entry that would overrun the
    // record. Example: count 5 in an 8-byte record reads 3 entries, because ix 3 gives 9, which is
    // not below 8.
    for (int ix = 0; ix < limit && ix < 1024 && 3 + ix * 2 < recordData.length; ++ix) {
      int rw = LittleEndian.readUnsignedShort(2 + ix * 2, recordData);
      int ln = rw & '\uffff';
      if (rowBreaks != null) {
        rowBreaks.addBreakRange(ln, 0, 16383);
      } else {
        columnBreaks.addBreak(0, 1048575, ln);
      }
    }

  }

  @Override
  public final void ignoreRecord(RecordReader rd) {}

  /**
   * Copies the ID byte. For relative tokens it then writes |signed 16-bit value| minus 1 as a new
   * 16-bit index and moves 14 input bytes on.
   */
  public final void writeRefToken(boolean relative, boolean area, BitWriter bw) {
    int row;
    bw.writeByte(this.data[this.position]);
    ++this.position;
    if (relative) {
      row = LittleEndian.readShort(this.position, this.data);
      int index = Math.abs(row) - 1;
      byte[] encoded = LittleEndian.toShortBytes(index);
      bw.writeBytes(0, encoded, 2);
      this.position += 14;
    }

    // Area form consumes 3 input bytes and leaves 4 output bytes unwritten.
    if (area) {
      this.position += 3;
      bw.skip(4);
    } else {
      // Input bytes A, B, C become A, B&63, C, B&192, so B's top two bits move after C. Example: B
      // = 0xC5 writes 0x05, then C, then 0xC0.
      bw.writeByte(this.data[this.position]);
      ++this.position;
      row = this.data[this.position] & 255 & 63;
      bw.writeByte((byte) row);
      row = this.data[this.position] & 255 & 192;
      bw.writeByte(this.data[++this.position]);
      bw.writeByte((byte) row);
      ++this.position;
    }

  }

  /**
   * Same prefix handling as writeRefToken, with a wider body: the area form consumes 6 input bytes
   * and reserves 8 output bytes.
   */
  public final void writeAreaToken(boolean relative, boolean area, BitWriter bw) {
    int row;
    bw.writeByte(this.data[this.position]);
    ++this.position;
    if (relative) {
      row = LittleEndian.readShort(this.position, this.data);
      int index = Math.abs(row) - 1;
      byte[] encoded = LittleEndian.toShortBytes(index);
      bw.writeBytes(0, encoded, 2);
      this.position += 14;
    }

    byte flags;
    if (area) {
      this.position += 6;
      bw.skip(8);
    } else {
      // Input A, B, C, D, E, F becomes A, B&63, C, D&63, E, flags, F, flags. Here flags is B's top
      // two bits, written twice, and D's top bits are not written.
      bw.writeByte(this.data[this.position]);
      ++this.position;
      row = this.data[this.position] & 255 & 63;
      bw.writeByte((byte) row);
      flags = (byte) (this.data[this.position] & 255 & 192);
      bw.writeByte(this.data[++this.position]);
      ++this.position;
      bw.writeByte((byte) (this.data[this.position] & 255 & 63));
      byte skipped = this.data[this.position];
      bw.writeByte(this.data[++this.position]);
      bw.writeByte(flags);
      bw.writeByte(this.data[++this.position]);
      bw.writeByte(flags);
      ++this.position;
    }

  }

  public final void writeArrayFormula(boolean rel, BitWriter bw) {
    byte rowoff = 4;
    int offset = rel ? rowoff : 0;
    bw.writeBytes(this.position, this.data, 1 + offset);
    this.position += offset;
    this.fixupState += 2;
    LittleEndian.readShort(this.position, this.data);
    throw null;
  }

  @Override
  public final void readString(RecordReader instream) {
    // Starts a fresh record. The text is decoded from offset 1 for the record length minus one,
    // with the length read as unsigned.
    this.beginRecord();
    this.loadRecord(instream);
    byte arrleng = this.recordData[0];
    String s = this.charset.decode(1, this.recordData, (this.recordLength & '\uffff') - 1);
    this.strings.add(s);
    // The range added here lines up by index with the string just stored, which resolveNames
    // relies on.
    this.document.references.addRange(0, 0, 0);
  }

  @Override
  public final int getType() {
    return 1;
  }

  /** Rewrites a length-prefixed token stream, copying or adjusting each token. */
  @Override
  public final byte[] convertTokens(byte[] tok) {
    // Resetting these fields points the helpers, which read data and position, at this stream.
    this.fixupState = -2;
    this.data = tok;
    BitWriter bw = new BitWriter(tok.length);
    // room for the length prefix, written once the size is known
    bw.skip(2);
    int len = tok.length;
    byte[] newtokens = new byte[len < 16 ? len * 2 : len];
    this.position = 0;
    // The first 16-bit value is the token byte count. The loop end is clamped to the array, so a
    // count of 10 in an 8-byte array gives min(12, 8) = 8.
    int kl = LittleEndian.readShort(0, tok);
    this.position += 2;
    int kli = Math.min(2 + kl, tok.length);

    // Every branch must move position forward, either directly, through a helper, or through
    // skipby, for the loop to end.
    while (this.position < kli) {
      int start = this.position;
      byte tokID = tok[start];
      // bytes copied unchanged from the current position after the switch
      int skipby = 0;
      switch (tokID) {
        case 1:
        case 2:
          // IDs 1 and 2 are copied as 5 bytes in total.
          bw.writeBytes(start, this.data, 5);
          this.position += 5;
          break;
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15:
        case 16:
        case 17:
        case 18:
        case 19:
        case 20:
        case 21:
        case 22:
          // Only the ID byte is copied.
          skipby = 1;
          break;
        case 23:
          {
            // This uses the shared cursor array, so any record offset held in cursor[0] is
            // overwritten.
            int[] offsets = this.cursor;
            offsets[0] = start + 1;
            String string = this.readByteString(this.data, offsets);
            this.position = offsets[0];
            bw.writeByte(tokID);
            byte[] b = ViewFinder.encode(string);
            // Room is reserved for the encoded bytes plus 3. writeEncoded's result is added to the
            // start offset to give the new size.
            bw.ensureCapacity((b == null ? 0 : b.length) + 3);
            int at = bw.size;
            bw.size = ViewFinder.writeEncoded(at, string, bw.buffer) + at;
            break;
          }
        case 24:
          {
            // The second byte picks the copy length: 14 when it is 25, 6 when it is 29, otherwise
            // only the ID.
            byte rowID = tok[start + 1];
            if (rowID == 25) {
              skipby = 14;
            } else if (rowID == 29) {
              skipby = 6;
            } else {
              skipby = 1;
            }
            break;
          }
        case 25:
          {
            byte rowID = tok[start + 1];
            if (rowID == 4) {
              // A 16-bit count at start+2 gives count*2+6 bytes, so a count of 3 copies 12 bytes.
              skipby = (LittleEndian.readUnsignedShort(start + 2, tok) & '\uffff') * 2 + 6;
            } else {
              skipby = 4;
            }
            break;
          }
        case 26:
          // IDs 26 and 27 are dropped: position jumps past 11 or 5 bytes without writing.
          this.position = start + 11;
          break;
        case 27:
          this.position = start + 5;
          break;
        case 28:
        case 29:
          skipby = 2;
          break;
        case 30:
          skipby = 3;
          break;
        case 31:
          skipby = 9;
          break;
        case 32:
        case 64:
        case 96:
          // These are copied whole, ID included, at fixed lengths of 8, 3 or 4 bytes.
          bw.writeBytes(start, this.data, 8);
          this.position += 8;
          break;
        case 33:
        case 65:
        case 97:
          bw.writeBytes(start, this.data, 3);
          this.position += 3;
          break;
        case 34:
        case 66:
        case 98:
          bw.writeBytes(start, this.data, 4);
          this.position += 4;
          break;
        case 35:
        case 67:
        case 99:
          // Writes 3 bytes, reserves 2 unwritten output bytes, and consumes 15 input bytes.
          bw.writeBytes(start, this.data, 3);
          bw.skip(2);
          this.position += 15;
          break;
        case 36:
        case 44:
        case 68:
        case 76:
        case 100:
        case 108:
          // The helpers advance position themselves. Their two flags select the relative prefix
          // and the area layout.
          this.writeRefToken(false, false, bw);
          break;
        case 37:
        case 45:
        case 69:
        case 77:
        case 101:
        case 109:
          this.writeAreaToken(false, false, bw);
          break;
        case 38:
        case 39:
        case 40:
        case 70:
        case 71:
        case 72:
        case 102:
        case 103:
        case 104:
          this.writeArrayFormula(true, bw);
          throw null;
        case 41:
        case 73:
        case 105:
          this.writeArrayFormula(false, bw);
          throw null;
        case 42:
        case 74:
        case 106:
          this.writeRefToken(false, true, bw);
          break;
        case 43:
        case 75:
        case 107:
          this.writeAreaToken(false, true, bw);
          break;
        case 56:
        case 88:
        case 120:
          // The ID keeps its low six bits and gains the 34 bits, so 56, 88 and 120 all become 58;
          // then two bytes are copied and 0x80 is appended.
          bw.writeByte((byte) ((tokID & 255 & 63) | 34));
          bw.writeByte(tok[start + 1]);
          bw.writeByte(tok[start + 2]);
          bw.writeByte((byte) -128);
          this.position = start + 3;
          break;
        case 57:
        case 89:
        case 121:
          bw.writeByte(this.data[start]);
          // Writes |signed 16-bit at start+1| minus 1, so a stored -3 becomes 2. Then 2 bytes are
          // copied from start+11, 2 are reserved, and 25 input bytes are consumed.
          bw.writeBytes(
              0,
              LittleEndian.toShortBytes(Math.abs(LittleEndian.readShort(start + 1, this.data)) - 1),
              2);
          bw.writeBytes(start + 11, this.data, 2);
          bw.skip(2);
          this.position += 25;
          break;
        case 58:
        case 90:
        case 122:
          this.writeRefToken(true, false, bw);
          break;
        case 59:
        case 91:
        case 123:
          this.writeAreaToken(true, false, bw);
          break;
        case 60:
        case 92:
        case 124:
          this.writeRefToken(true, true, bw);
          break;
        case 61:
        case 93:
        case 125:
          this.writeAreaToken(true, true, bw);
          break;
        default:
          // Unknown IDs are dropped one byte at a time.
          this.position = start + 1;
          break;
      }

      if (skipby != 0) {
        // Clamped to the bytes left, so a truncated last token copies only what remains.
        skipby = Math.min(skipby, this.data.length - this.position);
        if (skipby > 0) {
          bw.writeBytes(this.position, this.data, skipby);
          this.position += skipby;
        }
      }

      if (this.fixupState >= 0) {
        throw null;
      }
    }

    // The prefix holds the body size without its own 2 bytes, matching how the count is read at
    // the start.
    bw.putAt(0, LittleEndian.toShortBytes(bw.size - 2));
    int size = bw.size;
    byte[] arrret = bw.buffer;
    // The buffer is returned as is only when it is exactly full; otherwise a trimmed copy is
    // returned.
    if (size != arrret.length) {
      byte[] arrtrim = new byte[size];
      System.arraycopy(arrret, 0, arrtrim, 0, size);
      return arrtrim;
    } else {
      return arrret;
    }
  }

  @Override
  public final String readLongString(RecordReader r) {
    this.loadRecord(r);
    // Reads a word-length string from the start of the record.
    this.cursor[0] = 0;
    return this.readWordString(this.recordData, this.cursor);
  }

  @Override
  public final void skipSuffix(RecordReader reader) {
    this.loadRecord(reader);
  }

  @Override
  public final void readExtra(RecordReader r) {
    this.loadFullRecord(r);
  }

  @Override
  public final void resolveNames() {
    // charAt(0) needs every stored string to be non-empty. A match sets both firstSheet and
    // lastSheet to that sheet's index, and unmatched names leave the range untouched.
    for (int cnt = 0; cnt < this.strings.size(); ++cnt) {
      String name = (String) this.strings.get(cnt);
      // names marked with 0x03 are looked up as sheet names
      if (name.charAt(0) == 3) {
        String arg = name.substring(1);
        Worksheet sh = this.document.getSheetByName(arg);
        if (sh != null) {
          RefRange r = this.document.references.getRange(cnt);
          r.lastSheet = r.firstSheet = sh.sheetIndex;
        }
      }
    }

  }

  @Override
  public final void decodeRef(CellFormat2 cl, byte[] data) {
    this.readBaseFormat(cl, data);
    // The first word holds the fill pattern in bits 16 to 21, flags, and side 8's border. The word
    // at offset 12 packs sides 4, 1 and 2.
    int v = LittleEndian.readInt(8, data);
    cl.fillPattern = v >> 16 & 63;
    applyFlags(v, cl);
    applyBitField(cl, 8, v, 22, 25);
    v = LittleEndian.readInt(12, data);
    applyBitField(cl, 4, v, 0, 9);
    applyBitField(cl, 1, v, 3, 16);
    applyBitField(cl, 2, v, 6, 23);
    this.readAttributes(7, cl, data);
  }

  @Override
  public final String readStringAt(int count, byte[] bytes, int[] offsets) {
    // Advances offsets[0] by count with no clamp, unlike the length-prefixed readers.
    int start = offsets[0];
    offsets[0] += count;
    return this.charset.decode(start, bytes, count);
  }

  @Override
  public final String readByteString(byte[] bytes, int[] offsets) {
    int startoff = offsets[0];
    // The length is one unsigned byte, clamped to the bytes left. Example: bytes [5, 'a', 'b']
    // read from 0 give min(5, 2) = 2 and leave offsets[0] at 3.
    int length = 255 & bytes[startoff];
    startoff = offsets[0] + 1;
    length = Math.max(0, Math.min(length, bytes.length - startoff));
    offsets[0] = startoff + length;
    return this.charset.decode(startoff, bytes, length);
  }

  @Override
  public final String readChars(int count) {
    // Decodes from the shared record cursor and advances it past the text.
    String text = this.charset.decode(this.cursor[0], this.recordData, count);
    this.cursor[0] += count;
    return text;
  }

  @Override
  public final String readWordString(byte[] bytes, int[] offsets) {
    int start = offsets[0];
    int length = LittleEndian.readShort(start, bytes);
    start += 2;
    // A negative or oversized length is clamped, so the offset never passes the array end; a
    // negative length moves it only past the 2-byte prefix.
    length = Math.max(0, Math.min(length, bytes.length - start));
    offsets[0] = start + length;
    return this.charset.decode(start, bytes, length);
  }

  @Override
  public final String readPrimaryString() {
    return this.readByteString(this.recordData, this.cursor);
  }

  @Override
  public final String readPrefixedString(byte[] bytes) {
    int[] offsets = this.cursor;
    // Starts after a 2-byte field at offset 0 and leaves cursor[0] past the string.
    offsets[0] = 2;
    return this.readByteString(bytes, offsets);
  }

  @Override
  public final NameList readNameList(RecordReader r) {
    this.loadRecord(r);
    NameList name = new NameList();
    // A 16-bit sheet count at offset 0 is followed by a byte-length string, and both are stored in
    // the new NameList.
    int numsheet = LittleEndian.readUnsignedShort(0, this.recordData);
    this.cursor[0] = 2;
    name.setText(this.readByteString(this.recordData, this.cursor), numsheet);
    return name;
  }
}
