/*
 * Turns a sheet record into bytes. Type 11 returns the raw bytes the record holds as a KeyRecord.
 * Every other type writes the first 16 bytes of data, then a body chosen by getRecordType; each
 * optional field in that body is written only when hasOption finds its bit in options, using the
 * mask the subclass's getOptionMask gives. Types 1, 2, 3, 4, 6 and 9 read a ShapeRecord from
 * formatInfo, types 5 and 10 a FrameState, and type 8 the base LayoutOptions, while types 0 and 7
 * hand off to the writer's writeBody. getFont builds a default font on first use.
 */
package app.layout;

import app.io.ByteArrayBuffer;
import java.util.ArrayList;

public abstract class SheetRecord {
  public final DrawingShape2 workbook;
  /**
   * Its subtype must match the record type, because serialize casts it to ShapeRecord or
   * FrameState for those types.
   */
  public LayoutOptions formatInfo;
  public byte[] data;
  public TextStyle3 font;
  /**
   * The bit word tested by hasOption; which bit stands for which option is decided by
   * getOptionMask.
   */
  public int options;

  /**
   * The field order below is fixed for each type and defines the byte layout, so reordering the
   * checks or adding one changes the output for every record of that type.
   */
  public byte[] serialize() {
    ProtoWriter llsearch = new ProtoWriter(this);

    // Type 11 skips the writer's buffers entirely; the record must then be a KeyRecord, or the
    // cast fails.
    if (((SheetRecord) llsearch.source).getRecordType() != 11) {
      llsearch.out = new ByteArrayBuffer();
      llsearch.pending = new ArrayList();
      llsearch.payloads = new ArrayList();
      // chunks[0] stays null, and slots 1 to 3 hold arrays of one, two and three bytes.
      llsearch.chunks = new byte[4][];
      llsearch.chunks[1] = new byte[1];
      llsearch.chunks[2] = new byte[2];
      llsearch.chunks[3] = new byte[3];
      ((ByteArrayBuffer) llsearch.out).write(((SheetRecord) llsearch.source).data, 0, 16);
      switch (((SheetRecord) llsearch.source).getRecordType()) {
        case 0:
        case 7: {
          llsearch.writeBody();
          break;
        }
        case 2:
        case 9:
        case 6:
        case 3:
        case 4:
        case 1: {
          final ShapeRecord shapeRecord = (ShapeRecord) ((SheetRecord) llsearch.source).formatInfo;
          llsearch.writeHeader();
          // Option 41's bit is cleared from the flags word written here and replaced by a separate
          // int, 1 if the bit was set and 0 if not. hasOption still reads the unchanged options,
          // so option41's string is still written further down.
          int flags = ((SheetRecord) llsearch.source).options;
          final int mask = ShapeRecord.optionMask(41);
          int masked;
          if ((flags & mask) != 0) {
            flags &= ~mask;
            masked = 1;
          } else {
            masked = 0;
          }
          llsearch.writeInt(flags);
          llsearch.writeInt(masked);
          // Ints, then bytes, timestamps, shorts, bytes, strings and more ints follow in exactly
          // this sequence, each only when its bit is set.
          if (((SheetRecord) llsearch.source).hasOption(14)) {
            llsearch.writeInt(shapeRecord.option14);
          }
          if (((SheetRecord) llsearch.source).hasOption(4)) {
            llsearch.writeInt(shapeRecord.option4);
          }
          if (((SheetRecord) llsearch.source).hasOption(3)) {
            llsearch.writeInt(shapeRecord.option3);
          }
          if (((SheetRecord) llsearch.source).hasOption(25)) {
            llsearch.writeInt(shapeRecord.option25);
          }
          if (((SheetRecord) llsearch.source).hasOption(1)) {
            llsearch.writeByte(shapeRecord.option1);
          }
          if (((SheetRecord) llsearch.source).hasOption(26)) {
            llsearch.writeByte(shapeRecord.option26);
          }
          if (((SheetRecord) llsearch.source).hasOption(27)) {
            llsearch.writeByte(shapeRecord.option27);
          }
          if (((SheetRecord) llsearch.source).hasOption(5)) {
            llsearch.writeByte(shapeRecord.option5);
          }
          if (((SheetRecord) llsearch.source).hasOption(8)) {
            llsearch.writeTimestamps();
          }
          if (((SheetRecord) llsearch.source).hasOption(28)) {
            llsearch.writeShort((short) shapeRecord.option28);
          }
          if (((SheetRecord) llsearch.source).hasOption(29)) {
            llsearch.writeInt(shapeRecord.option29);
          }
          if (((SheetRecord) llsearch.source).hasOption(30)) {
            llsearch.writeShort((short) shapeRecord.option30);
          }
          if (((SheetRecord) llsearch.source).hasOption(31)) {
            llsearch.writeShort((short) shapeRecord.option31);
          }
          if (((SheetRecord) llsearch.source).hasOption(32)) {
            llsearch.writeShort((short) shapeRecord.option32);
          }
          if (((SheetRecord) llsearch.source).hasOption(33)) {
            llsearch.writeShort((short) shapeRecord.option33);
          }
          if (((SheetRecord) llsearch.source).hasOption(34)) {
            llsearch.writeShort((short) shapeRecord.option34);
          }
          if (((SheetRecord) llsearch.source).hasOption(35)) {
            llsearch.writeByte(shapeRecord.option35);
          }
          if (((SheetRecord) llsearch.source).hasOption(36)) {
            llsearch.writeByte(shapeRecord.option36);
          }
          if (((SheetRecord) llsearch.source).hasOption(37)) {
            llsearch.writeByte(shapeRecord.option37);
          }
          if (((SheetRecord) llsearch.source).hasOption(38)) {
            llsearch.writeByte(shapeRecord.option38);
          }
          if (((SheetRecord) llsearch.source).hasOption(39)) {
            llsearch.writeByte(shapeRecord.option39);
          }
          if (((SheetRecord) llsearch.source).hasOption(40)) {
            llsearch.writeString(shapeRecord.option40);
          }
          if (((SheetRecord) llsearch.source).hasOption(16)) {
            llsearch.writeString(shapeRecord.option16);
          }
          if (((SheetRecord) llsearch.source).hasOption(12)) {
            llsearch.writeInt(shapeRecord.option12);
          }
          if (((SheetRecord) llsearch.source).hasOption(2)) {
            llsearch.writeInt(shapeRecord.option2);
          }
          if (((SheetRecord) llsearch.source).hasOption(7)) {
            // The byte is widened as unsigned, so a stored -1 is written as 255.
            llsearch.writeInt(shapeRecord.option7 & 0xFF);
          }
          if (((SheetRecord) llsearch.source).hasOption(15)) {
            llsearch.writeBytes(shapeRecord.option15);
          }
          if (((SheetRecord) llsearch.source).hasOption(9)) {
            llsearch.writeBytes(shapeRecord.option9);
          }
          if (((SheetRecord) llsearch.source).hasOption(0)) {
            llsearch.writeShort((short) shapeRecord.option0);
          }
          if (((SheetRecord) llsearch.source).hasOption(41)) {
            llsearch.writeString(shapeRecord.option41);
          }
          // Each body ends by aligning and flushing the buffer, closing the block and writing
          // extras; shape and frame bodies also add a footer, which type 8 does not.
          llsearch.alignBuffer();
          llsearch.flushBuffer();
          llsearch.writeEnd();
          llsearch.writeExtras();
          llsearch.writeFooter();
          final ShapeRecord shapeRecord2 = (ShapeRecord) ((SheetRecord) llsearch.source).formatInfo;
          // A second block holding extFlags and extValue is added only when extValue is not -1 and
          // bit 0 of extFlags is set.
          if (shapeRecord2.extValue != -1 && (shapeRecord2.extFlags & 0x1) != 0x0) {
            llsearch.writeHeader();
            llsearch.writeInt(shapeRecord2.extFlags);
            llsearch.writeInt(shapeRecord2.extValue);
            llsearch.writeEnd();
          }
          break;
        }
        case 10:
        case 5: {
          final FrameState frameState = (FrameState) ((SheetRecord) llsearch.source).formatInfo;
          llsearch.writeHeader();
          // Unlike the shape case, the options word is written unchanged here.
          llsearch.writeInt(((SheetRecord) llsearch.source).options);
          if (((SheetRecord) llsearch.source).hasOption(3)) {
            llsearch.writeInt(frameState.option3);
          }
          if (((SheetRecord) llsearch.source).hasOption(4)) {
            llsearch.writeInt(frameState.option4);
          }
          if (((SheetRecord) llsearch.source).hasOption(14)) {
            llsearch.writeInt(frameState.option14);
          }
          if (((SheetRecord) llsearch.source).hasOption(8)) {
            llsearch.writeTimestamps();
          }
          // Option 5 is placed by type: type 10 writes it right after the timestamps, and type 5
          // writes it at the very end, after option 15.
          if (((SheetRecord) llsearch.source).getRecordType() == 10 && ((SheetRecord) llsearch.source).hasOption(5)) {
            llsearch.writeByte(frameState.option5);
          }
          if (((SheetRecord) llsearch.source).hasOption(43)) {
            llsearch.writeInt(frameState.option43);
          }
          if (((SheetRecord) llsearch.source).hasOption(44)) {
            llsearch.writeInt(frameState.option44);
          }
          if (((SheetRecord) llsearch.source).hasOption(45)) {
            llsearch.writeInt(frameState.option45);
          }
          if (((SheetRecord) llsearch.source).hasOption(46)) {
            llsearch.writeInt(frameState.option46);
          }
          if (((SheetRecord) llsearch.source).hasOption(47)) {
            llsearch.writeInt(frameState.option47);
          }
          if (((SheetRecord) llsearch.source).hasOption(48)) {
            llsearch.writeInt(frameState.option48);
          }
          // Options 49 and 51 are written only for type 10.
          if (((SheetRecord) llsearch.source).getRecordType() == 10 && ((SheetRecord) llsearch.source).hasOption(49)) {
            llsearch.writeInt(frameState.option49);
          }
          if (((SheetRecord) llsearch.source).hasOption(50)) {
            // The value 3 is written as -1 and any other value as an unsigned byte, so 3 gives -1
            // and 200 gives 200.
            llsearch.writeInt(frameState.option50 == 3 ? -1 : (frameState.option50 & 0xFF));
          }
          if (((SheetRecord) llsearch.source).getRecordType() == 10 && ((SheetRecord) llsearch.source).hasOption(51)) {
            llsearch.writeShort((short) frameState.option51);
          }
          if (((SheetRecord) llsearch.source).hasOption(52)) {
            llsearch.writeInt(frameState.option52);
          }
          if (((SheetRecord) llsearch.source).hasOption(15)) {
            llsearch.writeBytes(frameState.option15);
          }
          if (((SheetRecord) llsearch.source).getRecordType() == 5 && ((SheetRecord) llsearch.source).hasOption(5)) {
            llsearch.writeByte(frameState.option5);
          }
          llsearch.alignBuffer();
          llsearch.flushBuffer();
          llsearch.writeEnd();
          llsearch.writeExtras();
          llsearch.writeFooter();
          break;
        }
        // Type 8 reads its fields from the base LayoutOptions and writes no footer.
        case 8: {
          final LayoutOptions formatInfo = ((SheetRecord) llsearch.source).formatInfo;
          llsearch.writeHeader();
          llsearch.writeInt(((SheetRecord) llsearch.source).options);
          if (((SheetRecord) llsearch.source).hasOption(2)) {
            llsearch.writeInt(formatInfo.option2);
          }
          if (((SheetRecord) llsearch.source).hasOption(4)) {
            llsearch.writeInt(formatInfo.option4);
          }
          if (((SheetRecord) llsearch.source).hasOption(1)) {
            llsearch.writeByte(formatInfo.option1);
          }
          if (((SheetRecord) llsearch.source).hasOption(5)) {
            llsearch.writeByte(formatInfo.option5);
          }
          if (((SheetRecord) llsearch.source).hasOption(6)) {
            llsearch.writeByte(formatInfo.option6);
          }
          if (((SheetRecord) llsearch.source).hasOption(7)) {
            llsearch.writeByte(formatInfo.option7);
          }
          if (((SheetRecord) llsearch.source).hasOption(8)) {
            llsearch.writeTimestamps();
          }
          if (((SheetRecord) llsearch.source).hasOption(9)) {
            llsearch.writeBytes(formatInfo.option9);
          }
          if (((SheetRecord) llsearch.source).hasOption(10)) {
            llsearch.writeByte(formatInfo.option10);
          }
          if (((SheetRecord) llsearch.source).hasOption(14)) {
            llsearch.writeInt(formatInfo.option14);
          }
          if (((SheetRecord) llsearch.source).hasOption(15)) {
            llsearch.writeBytes(formatInfo.option15);
          }
          llsearch.alignBuffer();
          llsearch.flushBuffer();
          llsearch.writeEnd();
          llsearch.writeExtras();
          break;
        }
        // Any other type outputs only the 16 leading bytes.
        default:
          break;
      }
      return ((ByteArrayBuffer) llsearch.out).getBytes();
    }

    return ((KeyRecord) (SheetRecord) llsearch.source).rawBytes;
  }

  /**
   * Builds the default font once and keeps it. With no workbook shape, the font gets a null book
   * and a null shape; both its charset and its family are 1.
   */
  public final TextStyle3 getFont() {
    if (font == null) {
      DrawingShape2 shape = workbook;
      Workbook2 book = shape == null ? null : shape.container.workbook;
      font = new TextStyle3(book, shape, false);
      font.fontName = "MS Sans Serif";
      font.charset = 1;
      font.family = 1;
    }
    return font;
  }

  public SheetRecord(DrawingShape2 workbook) {
    this.workbook = workbook;
  }

  /**
   * True when the subclass's mask for this option shares a bit with options; a mask of 0 means the
   * option is never present.
   */
  public final boolean hasOption(int bit) {
    return (this.getOptionMask(bit) & this.options) != 0x0;
  }

  /**
   * Selects the body layout that serialize writes; 11 means the stored raw bytes are returned.
   */
  public abstract int getRecordType();

  public abstract int getOptionMask(int p0);

  /** The bit of the options word that holds the given option in this record's type. */
  public final int optionMask(int option) {
    return getOptionMask(option);
  }
}
