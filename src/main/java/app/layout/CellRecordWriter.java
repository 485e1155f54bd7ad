/*
 * Serializes a RevisionCell into a 34-byte header plus a 100-byte block per text style, tagged
 * with opcode 409. It also builds up to two child packets from the cell's first and second values
 * through buildValue. The children are built before the header because the header records the
 * right child's byte length, and it records the type codes of both values. buildValue lays out
 * each value as a style int and an index word, then type-specific data, optionally followed by
 * wrapped formula bytes.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.geometry.PathFactory;
import app.util.ListUtil;

public final class CellRecordWriter extends PacketBuffer {
   public PacketBuffer leftChild;
   public PacketBuffer rightChild;
   public final Workbook owner;

   public CellRecordWriter(RevisionCell info, Workbook owner) {
      this.opcode = 409;
      // owner must be assigned before buildValue runs, because unwrapped text values with style
      // runs pass it to writeIndexedEntries.
      this.owner = owner;
      CellValue4 first = info.first;
      if(first != null) {
         this.leftChild = this.buildValue(first);
      }

      CellValue4 second = info.second;
      if(second != null) {
         this.rightChild = this.buildValue(second);
      }

      TextStyle3[] styles = info.styles;
      // The header is 34 bytes and each style adds 100, so three styles give 334 bytes; a null
      // style array leaves only the header.
      this.data = new byte[34 + (styles != null?styles.length * 100:0)];
      int frozenRows = info.frozenRows;
      int hiddenFlag = 0;
      if(info.hidden) {
         hiddenFlag = 1;
      }

      boolean locked = info.locked;
      int zoomScale = info.zoomScale;
      System.arraycopy(LittleEndian.intToBytes(0), 0, this.data, 0, 4);
      System.arraycopy(LittleEndian.intToBytes(frozenRows), 0, this.data, 4, 4);
      // Only the first two bytes of the int encoding are copied, so this field is 2 bytes wide.
      System.arraycopy(LittleEndian.intToBytes(8), 0, this.data, 8, 2);
      // Bit 0 is hidden and bit 1 is locked, so a hidden, locked cell gives 3.
      int viewFlags = hiddenFlag;
      if(locked) {
         viewFlags = hiddenFlag | 2;
      }

      System.arraycopy(LittleEndian.intToBytes(viewFlags), 0, this.data, 10, 2);
      System.arraycopy(LittleEndian.intToBytes(zoomScale), 0, this.data, 12, 2);
      ListUtil.writeWordAt(this.data, 14, info.tabColor);
      byte[] header = this.data;
      int nameBytes = info.nameBytes;
      ListUtil.writeIntAt(18, nameBytes, header);
      CellValue4 firstValue = info.first;
      int optionFlags;
      // The first value's type code takes the low bits and the second's is shifted left by 3,
      // while the feature flags run from 64 (bold) to 8192 (protection); for example, bold plus
      // wrap with no values gives 64 | 1024 = 1088.
      if(firstValue != null) {
         optionFlags = 0 | IndexCodec.toTypeCode(firstValue.type);
      } else {
         optionFlags = 0;
      }

      second = info.second;
      if(second != null) {
         optionFlags |= IndexCodec.toTypeCode(second.type) << 3;
      }

      if(info.bold) {
         optionFlags |= 64;
      }

      if(info.italic) {
         optionFlags |= 128;
      }

      if(info.underline) {
         optionFlags |= 256;
      }

      if(info.comment != null) {
         optionFlags |= 512;
      }

      if(info.wrap) {
         optionFlags |= 1024;
      }

      if(info.shrink) {
         optionFlags |= 2048;
      }

      if(info.merged) {
         optionFlags |= 4096;
      }

      if(info.protection != null) {
         optionFlags |= 8192;
      }

      System.arraycopy(LittleEndian.intToBytes(optionFlags), 0, this.data, 22, 2);
      int outlineLevel = info.outlineLevel;
      // Levels outside 1..59 leave byte 24 at its initial zero.
      if(outlineLevel > 0 && outlineLevel <= 59) {
         this.data[24] = (byte)outlineLevel;
      }

      int displayFlags = 0;
      if(info.printable) {
         displayFlags = 1;
      }

      if(info.autoFit) {
         displayFlags |= 2;
      }

      if(info.expanded) {
         displayFlags |= 4;
      }

      int extraFlags = displayFlags;
      // Bit 3 is set exactly when a second value exists, matching the right child length stored at
      // offset 26.
      if(info.second != null) {
         extraFlags = displayFlags | 8;
      }

      this.data[25] = (byte)extraFlags;
      PacketBuffer right = this.rightChild;
      // Only the right child's length is recorded, and with no second value the field stays 0.
      if(right != null) {
         System.arraycopy(LittleEndian.intToBytes(right.data.length), 0, this.data, 26, 4);
      }

      byte[] buffer = this.data;
      TextStyle3[] styleList = info.styles;
      // Offset 30 gets the total style byte count, and a null or empty array leaves it 0, which
      // matches the allocation.
      if(styleList != null && styleList.length != 0) {
         System.arraycopy(LittleEndian.intToBytes(styleList.length * 100), 0, buffer, 30, 4);
         int offset = 34;

         // If PathFactory.writeAt returns the offset just past the field it writes, each block is
         // laid out as follows: a 2-byte name length, a 62-byte name area, a 4-byte size, 4-byte
         // flags, a 2-byte weight, family at 74, alignment at 76, family again at 77, charset at
         // 78, underline at 88 and paint data at 92, ending at exactly 100.
         for(int index = 0; index < styleList.length; ++index) {
            TextStyle3 style = styleList[index];
            System.arraycopy(LittleEndian.intToBytes(style.getName().length()), 0, buffer, offset, 2);
            offset += 2;
            System.arraycopy(ByteEncoder.getEncoder().encode(style.getName()), 0, buffer, offset, style.getName().length() * 2);
            offset += 62;
            // The size is stored in twentieths, so 11.5 becomes 230.
            int fontIndex = (int) Math.round(style.getSize() * 20);
            int fontEnd = PathFactory.writeAt(fontIndex, 0, buffer, offset, 4, offset, 4);
            int boldFlag;
            if(style.isBold()) {
               boldFlag = 2;
            } else {
               boldFlag = 0;
            }

            int fontFlags = boldFlag;
            if(style.isItalic()) {
               fontFlags = boldFlag | 128;
            }

            offset = PathFactory.writeAt(fontFlags, 0, buffer, fontEnd, 4, fontEnd, 4);
            offset = PathFactory.writeAt(style.getWeight(), 0, buffer, offset, 2, offset, 2);
            buffer[offset] = style.getFamily();
            offset += 2;
            // Alignments 3 and 4 are written as 33 and 34, and any value outside 0..4 leaves the
            // byte 0.
            switch(style.getAlignment()) {
            case 0:
               buffer[offset] = 0;
               break;
            case 1:
               buffer[offset] = 1;
               break;
            case 2:
               buffer[offset] = 2;
               break;
            case 3:
               buffer[offset] = 33;
               break;
            case 4:
               buffer[offset] = 34;
               break;
            }

            ++offset;
            buffer[offset] = style.getFamily();
            int tagOffset = offset + 1;
            buffer[tagOffset] = style.getCharset();
            offset = tagOffset + 10;
            // Only underline values 1 and 2 are written; any other value leaves the byte 0.
            switch(style.getUnderline()) {
            case 1:
               buffer[offset] = 1;
               break;
            case 2:
               buffer[offset] = 2;
            }

            offset += 4;
            PacketBuffer.writePaintParams(buffer, offset, style.getColor(), '翿', style.owner.settings);
            offset += 8;
         }
      }

   }

   /**
    * Returns null for any type other than 0 to 4 and 6, including a type-5 wrapper whose inner
    * kind is itself 5 or unknown. Every encoded value begins with the style int at 0 and the index
    * word at 4, and a negative index is written as 0.
    */
   public final PacketBuffer buildValue(CellValue4 cell) {
      int type = cell.type;
      Object payload = cell.value;
      int shapeLength;
      // Type 5 wraps another value; its extra bytes are appended after the value data
      if(type == 5) {
         BaseShape shape = (BaseShape)payload;
         type = shape.kind;
         payload = shape.value;
         // The 2 extra bytes are a zero gap between the value data and the formula bytes, which
         // are copied in at dataOffset + 2.
         shapeLength = shape.formulaBytes.length + 2;
      } else {
         shapeLength = 0;
      }

      // 9 marks the end of the data for the boolean and byte types, which keep this value.
      int dataOffset = 9;
      byte[] bytes;
      PacketBuffer result;
      if(type == 0) {
         // A wrapped empty value still reserves 16 bytes, so its formula bytes land at offset 18.
         if(shapeLength == 0) {
            result = new PacketBuffer(1);
            bytes = new byte[shapeLength + 8];
            dataOffset = 8;
         } else {
            result = new PacketBuffer(9);
            bytes = new byte[shapeLength + 16];
            dataOffset = 16;
         }

         ListUtil.writeIntAt(0, cell.style, bytes);
         int index = cell.index;
         ListUtil.writeWordAt(bytes, 4, index < 0 ? 0 : index);
      } else if(type == 1) {
         result = new PacketBuffer(shapeLength != 0 ? 9 : 5);
         bytes = new byte[shapeLength + 16];
         ListUtil.writeIntAt(0, cell.style, bytes);
         int index = cell.index;
         ListUtil.writeWordAt(bytes, 4, index < 0 ? 0 : index);
         ListUtil.writeDoubleAt(bytes, 8, (Double)payload);
         dataOffset = 16;
      } else if(type == 2) {
         result = new PacketBuffer(shapeLength == 0 ? 4 : 10);
         bytes = new byte[shapeLength + 9];
         ListUtil.writeIntAt(0, cell.style, bytes);
         int index = cell.index;
         ListUtil.writeWordAt(bytes, 4, index < 0 ? 0 : index);
         if((Boolean)payload) {
            bytes[8] = 1;
         }
      } else if(type == 3) {
         result = new PacketBuffer(shapeLength != 0 ? 11 : 3);
         bytes = new byte[shapeLength + 9];
         ListUtil.writeIntAt(0, cell.style, bytes);
         int index = cell.index;
         ListUtil.writeWordAt(bytes, 4, index < 0 ? 0 : index);
         bytes[8] = (Byte)payload;
      } else if(type == 4) {
         // Text length varies, so dataOffset is taken from the encoded record; a 10-byte record
         // puts the end of the data at 18.
         result = new PacketBuffer(shapeLength == 0 ? 62 : 8);
         BinaryRecord3 record = new BinaryRecord3(7, 0);
         if(shapeLength == 0) {
            TextValue text = (TextValue)payload;
            // Unwrapped text may carry style runs, which are written with the owner workbook;
            // wrapped text is cast as a plain String.
            if(text.isSpecialized()) {
               record.writeIndexedEntries((StyleRuns)text, this.owner);
            } else {
               record.writeString(text.text);
            }
         } else {
            record.writeString((String)payload);
         }

         dataOffset = record.data.length + 8;
         bytes = new byte[dataOffset + shapeLength];
         ListUtil.writeIntAt(0, cell.style, bytes);
         int index = cell.index;
         ListUtil.writeWordAt(bytes, 4, index < 0 ? 0 : index);
         System.arraycopy(record.data, 0, bytes, 8, record.data.length);
      } else if(type == 6) {
         // Type 6 passes the same constructor argument whether or not it is wrapped.
         result = new PacketBuffer(2);
         bytes = new byte[shapeLength + 12];
         ListUtil.writeIntAt(0, cell.style, bytes);
         int index = cell.index;
         ListUtil.writeWordAt(bytes, 4, index < 0 ? 0 : index);
         ListUtil.writeWordAt(bytes, 8, (Integer)payload);
         dataOffset = 12;
      } else {
         bytes = null;
         result = null;
         dataOffset = 8;
      }

      // For example, a wrapped number with 4 formula bytes has shapeLength 6 and a 22-byte array,
      // with zeros at 16 and 17 and the formula at 18 to 21.
      if(bytes != null && shapeLength != 0) {
         byte[] shapeBytes = ((BaseShape)cell.value).formulaBytes;
         System.arraycopy(shapeBytes, 0, bytes, dataOffset + 2, shapeBytes.length);
      }

      if(result != null) {
         result.data = bytes;
      }

      return result;
   }
}
