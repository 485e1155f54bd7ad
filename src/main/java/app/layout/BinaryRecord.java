/*
 * Builds binary records; each constructor sets an opcode and fills data from one kind of source:
 * sheet settings, a cache description, builder counters, a style's flags, or a slice of an int
 * array. Numbers are written little-endian by copying the first 2 or 4 bytes of
 * LittleEndian.intToBytes. The no-argument constructor sets only the opcode.
 */
package app.layout;

import app.buffers.ByteCopy;
import app.bytes.LittleEndian;

public final class BinaryRecord extends PacketBuffer {
   public BinaryRecord() {
      this.opcode = 158;
   }

   public BinaryRecord(SheetModel table) {
      this.opcode = 1062;
      this.data = new byte[21];
      // Flag 16 marks editing switched off and flag 4 marks column totals shown; the flags land at
      // byte 4.
      byte grbit = 0;
      if (!table.enableEdit) {
         grbit = (byte)(grbit | 16);
      }

      if (table.showColumnTotals) {
         grbit = (byte)(grbit | 4);
      }

      this.data[4] = grbit;

      // Bytes 9 to 20 are set to 0xFF; the other bytes stay zero.
      for (int i = 9; i < 21; i++) {
         this.data[i] = -1;
      }
   }

   public BinaryRecord(CacheHolder cacheHolder) {
      Config cache = cacheHolder.cache;
      this.opcode = 411;
      // The size starts at 64, adds what textRecordSize reports for name and label, then 2 bytes
      // per index and 4 per offset.
      int cb = androidx.appcompat.widget.a_2.textRecordSize(cache.name, 2, 64);
      cb = androidx.appcompat.widget.a_2.textRecordSize(cache.label, 2, cb);
      cb = cache.indices.length * 2 + cb;
      if (cache.offsets != null) {
         cb += cache.offsets.length * 4;
      }

      this.data = new byte[cb];
      // Each ByteCopy.write result becomes the next write position; these fields take 4, 4, 2, 2
      // and 2 bytes.
      int idx = ByteCopy.write(-1, 0, this.data, 0, 4, 0, 4);
      idx = ByteCopy.write(0, 0, this.data, idx, 4, idx, 4);
      idx = ByteCopy.write(32, 0, this.data, idx, 2, idx, 2);
      idx = ByteCopy.write(0, 0, this.data, idx, 2, idx, 2);
      idx = ByteCopy.write(-1, 0, this.data, idx, 2, idx, 2);
      // cache.data must hold at least 16 bytes; writeHeaderFields fills the 8 bytes after them.
      System.arraycopy(cache.data, 0, this.data, idx, 16);
      idx += 16;
      this.writeHeaderFields(cache.source, idx);
      idx += 8;
      byte[] header = LittleEndian.intToBytes(cache.scale);
      System.arraycopy(header, 0, this.data, idx, 2);
      idx += 2;
      header = LittleEndian.intToBytes(cache.length);
      System.arraycopy(header, 0, this.data, idx, 4);
      idx += 4;
      header = LittleEndian.intToBytes(cache.offset);
      System.arraycopy(header, 0, this.data, idx, 4);
      idx += 4;
      idx = this.writeStringField(cache.name, idx);
      idx = this.writeStringField(cache.label, idx);
      // Indices are written as a 4-byte count plus 2 bytes each; offsets, when present, as a
      // 4-byte count plus 4 bytes each.
      int count = cache.indices.length;
      header = LittleEndian.intToBytes(count);
      System.arraycopy(header, 0, this.data, idx, 4);
      idx += 4;

      for (int i = 0; i < count; i++) {
         header = LittleEndian.intToBytes(cache.indices[i]);
         System.arraycopy(header, 0, this.data, idx, 2);
         idx += 2;
      }

      if (cache.offsets != null) {
         count = cache.offsets.length;
         header = LittleEndian.intToBytes(count);
         System.arraycopy(header, 0, this.data, idx, 4);
         idx += 4;

         for (int i = 0; i < count; i++) {
            header = LittleEndian.intToBytes(cache.offsets[i]);
            System.arraycopy(header, 0, this.data, idx, 4);
            idx += 4;
         }
      }
   }

