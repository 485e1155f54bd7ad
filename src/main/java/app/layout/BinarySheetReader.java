/*
 * Parses binary spreadsheet records from a shared record stream into layout objects: row nodes,
 * property records, and sheet objects with their fonts, up to two cells and up to two nested
 * reporter blocks. Each read method pulls the next payload into rawBytes and decodes fields at
 * fixed little-endian offsets. It then walks the records that follow by type code, skipping
 * unknown ones, until its own end code appears. readRecordHeader decodes the header that
 * readRowRecord and readSheet share, and readCellFormula reads the nested block both of them meet
 * under type 505. recordStream must be assigned before any read method runs, since the constructor
 * leaves it unset.
 */
package app.layout;

import androidx.activity.e0;
import app.billing.ImageBufferReader;
import app.bytes.LittleEndian;
import com.google.android.gms.internal.measurement.y0_2;

public final class BinarySheetReader {
   /**
    * Source of records: readVarint gives the next record type and readBytes the next payload, and
    * passing the value from getOffset to skip discards the current record's payload. The caller
    * must set it.
    */
   public ImageBufferReader recordStream;
   /**
    * Payload of the most recently read record. Each read method overwrites it, nested
    * readCellFormula calls included, so callers extract their fields before any nested read runs.
    */
   public byte[] rawBytes;
   public final WorkbookReader2 context;
   /**
    * The context's workbook; its sheetList goes to the font styles and to the document parser.
    */
   public final Workbook styles;

   public BinarySheetReader(WorkbookReader2 context) {
      this.context = context;
      this.styles = context.workbook;
   }

   /**
    * Decodes the shared header starting at offset: width at +4, a short at +8 stored as both
    * height and position, a flag byte at +10 (bit 0 wrapped, bit 1 reversed) and spacing at +12.
    * For example, a flag byte of 0x02 gives wrapped false and reversed true. The int at +0 is not
    * kept.
    */
   public static LayoutParams readRecordHeader(int offset, byte[] bytes) {
      LayoutParams header = new LayoutParams();
      LittleEndian.readInt(offset, bytes);
      int pos = offset + 4;
      header.width = LittleEndian.readInt(pos, bytes);
      pos += 4;
      header.position = header.height = LittleEndian.readShort(pos, bytes);
      pos += 2;
      int flags = bytes[pos] & 255;
      boolean set;
      if ((flags & 1) != 0) {
         set = true;
      } else {
         set = false;
      }

      header.wrapped = set;
      if ((flags & 2) != 0) {
         set = true;
      } else {
         set = false;
      }

      header.reversed = set;
      header.spacing = LittleEndian.readShort(pos + 2, bytes);
      return header;
   }

   public final ErrorReporter readCellFormula() {
      // Discards the payload of the record that opened this block before scanning the records
      // inside it.
      int length = this.recordStream.getOffset();
      this.recordStream.skip(length);

      ErrorReporter reporter = null;
      // Scans until a 506 record. Each 507 record replaces the reporter, so the last one wins, and
      // null is returned if none appears.
      while (true) {
         int recordType = this.recordStream.readVarint();
         if (recordType == 506) {
            break;
         }

         if (recordType != 507) {
            length = this.recordStream.getOffset();
            this.recordStream.skip(length);
            continue;
         }

         reporter = new ErrorReporter();
         this.rawBytes = this.recordStream.readBytes();
         // Parses the 507 payload from its start against the workbook's sheet list; the result's
         // session and readiness go into the reporter.
         LabelSession result = ShapeReader.readDocument(0, this.styles.sheetList, this.rawBytes);
         reporter.listener = result.session;
         reporter.done = result.ready;
      }

      // Consumes the payload of the 506 end record so the caller resumes at the next record.
      length = this.recordStream.getOffset();
      this.recordStream.skip(length);
      return reporter;
   }

