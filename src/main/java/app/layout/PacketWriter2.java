/*
 * Builds one spreadsheet record in memory and writes it to a ByteSink, with the type field
 * choosing how writeTo serialises it. Type 0 writes a four-byte header and body, then any overflow
 * chunks that writeEntry left in data. Type 1 writes the Integer values in data and splits long
 * lists over continuation records. Any other type, including the palette record of type 2, passes
 * body to the base class. The builder methods fill body at fixed offsets in little-endian order,
 * so body and length must be set first, either by a constructor or by buildStream, setLengthField
 * or buildWithExtras, which size and allocate body before writeHeader stamps the common fields.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;
import java.util.Iterator;
import app.spreadsheet.palette.WebViewBridge;
import app.chart2.AxisRenderer;
import app.io.ByteSink;
import app.util.ListUtil;
import app.text.ViewFinder;

public final class PacketWriter2 extends BaseLink {
   /**
    * Chooses the writeTo branch: 0 and 1 are written here, and every other value goes through the
    * base class.
    */
   public final int type;
   /**
    * Holds different things by use: Integer values for type 1, the byte[] chunks writeEntry
    * creates (which the type 0 branch writes), or the palette given to the palette constructor,
    * which setHeaderFields reads as a WebViewBridge.
    */
   public Object data;
   /** The record's own bytes (type 0 writes them after the header, then the chunks in data). */
   public byte[] body;

   /**
    * Type 1 starts as an empty value list with length 2, the size of its leading word. Every other
    * type gets record type 93 and leaves length, data and body for a builder method to set.
    */
   public PacketWriter2(int type) {
      this.type = type;
      if (type != 1) {
         this.recordType = (short)93;
         return;
      }

      this.recordType = (short)23;
      this.length = (short)2;
      this.data = new ArrayList();
   }

   @Override
   public final void writeTo(ByteSink sink) {
      int index = 0;
      switch(this.type) {
      case 0:
         // The header is the record type and length as two little-endian shorts, then body is
         // copied whole; length is written as stored, not recomputed from body.
         byte[] record = new byte[4 + this.body.length];
         System.arraycopy(LittleEndian.shortToBytes(this.recordType), 0, record, 0, 2);
         System.arraycopy(LittleEndian.shortToBytes(this.length), 0, record, 2, 2);
         System.arraycopy(this.body, 0, record, 4, this.body.length);
         sink.writeAll(record);
         if ((ArrayList)this.data != null) {

            while(index < ((ArrayList)this.data).size()) {
               byte[] chunk = (byte[])((ArrayList)this.data).get(index);
               // Each chunk holds its payload size at offset 2, so the write covers its four-byte
               // header plus that size.
               sink.writeBytes(4 + LittleEndian.readShort(2, chunk), chunk);
               ++index;
            }
         }

         return;
      case 1:
         // Counts the leading word plus two bytes per value, so 100 values give 202; the split
         // path below writes its own lengths instead.
         this.length = (short)(2 + ((ArrayList)this.data).size() * 2);
         // Lists of up to 4106 values go out as a single record.
         if (((ArrayList)this.data).size() < 4107) {
            sink.writeShort(this.recordType);
            sink.writeShort(this.length);
            // The leading word is the value count divided by three with integer division, so 100
            // values give 33.
            sink.writeWord(((ArrayList)this.data).size() / 3);

            while(index < ((ArrayList)this.data).size()) {
               sink.writeWord((Integer)((ArrayList)this.data).get(index));
               ++index;
            }

            return;
         }

         // Long lists are split: a first block of 4104 values, then blocks of at most 4110
         sink.writeShort(this.recordType);
         // 8210 is 2 + 4104 * 2: the leading word plus the first block of 4104 values.
         sink.writeShort((short)8210);
         sink.writeWord(((ArrayList)this.data).size() / 3);

         int start;
         for(start = 0; start < 4104; ++start) {
            sink.writeWord((Integer)((ArrayList)this.data).get(start));
         }

         int remaining = ((ArrayList)this.data).size() - 4104;

         int offset;
         // Each continuation record is type 60, with a length of two bytes per value and at most
         // 4110 values (8220 bytes). For 10000 values, 4104 go first, then 4110 from index 4104,
         // then the last 1786 from index 8214, and the method returns.
         do {
            sink.writeRecordType(60);
            if (remaining <= 4110) {
               sink.writeShort((short)(remaining * 2));

               for(offset = 0; offset < remaining; ++offset) {
                  sink.writeWord((Integer)((ArrayList)this.data).get(start + offset));
               }

               return;
            }

            sink.writeShort((short)8220);

            for(offset = 0; offset < 4110; ++offset) {
               sink.writeWord((Integer)((ArrayList)this.data).get(start + offset));
            }

            // start moves to the first value not yet written, and remaining is recomputed from it.
            start += 4110;
            remaining = ((ArrayList)this.data).size() - start;
         } while(true);
      default:
         // The payload is body (the record base's data under the name this class keeps it by).
         super.data = this.body;
         super.writeTo(sink);
      }

   }

   /**
    * Writes a list subrecord into body at offset. The later fields follow the cursor pos, whose
    * advance depends on whether a formula, an edit id and items are given. Items that reach
    * this.length spill into 8228-byte chunks kept in data for writeTo, so length must already be
    * the body size before the call.
    */
   public final void writeEntry(int offset, byte[] formula, int formulaExtra, int selectedIndex, boolean enabled, byte style, int editId, ArrayList selection, String[] items) {
      byte[] body = this.body;
      body[offset] = 19;
      // The two bytes set at lengthPos are rewritten only when items overflow into chunks.
      int lengthPos = offset + 2;
      body[lengthPos] = -18;
      body[offset + 3] = 31;
      int start = offset + 4;
      int pos;
      if (formula != null) {
         // With a formula, its size plus seven goes at start. copyBytes is given the formula
         // length's bytes and returns cursor. Four fixed bytes, the tokens and a closing byte
         // follow from there.
         System.arraycopy(LittleEndian.intToBytes(7 + formula.length), 0, this.body, start, 2);
         int cursor = androidx.datastore.preferences.protobuf.i_2.copyBytes(start, 2, LittleEndian.intToBytes(formula.length), 0, this.body, 2, start, 4);
         byte[] target = this.body;
         target[cursor] = 104;
         target[cursor + 1] = 42;
         target[cursor + 2] = -64;
         target[cursor + 3] = 1;
         System.arraycopy(formula, 0, target, cursor + 4, formula.length);
         int end = cursor + 4 + formula.length;
         this.body[end] = -16;
         // A zero formulaExtra leaves its two bytes as they were, but pos skips them either way.
         if (formulaExtra != 0) {
            System.arraycopy(LittleEndian.intToBytes(formulaExtra), 0, this.body, end + 1, 2);
         }

         pos = end + 3;
      } else {
         // Without a formula, the item count goes at start + 2, and only when items are given.
         if (items != null) {
            System.arraycopy(LittleEndian.intToBytes(items.length), 0, this.body, start + 2, 2);
         }

         pos = start + 4;
      }

      // The selected entry is stored one-based and only for style 0, so selectedIndex 2 writes 3.
      // A value of -1 means none and leaves the bytes untouched.
      if (style == 0 && selectedIndex != -1) {
         System.arraycopy(LittleEndian.intToBytes(selectedIndex + 1), 0, this.body, pos, 2);
      }

      // The options byte puts style in the high four bits, sets value 2 when items are listed
      // without a formula, and sets value 8 when disabled. For style 1 with items, no formula and
      // disabled, it is 16 | 2 | 8 = 26.
      byte flags = (byte)((style & 255) << 4);
      if (items != null && formula == null) {
         flags = (byte)(flags | 2);
      }

      byte options = flags;
      if (!enabled) {
         options = (byte)(flags | 8);
      }

      this.body[pos + 2] = options;
      pos += 6;
      // A value of -1 means no edit id. Otherwise the id goes two bytes past pos and pos moves ten
      // further.
      if (editId != -1) {
         System.arraycopy(LittleEndian.intToBytes(editId), 0, this.body, pos + 2, 2);
         pos += 6 + 4;
      }

      if (items != null) {
         for(int item = 0; item < items.length; ++item) {
            // Each item is checked against the record length. Once pos reaches it, this item and
            // all later ones go to chunks; the inner loop consumes the rest, which ends the outer
            // loop too.
            short limit = this.length;
            if (pos >= limit) {
               // Items that no longer fit in the body go into separate 8228-byte chunks
               System.arraycopy(LittleEndian.intToBytes(limit - start - 1), 0, this.body, lengthPos, 2);
               ArrayList chunks = new ArrayList();
               this.data = chunks;
               // Each chunk begins with byte 60 and a size at offset 2, and its entries start at
               // offset 4.
               byte[] chunk = new byte[8228];
               chunk[0] = 60;
               ListUtil.add(chunk, chunks);
               int chunkPos = 4;

               for(; item < items.length; ++item) {
                  // An entry takes a two-byte count, one byte and two bytes per character. If that
                  // would pass the end of the chunk, the current chunk's size is closed as
                  // chunkPos - 4 and a new chunk starts, so writeTo later writes 4 + size =
                  // chunkPos bytes of it.
                  if (items[item].length() * 2 + (chunkPos + 3) > chunk.length) {
                     chunkPos -= 4;
                     System.arraycopy(LittleEndian.intToBytes(chunkPos), 0, chunk, 2, 2);
                     chunk = new byte[8228];
                     chunk[0] = 60;
                     ListUtil.add(chunk, (ArrayList)this.data);
                     chunkPos = 4;
                  }

                  System.arraycopy(LittleEndian.intToBytes(items[item].length()), 0, chunk, chunkPos, 2);
                  chunk[chunkPos + 2] = 1;
                  System.arraycopy(TextEncoding.getInstance().encode(items[item]), 0, chunk, chunkPos + 3, items[item].length() * 2);
                  chunkPos = com.google.android.gms.internal.ads.ll.countedTextRecordSize(items[item], 2, 3, chunkPos);
               }

               // Closes the last chunk's size the same way; a chunk still at position 4 keeps size
               // 0.
               if (chunkPos > 4) {
                  chunkPos -= 4;
                  System.arraycopy(LittleEndian.intToBytes(chunkPos), 0, chunk, 2, 2);
               }
            } else {
               // Items kept in body use the same layout as chunk entries.
               System.arraycopy(LittleEndian.intToBytes(items[item].length()), 0, this.body, pos, 2);
               this.body[pos + 2] = 1;
               System.arraycopy(TextEncoding.getInstance().encode(items[item]), 0, this.body, pos + 3, items[item].length() * 2);
               pos = com.google.android.gms.internal.ads.ll.countedTextRecordSize(items[item], 2, 3, pos);
            }
         }
      }

      // For non-zero styles, each selection value, taken in its low 16 bits, marks a byte after
      // the items. With pos 40, values 0 and 3 set body[40] and body[43] to 1.
      if (style != 0 && selection != null && selection.size() != 0) {
         Iterator iterator = selection.iterator();

         while(iterator.hasNext()) {
            int value = (Integer)iterator.next();
            this.body[(value & 65535) + pos] = 1;
         }

      }
   }

   /**
    * Fills a format block in body from info. Fill colour goes at 0-2 with its palette index at 12,
    * line colour at 4-6 with its index at 14, a pattern code at 8, flag bits in byte 10 and a size
    * at 16. Explicit colours are looked up in the palette held in data and added when absent, so
    * the record must come from the palette constructor.
    */
   public final void setHeaderFields(BorderState info, int index) {
      int code = 10;
      if (info.pattern == 0) {
         // Bit 0 of byte 10 is cleared whichever pattern is set.
         this.body[10] &= 0xfe;
      } else {
         this.body[10] &= 0xfe;
      }

      CellProperties properties = info.properties;
      int fillMode;
      // fillMode is 2 for properties of type 1 with a non-empty colour, 1 for type 2, and 0
      // otherwise, including when properties are null.
      if (properties != null) {
         int kind = properties.getType();
         if (kind != 1) {
            if (kind == 2) {
               fillMode = 1;
            } else {
               fillMode = 0;
            }
         } else if (!info.properties.getColor().empty) {
            fillMode = 2;
         } else {
            fillMode = 0;
         }
      } else {
         fillMode = 0;
      }

      if (fillMode != 0) {
         if (fillMode != 1) {
            // A null or flagged fill colour leaves bytes 0-2 and 12 unchanged.
            if (fillMode == 2 && !AxisRenderer.isNullOrFlagged(info.getFill().getColor())) {
               int found = ((WebViewBridge)this.data).indexOf(info.getFill().getColor());
               Color2 color = info.getFill().getColor();
               int colorIndex = found;
               if (found == -1) {
                  // Only the low eight bits of each component are passed, and addColor's result
                  // becomes the index.
                  colorIndex = ((WebViewBridge)this.data).addColor(color.getRed() & 255, color.getGreen() & 255, (byte)(color.blue & 255) & 255);
               }

               this.body[0] = color.getRed();
               this.body[1] = color.getGreen();
               this.body[2] = (byte)(color.blue & 255);
               this.body[12] = (byte)colorIndex;
            }
         } else {
            this.body[10] |= 32;
         }
      } else {
         // The index byte cycles through 56 values offset by 32: index 30 gives 62 % 56 = 6, and
         // index 0 gives 32.
         this.body[12] = (byte)((index + 32) % 56);
      }

      // Line settings follow the same three-way rule: 0 cycles the index at 14, 1 sets value 16 in
      // byte 10, and 2 stores an explicit colour.
      int lineType = info.getBorder().getType();
      if (lineType != 0) {
         if (lineType != 1) {
            if (lineType == 2 && !AxisRenderer.isNullOrFlagged(info.getBorder().getLineColor())) {
               int found = ((WebViewBridge)this.data).indexOf(info.getBorder().getLineColor());
               Color2 color = info.getBorder().getLineColor();
               int colorIndex = found;
               if (found == -1) {
                  colorIndex = ((WebViewBridge)this.data).addColor(color.getRed() & 255, color.getGreen() & 255, (byte)(color.blue & 255) & 255);
               }

               this.body[4] = color.getRed();
               this.body[5] = color.getGreen();
               this.body[6] = (byte)(color.blue & 255);
               this.body[14] = (byte)colorIndex;
            }
         } else {
            this.body[10] |= 16;
         }
      } else {
         this.body[14] = (byte)((index + 32) % 56);
      }

      int pattern = info.pattern;
      if (pattern == 0) {
         // Pattern 0 picks a code from index, cycling through nine codes. Index 4 gives case 6,
         // code 8, and byte 8 below becomes 5. Index -1 gives code 7, while other negative indexes
         // leave a negative remainder and fall to code 5.
         if (index != -1) {
            switch(index % 9 + 2) {
            case 2:
               code = 3;
               break;
            case 3:
               code = 7;
               break;
            case 4:
               code = 9;
               break;
            case 5:
               break;
            case 6:
               code = 8;
               break;
            case 7:
               code = 1;
               break;
            case 8:
               code = 6;
               break;
            case 9:
               code = 4;
               break;
            case 10:
               code = 2;
               break;
            default:
               code = 5;
            }
         } else {
            code = 7;
         }
      } else {
         code = pattern;
      }

      // Maps the code to byte 8; codes outside 0-10 leave byte 8 unchanged.
      switch(code) {
      case 0:
      case 3:
         this.body[8] = 2;
         break;
      case 1:
         this.body[8] = 8;
         break;
      case 2:
         this.body[8] = 7;
         break;
      case 4:
         this.body[8] = 6;
         break;
      case 5:
         this.body[8] = 0;
         break;
      case 6:
         this.body[8] = 9;
         break;
      case 7:
         this.body[8] = 1;
         break;
      case 8:
         this.body[8] = 5;
         break;
      case 9:
         this.body[8] = 3;
         break;
      case 10:
         this.body[8] = 4;
         break;
      default:
         break;
      }

      // The size is stored times 20, so 2 becomes 40.
      System.arraycopy(LittleEndian.intToBytes(info.size * 20), 0, this.body, 16, 2);
   }

   /**
    * Sizes and fills body for an embedded object. It writes either a reference to a sheet and
    * name, or the encoded name when the object is not a reference or either index is -1. length
    * starts at 26 and grows by the chosen part plus 16 and by the total of shapeInfo.extras before
    * body is allocated, so every size must be final first.
    */
   public final void buildStream(EmbeddedObject object) {
      this.length = (short)26;
      boolean reference = object.isReference();
      byte[] encoded = null;
      byte[] refData;
      int size;
      if (reference) {
         refData = new byte[]{9, 0, 16, 0, 14, 0, 7, 0, 0, 0, 0, 0, 57, 0, 0, 0, 0, 0, 0, 0};
         int sheetIndex = object.getSheetIndex();
         if (sheetIndex != -1) {
            int nameIndex = object.getNameIndex();
            if (sheetIndex != -1 && nameIndex != -1) {
               // The sheet index goes at 13 and the name index plus one at 15, both in a copy of
               // the fixed template.
               System.arraycopy(LittleEndian.intToBytes(sheetIndex), 0, refData, 13, 2);
               System.arraycopy(LittleEndian.intToBytes(nameIndex + 1), 0, refData, 15, 2);
               size = 16;
            } else {
               reference = false;
               size = 0;
            }
         } else {
            reference = false;
            size = 0;
         }
      } else {
         refData = null;
         size = 0;
      }

      boolean padded;
      if (!reference) {
         object.updateName();
         encoded = ViewFinder.encodeText(object.name);
         if (encoded == null) {
            size = 0;
         } else {
            size = encoded.length;
         }

         // The name part is the encoded bytes plus 21, rounded up to even with one pad byte. A
         // 6-byte name gives 27, padded to 28; a null encoding gives 21, padded to 22.
         size += 21;
         if (size % 2 != 0) {
            padded = true;
         } else {
            padded = false;
         }

         if (padded) {
            ++size;
         }
      } else {
         padded = false;
      }

      // With a 28-byte name part and no extras, length = 26 + 28 + 16 = 70.
      this.length += (short)(size + 12 + 4);
      ArrayList extras = object.shapeInfo.extras;
      int extrasSize = 0;
      if (extras != null && extras.size() != 0) {
         Iterator iterator = object.shapeInfo.extras.iterator();

         while(iterator.hasNext()) {
            extrasSize += (short)((byte[])iterator.next()).length;
         }
      }

      this.length += (short)extrasSize;
      this.body = new byte[this.length];
      // writeHeader needs body allocated, and it fills the common fields ahead of offset 22.
      this.writeHeader(object);
      this.body[22] = 7;
      this.body[24] = 2;
      this.body[26] = 2;
      this.body[28] = 8;
      this.body[30] = 2;
      System.arraycopy(LittleEndian.shortToBytes((short)(object.objectFlags & 0xFF)), 0, this.body, 32, 2);
      int pos;
      if (reference) {
         // refData is copied whole, so pos continues at 54.
         System.arraycopy(refData, 0, this.body, 34, refData.length);
         pos = 34 + refData.length;
      } else {
         this.body[34] = 9;
         // The part size goes at 36, and the same size minus six goes at 38.
         System.arraycopy(LittleEndian.intToBytes(size), 0, this.body, 36, 2);
         size -= 6;
         System.arraycopy(LittleEndian.intToBytes(size), 0, this.body, 38, 2);
         System.arraycopy(new byte[]{5, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 3}, 0, this.body, 40, 12);
         object.updateName();
         System.arraycopy(LittleEndian.intToBytes(object.name.length()), 0, this.body, 52, 2);
         if (encoded != null) {
            byte[] target = this.body;
            int encodedLength = encoded.length;
            object.updateName();
            // Byte 54 is 0 when the encoding took one byte per character of the name, and 1
            // otherwise.
            target[54] = (byte)(encodedLength == object.name.length() ? 0 : 1);
         }

         int namePos = 55;
         if (encoded != null) {
            System.arraycopy(encoded, 0, this.body, 55, encoded.length);
            namePos = 55 + encoded.length;
         }

         // The pad byte comes before the four-byte object id.
         if (padded) {
            ++namePos;
         }

         System.arraycopy(LittleEndian.intToBytes(object.objectId), 0, this.body, namePos, 4);
         pos = namePos + 4;
      }

      // The extras follow in list order from wherever the name or reference ended.
      if (extrasSize != 0) {
         Iterator iterator = object.shapeInfo.extras.iterator();

         while(iterator.hasNext()) {
            byte[] extra = (byte[])iterator.next();
            System.arraycopy(extra, 0, this.body, pos, extra.length);
            pos += extra.length;
         }
      }

   }

   /**
    * On a record with no body, this builds a 70-byte record and ignores value. Once body exists,
    * each call only writes value into the two bytes at 6, where writeHeader put the shape id.
    */
   public final void setLengthField(int value, DrawingShape2 shape) {
      if (this.body == null) {
         this.length = (short)70;
         this.body = new byte[this.length];
         this.writeHeader(shape);
         // These assignments replace the flag bits writeHeader just set in bytes 8 and 9.
         this.body[8] = 1;
         this.body[9] = 33;
         this.writeCounters(100, 10);
         // For shape type 20, the 20-byte block at 46 depends on the value's class and differs
         // only in its twelfth byte (3, 6 or 7). Other values leave those bytes zero.
         if (shape.getType() == 20) {
            Object content = ((LazyStringEntry)shape).value;
            if (content instanceof CellRecord) {
               System.arraycopy(new byte[]{19, 0, -18, 31, 0, 0, 0, 0, 1, 0, 1, 3, 0, 0, 2, 0, 8, 0, 87, 0}, 0, this.body, 46, 20);
            } else if (content instanceof RectRegion) {
               System.arraycopy(new byte[]{19, 0, -18, 31, 0, 0, 0, 0, 1, 0, 1, 6, 0, 0, 2, 0, 8, 0, 87, 0}, 0, this.body, 46, 20);
            } else if (content instanceof SheetModel) {
               System.arraycopy(new byte[]{19, 0, -18, 31, 0, 0, 0, 0, 1, 0, 1, 7, 0, 0, 2, 0, 8, 0, 87, 0}, 0, this.body, 46, 20);
            }
         }
      } else {
         System.arraycopy(LittleEndian.intToBytes(value), 0, this.body, 6, 2);
      }

   }

   /**
    * Makes body a 22-byte common part followed by every extra in shapeInfo.extras, in list order,
    * with length set to that total first. Extras of 6 and 10 bytes give a 38-byte body, with the
    * extras at 22 and 28.
    */
   public final void buildWithExtras(DrawingShape2 shape) {
      int pos = 22;
      this.length = (short)22;
      if (shape.shapeInfo.extras != null && shape.shapeInfo.extras.size() != 0) {
         Iterator iterator = shape.shapeInfo.extras.iterator();

         while(iterator.hasNext()) {
            this.length += (short)((byte[])iterator.next()).length;
         }
      }

      this.body = new byte[this.length];
      this.writeHeader(shape);
      if (shape.shapeInfo.extras != null && shape.shapeInfo.extras.size() != 0) {
         Iterator iterator = shape.shapeInfo.extras.iterator();

         while(iterator.hasNext()) {
            byte[] extra = (byte[])iterator.next();
            System.arraycopy(extra, 0, this.body, pos, extra.length);
            pos += (short)extra.length;
         }
      }

   }

   /**
    * Writes the common fields in the first ten bytes of body, so body must already hold at least
    * ten bytes. Byte 4 is the shape type, except that type 24 maps to 8 and types 31-34 map to 8
    * or 30, where a sheet property 16644 above 0 chooses 8. The flags are ORed in, which keeps any
    * bits already in bytes 8 and 9.
    */
   public final void writeHeader(DrawingShape2 shape) {
      this.body[0] = 21;
      this.body[2] = 18;
      switch(shape.getType()) {
      case 24:
         this.body[4] = 8;
         break;
      case 31:
      case 32:
      case 33:
      case 34:
         if (shape.hasSheet()) {
            if (shape.sheet.getProperties().getInt(16644, 0) > 0) {
               this.body[4] = 8;
            } else {
               this.body[4] = 30;
            }
         } else {
            this.body[4] = 30;
         }
         break;
      default:
         this.body[4] = (byte)shape.getType();
      }

      System.arraycopy(LittleEndian.intToBytes(shape.id), 0, this.body, 6, 2);
      if (shape.isLocked()) {
         this.body[8] |= 1;
      }

      if (shape.isPrintable()) {
         this.body[8] |= 16;
      }

      ShapeInfo info = shape.shapeInfo;
      if (info.uiObject) {
         this.body[9] |= 1;
      }

      if (info.autoFill) {
         this.body[9] |= 32;
      }

      if (info.autoLine) {
         this.body[9] |= 64;
      }

   }

   /**
    * Type 2 goes through the base writeTo with this 20-byte body. The palette is kept in data so
    * setHeaderFields can look up and add colours.
    */
   public PacketWriter2(WebViewBridge palette) {
      this.type = 2;
      this.recordType = (short)4105;
      this.data = palette;
      this.length = (short)20;
      this.body = new byte[20];
      this.body[10] = 1;
      this.body[12] = 77;
      this.body[14] = 77;
      this.body[16] = 60;
   }

   /**
    * Writes a subrecord at offset: id 14, the size 7 + length as one byte at offset + 2, the byte
    * count, four fixed bytes, and the bytes at offset + 10. Returns the span used, 4 + 7 + length,
    * so 5 bytes give size 12 and a return of 16.
    */
   public final int writeBlob(int offset, byte[] bytes) {
      this.body[offset] = 14;
      this.body[offset + 2] = (byte)(7 + bytes.length);
      int start = offset + 4;
      this.body[start] = (byte)bytes.length;
      this.body[start + 2] = 104;
      this.body[start + 3] = 42;
      this.body[start + 4] = -54;
      this.body[start + 5] = 1;
      System.arraycopy(bytes, 0, this.body, start + 6, bytes.length);
      return 11 + bytes.length;
   }

   /**
    * Uses the same layout and return as writeBlob, with id 20 and different fixed bytes at start +
    * 2 and start + 3.
    */
   public final int writeBlobAlt(int offset, byte[] bytes) {
      this.body[offset] = 20;
      this.body[offset + 2] = (byte)(7 + bytes.length);
      int start = offset + 4;
      this.body[start] = (byte)bytes.length;
      this.body[start + 2] = -72;
      this.body[start + 3] = 44;
      this.body[start + 4] = -54;
      this.body[start + 5] = 1;
      System.arraycopy(bytes, 0, this.body, start + 6, bytes.length);
      return 11 + bytes.length;
   }

   /**
    * Writes first at 34 and second at 38 as two little-endian bytes each, with fixed bytes around
    * them, so body must reach offset 44.
    */
   public final void writeCounters(int first, int second) {
      this.body[22] = 12;
      this.body[24] = 20;
      System.arraycopy(LittleEndian.intToBytes(first), 0, this.body, 34, 2);
      this.body[36] = 1;
      System.arraycopy(LittleEndian.intToBytes(second), 0, this.body, 38, 2);
      this.body[42] = 16;
      this.body[44] = 1;
   }

   /** setHeaderFields, as the chart series writer names it: the marker of a series or point. */
   public final void setMarker(BorderState marker, int index) {
      setHeaderFields(marker, index);
   }

   // The names the .xls drawing writer builds an object record (OBJ) by.

   /** The common object data (writeHeader). */
   public final void writeCommon(DrawingShape2 shape) {
      this.writeHeader(shape);
   }

   /** The scroll data of a drop-down or scroll control (writeCounters). */
   public final void writeFlags(int first, int second) {
      this.writeCounters(first, second);
   }

   /** The list box data (writeEntry). */
   public final void writeList(int offset, byte[] formula, int formulaExtra, int selectedIndex, boolean enabled, byte style, int editId, ArrayList selection, String[] items) {
      this.writeEntry(offset, formula, formulaExtra, selectedIndex, enabled, style, editId, selection, items);
   }

   /** A drop-down's record (setLengthField): made on the first call, its object id set on the next. */
   public final void init(int id, DrawingShape2 shape) {
      this.setLengthField(id, shape);
   }

   /** The common object data and the subrecords kept as read (buildWithExtras). */
   public final void writeSubRecords(DrawingShape2 shape) {
      this.buildWithExtras(shape);
   }

   /**
    * The macro subrecord (ftMacro, 4) at offset: its size, the formula's token count, four unused bytes and the
    * tokens; gives the bytes written.
    */
   public final int writeMacro(int offset, byte[] formula) {
      this.body[offset] = 4;
      this.body[offset + 2] = (byte)(7 + formula.length);
      this.body[offset + 4] = (byte)formula.length;
      // The tokens start at offset + 10, so 3 tokens give size 10 and a return of 14.
      System.arraycopy(formula, 0, this.body, offset + 10, formula.length);
      return 11 + formula.length;
   }

   /** A check box's or option button's macro (writeMacro). */
   public final int writeControlMacro(int offset, byte[] formula) {
      return this.writeMacro(offset, formula);
   }

   /** An embedded object's record (buildStream), as the .xls drawing writer names it. */
   public final void writeChart(EmbeddedObject object) {
      buildStream(object);
   }
}