   public BinaryRecord(StyleBuilder builder) {
      this.opcode = 449;
      this.data = new byte[10];
      // Layout: count (2 bytes), lastIndex (4), limit (2), mark (2).
      byte[] src = LittleEndian.intToBytes(builder.count);
      System.arraycopy(src, 0, this.data, 0, 2);
      src = LittleEndian.intToBytes(builder.lastIndex);
      System.arraycopy(src, 0, this.data, 2, 4);
      src = LittleEndian.intToBytes(builder.limit);
      System.arraycopy(src, 0, this.data, 6, 2);
      src = LittleEndian.intToBytes(builder.mark);
      System.arraycopy(src, 0, this.data, 8, 2);
   }

   public BinaryRecord(StyleFlags2 style) {
      this.opcode = 251;
      this.data = new byte[11];
      // Level takes bytes 0-1; level 0xFFFE also sets bytes 2-3 to 0xFF, and an index count, if
      // present, fills bytes 4-7.
      byte[] lv2 = LittleEndian.intToBytes(style.getLevel());
      System.arraycopy(lv2, 0, this.data, 0, 2);
      if ((style.getLevel() & 0xffff) == 65534) {
         this.data[2] = -1;
         this.data[3] = -1;
      }

      if (style.indices != null) {
         lv2 = LittleEndian.intToBytes(style.indices.size());
         System.arraycopy(lv2, 0, this.data, 4, 4);
      }

      // Bit 0 means not deleted, and bits 1 to 12 follow the remaining booleans in order, so an
      // undeleted hidden style gives 1|2 = 3. The flags go to bytes 8-9, and byte 10 is 1 when
      // isCompressed() holds.
      short grbit = 0;
      if (!style.deleted) {
         grbit = (short)(grbit | 1);
      }

      if (style.hidden) {
         grbit = (short)(grbit | 2);
      }

      if (style.locked) {
         grbit = (short)(grbit | 4);
      }

      if (style.archived) {
         grbit = (short)(grbit | 8);
      }

      if (style.temporary) {
         grbit = (short)(grbit | 16);
      }

      if (style.system) {
         grbit = (short)(grbit | 32);
      }

      if (style.encrypted) {
         grbit = (short)(grbit | 64);
      }

      if (style.compressed) {
         grbit = (short)(grbit | 128);
      }

      if (style.shared) {
         grbit = (short)(grbit | 256);
      }

      if (style.signed) {
         grbit = (short)(grbit | 512);
      }

      if (style.dirty) {
         grbit = (short)(grbit | 1024);
      }

      if (style.linked) {
         grbit = (short)(grbit | 2048);
      }

      if (style.pinned) {
         grbit = (short)(grbit | 4096);
      }

      byte[] flagBytes = LittleEndian.shortToBytes(grbit);
      System.arraycopy(flagBytes, 0, this.data, 8, 2);
      this.data[10] = (byte)(style.isCompressed() ? 1 : 0);
   }

   public BinaryRecord(int[] items) {
      this.opcode = 388;
      // items[0] and items[2] bound values stored from index 4 onward, each written as 4 bytes.
      // Example: items[0]=1 and items[2]=3 copy items[5] and items[6] into 8 bytes.
      this.data = new byte[(items[2] - items[0]) * 4];
      int idx = 0;

      for (int i = items[0] + 4; i < items[2] + 4; i++) {
         byte[] src = LittleEndian.intToBytes(items[i]);
         System.arraycopy(src, 0, this.data, idx, 4);
         idx += 4;
      }
   }

   /**
    * Writes the header of a record without a body at offset: its type, then length 0, each as a
    * 7-bit varint. Returns the position of the header's last byte.
    */
   public static int encodeType(byte[] buf, int offset, int type) {
      int pos = PacketBuffer.writeVarInt(buf, offset, type);
      return PacketBuffer.writeVarInt(buf, pos, 0) - 1;
   }
}
