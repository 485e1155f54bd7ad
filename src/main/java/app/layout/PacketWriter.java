/*
 * Assembles one record at a time in an 8228-byte buffer and writes it to a ByteSink. writeHeader
 * first stores the 16-bit type and moves past a 4-byte header, the write methods append at
 * position, and finish fills in the length and flushes.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;
import app.text.ViewFinder;

public final class PacketWriter {
   public final byte[] buffer;
   public final ByteSink output;
   /**
    * All zero; writePadding copies from it, so each call pads at most 8 bytes.
    */
   public final byte[] header;
   public int position;

   public PacketWriter(ByteSink output) {
      this.buffer = new byte[8228];
      this.position = 0;
      this.header = new byte[8];
      this.output = output;
   }

   public final void finish() {
      byte[] bytes = this.buffer;
      int length = this.position;
      // Record length excludes the 4-byte header
      bytes[2] = (byte)(length - 4);
      // Little-endian 16 bits: position 14 stores 10 in byte 2 and 0 in byte 3.
      bytes[3] = (byte)(length - 4 >> 8);
      this.output.write(0, bytes, length);
   }

   public final void writeByte(byte value) {
      int index = this.position;
      this.buffer[index] = value;
      this.position = index + 1;
   }

   public final void writeHeader(int type) {
      this.buffer[0] = (byte)(type & 255);
      this.buffer[1] = (byte)(type >> 8);
      // The type goes low byte first; position 4 skips the length slot that finish fills.
      this.position = 4;
   }

   public final void writeBytes(int value, int count) {
      // Copies the leading count bytes of the value's LittleEndian encoding.
      System.arraycopy(LittleEndian.intToBytes(value), 0, this.buffer, this.position, count);
      this.position += count;
   }

   public final void writeString(String text) {
      int start = this.position;
      int written = ViewFinder.putString(start, text, this.buffer);
      this.position = start + written;
   }

   public final void writePadding(int count) {
      byte[] bytes = this.buffer;
      int start = this.position;
      System.arraycopy(this.header, 0, bytes, start, count);
      this.position += count;
   }
}
