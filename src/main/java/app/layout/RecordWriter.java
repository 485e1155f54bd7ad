/*
 * Writes a block of binary records into the buffer it inherits, with the layout chosen by kind.
 * Kind 0 writes a StyleBuilder with its primary and secondary lists; every other kind writes an
 * ElementList2 between a start record and an end record. Each style list is written as a count
 * record, then each item's record followed by a small record, then the list's closing record.
 * writeRecordHeader writes the empty records that open and close the list block.
 */
package app.layout;

import androidx.fragment.app.o_2;
import app.io.ByteArrayBuffer;

public final class RecordWriter extends PayloadWriter {
   public final int kind;
   public final Object payload;

   public RecordWriter(final int kind, final Object payload) {
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final void prepare() {
      // kind decides how payload is cast, so the payload must be a StyleBuilder for 0 and an
      // ElementList2 otherwise, or a ClassCastException follows.
      switch (this.kind) {
         case 0:
            final StyleBuilder styles = (StyleBuilder) this.payload;
            new BinaryRecord2(styles).writeTo(this.buffer);
            // The wrapping record and the closing 450 record are written only when at least one
            // list is non-empty, and 448 closes the block in every case. For example, with two
            // primary items and no secondary list, the order is BinaryRecord2, BinaryRecord, the
            // 455 count, two pairs of item record and 458, then 456, 450 and 448.
            if (styles.primary != null && styles.primary.size() > 0 || styles.secondary != null && styles.secondary.size() > 0) {
               new BinaryRecord(styles).writeTo(this.buffer);
               if (styles.primary != null && styles.primary.size() > 0) {
                  PacketBuffer.writeTaggedBytes(455, styles.primary.size(), 4, this.buffer);

                  for (int i = 0; i < styles.primary.size(); ++i) {
                     final ParseCursor primary = styles.primary.getItem(i);
                     new RecordHeader(primary).writeTo(this.buffer);
                     PacketBuffer.writeSmallPacket(458, this.buffer);
                  }

                  PacketBuffer.writeSmallPacket(456, this.buffer);
               }

               if (styles.secondary != null && styles.secondary.size() > 0) {
                  PacketBuffer.writeTaggedBytes(451, styles.secondary.size(), 4, this.buffer);

                  for (int i = 0; i < styles.secondary.size(); ++i) {
                     final ParseCursor secondaryEntry = styles.secondary.getItem(i);
                     new ByteRecord2(secondaryEntry).writeTo(this.buffer);
                     PacketBuffer.writeSmallPacket(454, this.buffer);
                  }

                  PacketBuffer.writeSmallPacket(452, this.buffer);
               }

               PacketBuffer.writeSmallPacket(450, this.buffer);
            }

            PacketBuffer.writeSmallPacket(448, this.buffer);
            break;
         default:
            final byte[] startHeader = new byte[8];
            // The start record 1115 and end record 1116 wrap the items; each header array is
            // fresh, so its size byte is zero.
            writeRecordHeader(startHeader, 0, 1115, 1, this.buffer, startHeader, 0);
            final ElementList2 parseResult = (ElementList2)this.payload;

            for (int i = 0, size = parseResult.size(); i < size; ) {
               new BinaryRecordWriter(parseResult.getItemAt(i)).writeTo(this.buffer);
               final byte[] itemHeader = new byte[8];
               // writes the 1084 record and returns the next index
               i = o_2.writeEmptyRecord(itemHeader, 0, 1084, 1, this.buffer, itemHeader, 0, i, 1);
            }

            final byte[] endHeader = new byte[8];
            writeRecordHeader(endHeader, 0, 1116, 1, this.buffer, endHeader, 0);
      }

   }

    /**
     * Writes a binary record that carries no data, as the end records of a block are: the record
     * type as a variable-length number at offset of the scratch array, then sizeBytes bytes of size
     * zero (the scratch array must be fresh, all zeros, for them), then that many bytes go out.
     */
    public static void writeRecordHeader(byte[] scratch, int offset, int type, int sizeBytes, ByteArrayBuffer out, byte[] source, int start) {
        // Writes the varint length plus sizeBytes bytes, taken from source at start; the callers
        // here pass the same scratch array at offset 0 as the source.
        out.write(source, start, PacketBuffer.writeVarInt(scratch, offset, type) + sizeBytes);
    }
}
