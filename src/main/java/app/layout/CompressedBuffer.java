/*
 * Holds one image's bytes for ByteStream callers. configure passes the input through
 * ImageFormats.prepareImage, keeps the prepared bytes and a digest of them, and copies the sizes
 * and flag byte that call reports. position is a plain counter moved by skip and seek and returned
 * as the length. getData renders the kept bytes through a WmfImage whose count is set to position.
 */
package app.layout;

import app.chart3.CellAddressFormatter;
import app.io.ByteArrayBuffer;

public final class CompressedBuffer extends ByteStream {
   public byte[] bytes;
   public byte[] rawBytes;
   public byte flags;
   public int position;

   public CompressedBuffer() {
      this.capacity = 96;
      this.position = 1;
   }

   @Override
   public final int skip(int amount) {
      return this.position += amount;
   }

   @Override
   public final void seek(int pos) {
      this.position = pos;
   }

   @Override
   public final int getLength() {
      return this.position;
   }

   @Override
   public final byte readByte() {
      return -1;
   }

   @Override
   public final int getPosition() {
      return this.flags & 255;
   }

   @Override
   public final byte[] getChecksum() {
      return this.rawBytes;
   }

   @Override
   public final byte[] getData() {
      WmfImage img = new WmfImage();
      img.configure(this.capacity, this.capacity, null, this.rawBytes);
      img.state.count = this.position;
      return img.getData();
   }

   @Override
   public final byte[] readAll() {
      return this.bytes;
   }

   @Override
   public final boolean isEnd() {
      return false;
   }

   @Override
   public final void configure(int count, int limit, String name, byte[] data) {
      // Null data gives bytes a fresh 16-byte array and leaves every other field as it was.
      if (data == null) {
         this.bytes = new byte[16];
      } else {
         ByteArrayBuffer buffer = new ByteArrayBuffer(data);

         try {
            // prepareImage fills info: slot 0 becomes the flag byte, slot 1 the offset, slot 2 the
            // count and slot 3 the capacity.
            int[] info = new int[5];
            byte[] converted = ImageFormats.prepareImage(name, buffer, count, limit, info);
            if (converted != null) {
               data = converted;
            }

            this.flags = (byte)info[0];
            int offsetValue = info[1];
            int countValue = info[2];
            this.bytes = CellAddressFormatter.digest(data);
            this.rawBytes = data;
            this.capacity = info[3];
            this.count = countValue;
            this.offset = offsetValue;
         } finally {
            // The wrapper is closed even when preparing the image throws.
            buffer.close();
         }
      }
   }
}