   /**
    * Decodes one property record from the next payload: unsigned size at 0, kind byte at 2, flag
    * byte at 3, cell range at 9, start and end ints at 25 and 29, and an index short at 33. Unlike
    * the other readers, it reads no following records.
    */
   public final TagValue readPropertyRecord() {
      TagValue record = new TagValue();
      this.rawBytes = this.recordStream.readBytes();
      // The mask keeps the size in the range 0 to 65535.
      record.size = LittleEndian.readUnsignedShort(0, this.rawBytes) & '\uffff';
      record.kind = this.rawBytes[2];
      int flags = this.rawBytes[3] & 255;
      boolean set;
      if ((flags & 1) != 0) {
         set = true;
      } else {
         set = false;
      }

      record.flagA = set;
      if ((flags & 2) != 0) {
         set = true;
      } else {
         set = false;
      }

      record.flagB = set;
      record.ref = y0_2.readCellRange(9, this.rawBytes);
      record.start = LittleEndian.readInt(25, this.rawBytes);
      record.end = LittleEndian.readInt(29, this.rawBytes);
      record.index = LittleEndian.readShort(33, this.rawBytes);
      // The label string at 35 is read only when bit 0 of the flag byte is set; otherwise label
      // keeps its default.
      if (record.flagA) {
         record.label = y0_2.readWideString(35, this.rawBytes);
      }

      return record;
   }

   /**
    * Builds a row node from the next payload, then consumes the child records up to and including
    * the 420 end record.
    */
   public final LabelNode readRowRecord() {
      LabelNode node = new LabelNode();
      boolean reading = true;
      this.rawBytes = this.recordStream.readBytes();
      // Only the header's spacing, the short at offset 12, is kept, and it becomes the depth.
      node.depth = readRecordHeader(0, this.rawBytes).spacing;
      // Flag byte at 14: bit 0 sets flagged and bit 2 sets hasMark; bit 1 is not read here.
      int flags = this.rawBytes[14] & 255;
      boolean set;
      if ((flags & 1) != 0) {
         set = true;
      } else {
         set = false;
      }

      node.flagged = set;
      if ((flags & 4) != 0) {
         set = true;
      } else {
         set = false;
      }

      node.hasMark = set;
      node.parentIndex = LittleEndian.readInt(15, this.rawBytes);
      node.index = LittleEndian.readInt(19, this.rawBytes);
      // An index field of Integer.MAX_VALUE is stored as 0.
      if (node.index == Integer.MAX_VALUE) {
         node.index = 0;
      }

      node.children = y0_2.readCellRanges(23, this.rawBytes);

      // Every payload field is extracted above, before this loop, because readCellFormula
      // overwrites rawBytes. A later 505 block replaces an earlier owner.
      while(reading) {
         int recordType = this.recordStream.readVarint();
         if (recordType != 420) {
            if (recordType != 505) {
               int length = this.recordStream.getOffset();
               this.recordStream.skip(length);
            } else {
               node.owner = this.readCellFormula();
            }
         } else {
            int length = this.recordStream.getOffset();
            this.recordStream.skip(length);
            reading = false;
         }
      }

      return node;
   }

