/*
 * Builds the payload of several binary records, one constructor per record kind, each setting
 * opcode and filling data from a model object. Integers go through LittleEndian.intToBytes and
 * strings through writeWideString, whose returned offset chains the next string. Sizes come from
 * countedTextRecordSize, called in the same order the strings are later written, so both sequences
 * must change together. Absent optional strings are omitted, signalled by flag bits, or replaced
 * by a four-byte -1 marker.
 */
package app.layout;

import app.text.StringUtil;
import app.bytes.LittleEndian;
import app.lookup.EnumMaps;

public final class BinaryRecordWriter extends PacketBuffer {
   public BinaryRecordWriter(int variant, int reserved) {
      // Variant 5 selects opcode 43 and any other value opcode 64; this constructor leaves data
      // untouched.
      if (variant != 5) {
         this.opcode = 64;
      } else {
         this.opcode = 43;
      }

   }

   public BinaryRecordWriter(ChartState state, boolean extended) {
      this.opcode = extended ? 1051 : 467;
      // The extended form starts its fields at offset 4 and fills indices 4 to 9 of 11 bytes; the
      // short form fills indices 0 to 2 of 3.
      byte[] bytes = new byte[extended ? 11 : 3];
      this.data = bytes;
      int kindCode = 0;
      int start;
      if (extended) {
         start = 4;
      } else {
         start = 0;
      }

      // The byte cast keeps only the low 8 bits, so a bound of 300 is stored as 44.
      bytes[start + 0] = (byte) state.lowerBound;
      bytes[start + 1] = (byte) state.upperBound;
      if (state.autoScale) {
         bytes[start + 2] = (byte) 1;
      }

      if (extended) {
         int stateOffset = state.offset;
         EnumMaps styleNames = FormatMappings.ERROR_AND_BUILTIN_STYLE_NAMES;
         byte offsetCode;
         // Offsets 1 and 2 keep their value and any other offset is written as 0; kind below
         // follows the same rule.
         if (stateOffset != 1) {
            if (stateOffset != 2) {
               offsetCode = 0;
            } else {
               offsetCode = 2;
            }
         } else {
            offsetCode = 1;
         }

         bytes[start + 3] = offsetCode;
         int kind = state.kind;
         if (kind != 1) {
            if (kind == 2) {
               kindCode = 2;
            }
         } else {
            kindCode = 1;
         }

         bytes[start + 4] = (byte)kindCode;
         // Byte start+5 collects bit flags: 1 for border mode 1, 2 for level 1, 4 for a zero axis
         // line width, 8 for a zero text size.
         if (state.border.mode == 1) {
            bytes[start + 5] = (byte)(bytes[start + 5] | 1);
         }

         if (state.level == 1) {
            bytes[start + 5] = (byte)(bytes[start + 5] | 2);
         }

         DrawStyles labels = state.axis;
         if (labels.lineWidth == 0) {
            bytes[start + 5] = (byte)(bytes[start + 5] | 4);
         }

         if (labels.textSize == 0) {
            bytes[start + 5] = (byte)(bytes[start + 5] | 8);
         }
      }

   }

   public BinaryRecordWriter(final EntryGroup group) {
      this.opcode = 536;
      // Id bytes go at 0, ranges from offset 2, and the name at entries*16+6. With 2 entries and a
      // 3-character name, data is 6+8+38 = 52 bytes and the name starts at 38.
      int entriesSize = group.entries.size() * 16 + 6;
      this.data = new byte[group.name.length() * 2 + 4 + 4 + entriesSize];
      // Only the first two bytes of the id's encoding are copied.
      System.arraycopy(LittleEndian.intToBytes(group.id), 0, this.data, 0, 2);
      com.google.android.gms.internal.measurement.y0_2.writeCellRanges(2, group.entries, this.data);
      int nameOffset = group.entries.size() * 16 + 4 + 2;
      com.google.android.gms.internal.measurement.y0_2.writeWideString(nameOffset, group.name, this.data);
   }

