/*
 * Builds binary records: each constructor picks an opcode and, except the int one, fills a data
 * array of fixed layout from one source object. Number fields go through LittleEndian.intToBytes
 * and text through shared writer helpers at fixed offsets; bytes not written stay zero.
 */
package app.layout;

import app.bytes.LittleEndian;
import com.google.android.gms.internal.measurement.y0_2;

public final class RecordPacket extends PacketBuffer {
   public RecordPacket(ViewBounds bounds) {
      super();
      this.opcode = 255;
      // Layout: bytes 0 to 3 come from maxValue, byte 4 from limit, byte 5 from one bit of
      // minValue.
      this.data = new byte[6];
      System.arraycopy(LittleEndian.intToBytes((short)(bounds.maxValue & 0xffff)), 0, this.data, 0, 4);

      int opt = bounds.limit & 0xffff;
      // A limit whose low 16 bits are all set is written as 1; otherwise the first byte of the
      // encoded limit is copied.
      if (opt == 65535) {
         this.data[4] = 1;
      } else {
         System.arraycopy(LittleEndian.intToBytes(bounds.limit), 0, this.data, 4, 1);
      }

      opt = bounds.minValue & 0xffff;
      // Byte 5 is 1 when minValue has bit value 2 set, so 6 gives 1 and 5 gives 0.
      if ((opt & 2) != 0) {
         opt = 1;
      } else {
         opt = 0;
      }
      this.data[5] = (byte)opt;
   }

   public RecordPacket(TextFormat format) {
      super();
      this.opcode = 477;
      this.data = new byte[2];
      // Byte 0 collects flags: bold 1, italic 2, underline 4, double underline 8, and 16 always;
      // bold plus underline gives 21. Byte 1 stays zero.
      if (format.bold) {
         this.data[0] = (byte)1;
      }

      if (format.italic) {
         this.data[0] = (byte)(2 | this.data[0]);
      }

      if (format.underline) {
         this.data[0] = (byte)(4 | this.data[0]);
      }

      if (format.doubleUnderline) {
         this.data[0] = (byte)(8 | 16 | this.data[0]);
      } else {
         this.data[0] = (byte)(16 | this.data[0]);
      }
   }

   public RecordPacket(TypedValue2 tv) {
      super();
      this.opcode = 2109;
      char[] source;
      if (tv.name == null) {
         source = null;
      } else {
         source = tv.name.toCharArray();
      }

      // Nine fixed bytes plus two per name character, so the name "ab" gives 11; byte 4 holds the
      // type and the name starts at offset 5.
      int size = 9;
      if (source != null) {
         size += source.length * 2;
      }

      this.data = new byte[size];
      this.data[4] = tv.type;
      y0_2.writeWideString(5, tv.name, this.data);
   }

   public RecordPacket(CollectionHolder style) {
      super();
      this.opcode = 510;
      byte[] term = new byte[]{-1, -1, -1, -1};
      int flags;
      if (style.name == null) {
         // Without a name the array is 10 bytes and offset 6 gets four 0xFF bytes in place of the
         // name; flags is then reused for the bits of byte 0.
         flags = 10;
      } else {
         flags = com.google.android.gms.internal.ads.ll.countedTextRecordSize(style.name, 2, 4, 6);
      }

      this.data = new byte[flags];
      flags = 0;
      if (style.visible) {
         flags = 2;
      }

      if (style.enabled) {
         flags |= 4;
      }

      this.data[0] = (byte)flags;
      System.arraycopy(LittleEndian.intToBytes(style.list.size()), 0, this.data, 2, 4);
      if (style.name != null) {
         y0_2.writeWideString(6, style.name, this.data);
      } else {
         System.arraycopy(term, 0, this.data, 6, 4);
      }
   }

   public RecordPacket(String text, int size) {
      super();
      // Size 3 selects opcode 550 with the text from offset 0; any other value selects 1081 with 8
      // in byte 0, the text length in bytes 4 and 5, and the encoded text from offset 6.
      if (size != 3) {
         this.opcode = 1081;
         this.data = new byte[com.google.android.gms.internal.ads.ll.countedTextRecordSize(text, 2, 4, 2)];
         this.data[0] = (byte)8;
         System.arraycopy(LittleEndian.intToBytes(text.length()), 0, this.data, 4, 2);
         byte[] binText = ByteEncoder.getInstance().encode(text);
         System.arraycopy(binText, 0, this.data, 6, binText.length);
      } else {
         this.opcode = 550;
         this.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(text, 2, 4)];
         y0_2.writeWideString(0, text, this.data);
      }
   }

   public RecordPacket(int n) {
      super();
      // Only the opcode is set, 170 for 6 and 44 for anything else; data is not assigned here.
      if (n != 6) {
         this.opcode = 44;
      } else {
         this.opcode = 170;
      }
   }

   public RecordPacket(TextTag tag) {
      super();
      this.opcode = 2116;
      // The label is written from offset 4.
      this.data = new byte[androidx.appcompat.widget.a_2.textRecordSize(tag.label, 2, 8)];
      y0_2.writeWideString(4, tag.label, this.data);
   }
}