   /**
    * Reads a sheet object and all its child records through the 410 end record. The flag fields,
    * fonts, cells and reporter slots are filled only when the header height is 8. For any other
    * height the records are still consumed, but null is returned.
    */
   public final MethodInfo2 readSheet() {
      MethodInfo2 sheet = new MethodInfo2();
      this.rawBytes = this.recordStream.readBytes();
      LayoutParams header = readRecordHeader(0, this.rawBytes);
      header.applyTo(sheet);
      sheet.offset = LittleEndian.readInt(14, this.rawBytes);
      // The int at 18 is truncated to a short.
      sheet.length = (short)LittleEndian.readInt(18, this.rawBytes);
      boolean noPrimaryError;
      int headerKind;
      if (header.height == 8) {
         short flags = LittleEndian.readShort(22, this.rawBytes);
         // Bits 3 to 5 of the flags short pick headerKind: 1 gives 6, 2 gives 1, 3 gives 4, 4
         // gives 2, 5 gives 5, and anything else gives 0. For example, flags 0x0010 give (16 >> 3)
         // & 7 = 2, so headerKind is 1.
         int kindBits = flags >> 3 & 7;
         if (kindBits == 1) {
            headerKind = 6;
         } else if (kindBits == 2) {
            headerKind = 1;
         } else if (kindBits == 3) {
            headerKind = 4;
         } else if (kindBits == 4) {
            headerKind = 2;
         } else if (kindBits == 5) {
            headerKind = 5;
         } else {
            headerKind = 0;
         }

         sheet.boldFlag = (flags & 64) != 0;
         sheet.italicFlag = (flags & 128) != 0;
         sheet.underlineFlag = (flags & 256) != 0;
         // Bit 9 is not stored on the sheet; together with underlineFlag, it only decides how the
         // reporters are assigned at the end.
         noPrimaryError = (flags & 512) != 0;
         sheet.strikeFlag = (flags & 1024) != 0;
         sheet.outlineFlag = (flags & 2048) != 0;
         sheet.shadowFlag = (flags & 4096) != 0;
         byte[] bytes = this.rawBytes;
         sheet.colorIndex = bytes[24] & 255;
         int options = bytes[25] & 255;
         sheet.flagG = (options & 1) != 0;
         sheet.flagI = (options & 2) != 0;
         sheet.flagE = (options & 4) != 0;
         LittleEndian.readInt(26, bytes);
         bytes = this.rawBytes;
         int pos = 34;
         // Font entries start at 34 and are parsed only when the payload reaches that offset;
         // otherwise fontStyles keeps its current value.
         if (34 <= bytes.length) {
            // The int at 30 is a byte size, and each font entry takes 100 bytes. The count is
            // clamped to the whole entries that fit, so a 234-byte payload that claims 300 bytes
            // gives min(3, 200 / 100) = 2 fonts.
            int count = LittleEndian.readInt(30, bytes) / 100;
            count = Math.max(0, Math.min(count, (bytes.length - 34) / 100));
            sheet.fontStyles = new TextStyle3[count];

            for (int i = 0; i < count; i++) {
               sheet.fontStyles[i] = new TextStyle3(this.styles.sheetList, null, false);
               TextStyle3 style = sheet.fontStyles[i];
               // Within an entry: height at +0, id at +64, bold and italic bits at +68, weight at
               // +72, underline at +74, vertical alignment at +76, charset at +77, family at +78,
               // scheme at +88 and the name at +92. The next entry starts at +100.
               style.setSize(y0_2.readFontHeightPoints(pos, this.rawBytes));
               pos += 64;
               style.setId(LittleEndian.readInt(pos, this.rawBytes));
               int at = pos + 4;
               style.setBold((this.rawBytes[at] & 255 & 2) != 0);
               style.setItalic((this.rawBytes[at] & 255 & 128) != 0);
               at += 4;
               style.setWeight(LittleEndian.readShort(at, this.rawBytes));
               at += 2;
               byte underline = this.rawBytes[at];
               // Underline codes other than 1 and 2 leave both underline settings untouched.
               if (underline == 1) {
                  style.setSingleUnderline(true);
               } else if (underline == 2) {
                  style.setDoubleUnderline(true);
               }

               at += 2;
               byte align = this.rawBytes[at];
               // Alignment codes 1 to 4 pass through unchanged; any other value leaves the
               // default.
               if (align == 1) {
                  style.setVerticalAlign(1);
               } else if (align == 2) {
                  style.setVerticalAlign(2);
               } else if (align == 3) {
                  style.setVerticalAlign(3);
               } else if (align == 4) {
                  style.setVerticalAlign(4);
               }

               at++;
               style.setCharset(this.rawBytes[at]);
               at++;
               style.setFamily(this.rawBytes[at]);
               at += 1 + 9;
               byte scheme = this.rawBytes[at];
               // Scheme 1 maps to "Major" and 2 to "Minor"; any other value sets no scheme.
               if (scheme == 1) {
                  style.setFontScheme("Major");
               } else if (scheme == 2) {
                  style.setFontScheme("Minor");
               }

               at += 4;
               style.setFontName(ShapeReader.readStringAt(this.rawBytes, at, new boolean[]{false}));
               pos = at + 8;
            }
         }
      } else {
         noPrimaryError = false;
         headerKind = 0;
      }

      // Only the first two cell records and the first two reporter blocks are kept. Later ones are
      // still consumed, so the stream stays aligned.
      CellValue4[] cells = new CellValue4[2];
      ErrorReporter[] errors = new ErrorReporter[2];
      boolean reading = true;
      int cellCount = 0;
      int errorCount = 0;

      while (reading) {
         switch(this.recordStream.readVarint()) {
         // Each cell record starts with an int that is passed to the cell constructor, followed by
         // an int at 4 whose low 24 bits the context maps to the cell index. Type 1 sets no type
         // and no value.
         case 1:
            this.rawBytes = this.recordStream.readBytes();
            if (cellCount < 2) {
               CellValue4 cell = new CellValue4(LittleEndian.readInt(0, this.rawBytes));
               cells[cellCount] = cell;
               cell.index = this.context.mapIndex(LittleEndian.readInt(4, this.rawBytes) & 16777215);
               cellCount++;
            }
            break;
         // Types 2 to 6 store a value at 8 with a fixed cell type: 2 an int (type 6), 3 an
         // unsigned byte (type 3), 4 UnitTable's true or false value (type 2), 5 a double (type 1)
         // and 6 a wide string (type 4).
         case 2:
            this.rawBytes = this.recordStream.readBytes();
            if (cellCount < 2) {
               CellValue4 cell = new CellValue4(LittleEndian.readInt(0, this.rawBytes));
               cells[cellCount] = cell;
               cell.index = this.context.mapIndex(LittleEndian.readInt(4, this.rawBytes) & 16777215);
               cell.type = 6;
               cell.value = LittleEndian.readInt(8, this.rawBytes);
               cellCount++;
            }
            break;
         case 3:
            this.rawBytes = this.recordStream.readBytes();
            if (cellCount < 2) {
               CellValue4 cell = new CellValue4(LittleEndian.readInt(0, this.rawBytes));
               cells[cellCount] = cell;
               cell.index = this.context.mapIndex(LittleEndian.readInt(4, this.rawBytes) & 16777215);
               cell.type = 3;
               cell.value = this.rawBytes[8] & 255;
               cellCount++;
            }
            break;
         case 4:
            this.rawBytes = this.recordStream.readBytes();
            if (cellCount < 2) {
               CellValue4 cell = new CellValue4(LittleEndian.readInt(0, this.rawBytes));
               cells[cellCount] = cell;
               cell.index = this.context.mapIndex(LittleEndian.readInt(4, this.rawBytes) & 16777215);
               cell.type = 2;
               cell.value = this.rawBytes[8] != 0 ? UnitTable.TRUE_VALUE : UnitTable.FALSE_VALUE;
               cellCount++;
            }
            break;
         case 5:
            this.rawBytes = this.recordStream.readBytes();
            if (cellCount < 2) {
               CellValue4 cell = new CellValue4(LittleEndian.readInt(0, this.rawBytes));
               cells[cellCount] = cell;
               cell.index = this.context.mapIndex(LittleEndian.readInt(4, this.rawBytes) & 16777215);
               cell.type = 1;
               cell.value = LittleEndian.readDouble(8, this.rawBytes);
               cellCount++;
            }
            break;
         case 6:
            this.rawBytes = this.recordStream.readBytes();
            if (cellCount < 2) {
               CellValue4 cell = new CellValue4(LittleEndian.readInt(0, this.rawBytes));
               cells[cellCount] = cell;
               cell.index = this.context.mapIndex(LittleEndian.readInt(4, this.rawBytes) & 16777215);
               cell.type = 4;
               cell.value = y0_2.readWideString(8, this.rawBytes);
               cellCount++;
            }
            break;
         case 8: {
            this.rawBytes = this.recordStream.readBytes();
            int[] position = {8};
            String text = y0_2.nextWideString(this.rawBytes, position);
            // nextWideString moves position past the string. The shape data starts two bytes after
            // it, and its length is the payload minus 14 fixed bytes minus two bytes per string
            // character.
            int dataStart = position[0] + 2;
            if (cellCount < 2) {
               CellValue4 cell = new CellValue4(LittleEndian.readInt(0, this.rawBytes));
               cells[cellCount] = cell;
               cell.index = this.context.mapIndex(LittleEndian.readInt(4, this.rawBytes) & 16777215);
               cell.type = 5;
               byte[] data = new byte[this.rawBytes.length - 14 - text.length() * 2];
               System.arraycopy(this.rawBytes, dataStart, data, 0, data.length);
               // Shapes carry the sheet's offset; this text shape is kind 4, with the string as
               // its value.
               BaseShape shape = new BaseShape(sheet.offset, data, cell.style);
               cell.value = shape;
               shape.kind = 4;
               shape.value = text;
               cellCount++;
            }
            break;
         }
         // Record 9 holds a double at 8 and shape data from 18 to the end; its shape is kind 1.
         case 9:
            this.rawBytes = this.recordStream.readBytes();
            if (cellCount < 2) {
               CellValue4 cell = new CellValue4(LittleEndian.readInt(0, this.rawBytes));
               cells[cellCount] = cell;
               cell.index = this.context.mapIndex(LittleEndian.readInt(4, this.rawBytes) & 16777215);
               cell.type = 5;
               byte[] bytes = this.rawBytes;
               int dataLength = bytes.length - 18;
               byte[] data = new byte[dataLength];
               System.arraycopy(bytes, 18, data, 0, dataLength);
               BaseShape shape = new BaseShape(sheet.offset, data, cell.style);
               cell.value = shape;
               shape.kind = 1;
               shape.value = LittleEndian.readDouble(8, this.rawBytes);
               cellCount++;
            }
            break;
         case 62: {
            // The rich string is parsed before the slot check, so it is decoded even when the cell
            // is then dropped.
            TextValue textValue = e0.readRichString(this.rawBytes = this.recordStream.readBytes(), this.context);
            if (cellCount < 2) {
               CellValue4 cell = new CellValue4(LittleEndian.readInt(0, this.rawBytes));
               cells[cellCount] = cell;
               cell.index = this.context.mapIndex(LittleEndian.readInt(4, this.rawBytes) & 16777215);
               cell.type = 4;
               cell.value = textValue;
               cellCount++;
            }
            break;
         }
         case 410: {
            // end of the sheet's record block
            int length = this.recordStream.getOffset();
            this.recordStream.skip(length);
            reading = false;
            break;
         }
         // Each 505 record opens a nested block that readCellFormula reads in full, whether or not
         // a slot is left.
         case 505: {
            ErrorReporter reporter = this.readCellFormula();
            if (errorCount < 2) {
               errors[errorCount] = reporter;
               errorCount++;
            }
            break;
         }
         default: {
            int length = this.recordStream.getOffset();
            this.recordStream.skip(length);
            break;
         }
         }
      }

      // Records are consumed for every header height, but only height 8 produces a sheet.
      if (header.height != 8) {
         return null;
      } else {
         int errorIndex;
         // With underlineFlag set and bit 9 clear, the first reporter is primary and the second
         // secondary; otherwise the first is secondary. For example, flags 0x0100 give
         // primaryError = errors[0] and secondaryError = errors[1].
         if (sheet.underlineFlag && !noPrimaryError) {
            sheet.primaryError = errors[0];
            errorIndex = 1;
         } else {
            errorIndex = 0;
         }

         sheet.secondaryError = errors[errorIndex];
         int cellIndex;
         // A nonzero headerKind makes the first cell the header and takes the footer from the
         // second; with kind 0, the first cell is the footer. Slots with no matching record stay
         // null.
         if (headerKind != 0) {
            sheet.headerCell = cells[0];
            cellIndex = 1;
         } else {
            cellIndex = 0;
         }

         sheet.footerCell = cells[cellIndex];
         return sheet;
      }
   }
}