   public BinaryRecordWriter(SlicerStyle style) {
      this.opcode = 1083;
      String caption = style.caption;
      // 17 is the fixed head: one flag byte, then four 4-byte integers at offsets 1, 5, 9 and 13.
      // Each present string grows size through countedTextRecordSize.
      int position = 17;
      int size;
      if (caption != null) {
         size = com.google.android.gms.internal.ads.ll.countedTextRecordSize(caption, 2, 4, 17);
      } else {
         size = 17;
      }

      String sourceName = style.sourceName;
      if (sourceName != null) {
         size = com.google.android.gms.internal.ads.ll.countedTextRecordSize(sourceName, 2, 4, size);
      }

      String columnName = style.columnName;
      if (columnName != null) {
         size = com.google.android.gms.internal.ads.ll.countedTextRecordSize(columnName, 2, 4, size);
      }

      // The default slicer style name is not stored
      String styleName = style.getStyleName();
      byte[] bytes = new byte[styleName != null && !styleName.equals("SlicerStyleLight1")
            ? com.google.android.gms.internal.ads.ll.countedTextRecordSize(styleName, 2, 4, size) : size];
      this.data = bytes;
      // Flag bits: 1 visible, 2 non-empty column name, 4 non-default style name, 8 locked.
      if (style.visible) {
         bytes[0] = (byte)(bytes[0] | 1);
      }

      if (!StringUtil.isEmpty(style.columnName)) {
         this.data[0] = (byte)(this.data[0] | 2);
      }

      if (!StringUtil.isEmpty(style.getStyleName()) && !style.getStyleName().equals("SlicerStyleLight1")) {
         this.data[0] = (byte)(this.data[0] | 4);
      }

      if (style.locked) {
         this.data[0] = (byte)(this.data[0] | 8);
      }

      System.arraycopy(LittleEndian.intToBytes(style.sortOrder), 0, this.data, 1, 4);
      System.arraycopy(LittleEndian.intToBytes(style.version), 0, this.data, 5, 4);
      System.arraycopy(LittleEndian.intToBytes(style.itemCount), 0, this.data, 9, 4);
      System.arraycopy(LittleEndian.intToBytes(style.dataVersion), 0, this.data, 13, 4);
      String captionText = style.caption;
      // position starts at 17, so later strings land right after the head even when caption is
      // null; each writeWideString returns the offset after what it wrote.
      if (captionText != null) {
         position = com.google.android.gms.internal.measurement.y0_2.writeWideString(17, captionText, this.data);
      }

      String sourceText = style.sourceName;
      if (sourceText != null) {
         position = com.google.android.gms.internal.measurement.y0_2.writeWideString(position, sourceText, this.data);
      }

      String columnText = style.columnName;
      if (columnText != null) {
         position = com.google.android.gms.internal.measurement.y0_2.writeWideString(position, columnText, this.data);
      }

      String styleText = style.getStyleName();
      if (styleText != null && !styleText.equals("SlicerStyleLight1")) {
         com.google.android.gms.internal.measurement.y0_2.writeWideString(position, styleText, this.data);
      }

   }

   public BinaryRecordWriter(StyleCollection styles) {
      this.opcode = 508;
      String defaultName = styles.defaultStyleName;
      // Offset 8 is where the default name goes when value is null: 4 id bytes plus a 4-byte
      // marker.
      int position = 8;
      int size;
      if (defaultName != null) {
         size = com.google.android.gms.internal.ads.ll.countedTextRecordSize(defaultName, 2, 4, 4);
      } else {
         size = 8;
      }

      // Value adds two bytes per character plus 4, and a null value reserves 4 bytes for the
      // marker. With both strings null the record is 12 bytes: the id, then two -1 markers.
      this.data = new byte[styles.getValue() != null ? styles.getValue().length() * 2 + 4 + size : size + 4];
      // Marks an absent string
      byte[] missing = new byte[]{(byte) -1, (byte) -1, (byte) -1, (byte) -1};
      System.arraycopy(LittleEndian.intToBytes(styles.getId()), 0, this.data, 0, 4);
      if (styles.getValue() != null) {
         position = com.google.android.gms.internal.measurement.y0_2.writeWideString(4, styles.getValue(), this.data);
      } else {
         System.arraycopy(missing, 0, this.data, 4, 4);
      }

      String name = styles.defaultStyleName;
      if (name != null) {
         com.google.android.gms.internal.measurement.y0_2.writeWideString(position, name, this.data);
      } else {
         System.arraycopy(missing, 0, this.data, position, 4);
      }

   }

   public BinaryRecordWriter(int value) {
      this.opcode = 1167;
      this.data = new byte[8];
      // Eight bytes: the first four stay zero and the value's four bytes follow at offset 4.
      System.arraycopy(LittleEndian.intToBytes(value), 0, this.data, 4, 4);
   }
}
