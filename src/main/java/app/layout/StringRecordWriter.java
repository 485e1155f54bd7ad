/*
 * Builds a binary record of type 1048 that holds a name and an escaped text. It writes the record
 * whole, or splits it into continuation records when it is too long for one.
 */
package app.layout;

import androidx.appcompat.widget.a_2;
import app.bytes.LittleEndian;
import app.io.ByteSink;
import app.util.ListUtil;

public final class StringRecordWriter extends BaseLink {
   public static int instanceCount;
   public int byteLength;

   public StringRecordWriter(StringPair2 pair) {
      this.byteLength = 0;
      this.recordType = 1048;
      String name = pair.first;
      String text = ListUtil.escapeText(pair.second);
      // The payload size comes from a_2.textRecordSize, given the text, 2 and the length of the
      // fixed bytes plus the name; the array below is sized to it.
      this.byteLength = a_2.textRecordSize(text, 2, name.length() + 7);
      byte[] data = new byte[this.byteLength];
      // Layout: byte 1 is 16, bytes 2 to 5 hold the text's UTF-16 byte count, byte 6 holds the
      // name length, the ASCII name starts at 7 and the UTF-16 text follows it. The name length is
      // stored as a single byte.
      data[1] = 16;
      System.arraycopy(LittleEndian.intToBytes(text.length() * 2), 0, data, 2, 4);
      data[6] = (byte)name.length();
      System.arraycopy(ByteEncoder.ascii().encode(name), 0, data, 7, name.length());
      System.arraycopy(ByteEncoder.utf16().encode(text), 0, data, name.length() + 7, text.length() * 2);
      this.data = data;
   }

   @Override
   public final void writeTo(ByteSink sink) {
      byte[] header = new byte[4];
      int length = this.byteLength;
      if (length >= '\u2020') {
         // too long for one record: split into continuation records of 8224 bytes
         byte[] data = this.data;
         System.arraycopy(LittleEndian.shortToBytes(this.recordType), 0, header, 0, 2);
         System.arraycopy(LittleEndian.shortToBytes((short)8224), 0, header, 2, 2);
         sink.write(header);
         sink.writeRange(0, data, 8224);

         int offset;
         // Continuation records use type 1084. A 20000-byte payload goes out as 8224 bytes under
         // type 1048, then as 8224 and 3552 bytes under type 1084.
         for(offset = 8224; data.length - offset > 8224; offset += 8224) {
            System.arraycopy(LittleEndian.intToBytes(1084), 0, header, 0, 2);
            System.arraycopy(LittleEndian.shortToBytes((short)8224), 0, header, 2, 2);
            sink.write(header);
            sink.writeRange(offset, data, 8224);
         }

         int remaining = data.length - offset;
         System.arraycopy(LittleEndian.intToBytes(1084), 0, header, 0, 2);
         System.arraycopy(LittleEndian.intToBytes(remaining), 0, header, 2, 2);
         sink.write(header);
         sink.writeRange(offset, data, remaining);
      } else {
         // Shorter payloads set the inherited length and go through the base writer.
         this.length = (short)length;
         super.writeTo(sink);
      }

   }
}
