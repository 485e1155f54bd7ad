/*
 * Serialises a drawing list and a text-derived source into records that each carry the type code
 * set in the constructor. buildPayload sizes and fills one byte frame from the list's header
 * writer and shapes, and writeFrame then emits that frame as a single record, so it needs
 * buildPayload to have run. setSource reads a LinkSource from a TextMeasurer, and writeEntries
 * emits that source as a first record plus one record per chunk. Each record starts with a 16-bit
 * type, a 16-bit length that counts a 14-byte record header, and that header.
 */
package app.layout;

import app.bytes.LittleEndian;
import java.util.ArrayList;
import java.util.Iterator;
import app.io.ByteSink;

public final class ChunkEncoder extends BaseLink {
   /**
    * Set by setSource; writeEntries reads its segment lengths, base length, prefix and chunks.
    */
   public LinkSource source;
   /**
    * Replaced on every buildPayload call and read by writeFrame.
    */
   public LinkFrame frame;

   public ChunkEncoder() {
      this.recordType = 2150;
   }

   /**
    * Works in two passes: it adds up the header, shape and table sizes, then allocates the frame
    * and fills it, so the sizes counted first must cover every byte the second pass writes.
    */
   public final void buildPayload(DrawingList list) {
      this.frame = new LinkFrame(null);
      HeaderWriter2 header = list.idAllocator;
      // The header part is 24 bytes plus the owner data when an owner reference is set; a null
      // data array counts as zero bytes.
      int headerSize = 24;
      if (header.ownerRef != null) {
         byte[] ownerData = header.ownerRef.data;
         headerSize = 24 + (ownerData != null ? ownerData.length : 0);
      }

      int shapeIndex = 0;

      int shapesSize;
      // Shapes take 48 bytes plus 48 per shape plus each shape's EXIF block size. For example,
      // owner data of 10 bytes and two shapes with EXIF sizes 20 and 30 give headerSize 34,
      // shapesSize 48 + 68 + 78 = 194 and totalSize 228.
      for(shapesSize = 48; shapeIndex < list.size(); ++shapeIndex) {
         shapesSize += 48 + list.getAt(shapeIndex).shapeData.getExifIfd().getSize();
      }

      int totalSize = headerSize + shapesSize;
      if (this.frame.tableWriter != null && this.frame.tableWriter.tableBytes != null) {
         totalSize += this.frame.tableWriter.tableBytes.length;
      }

      LinkFrame target = this.frame;
      // The array is 8 bytes longer than the counted total, so the example above allocates 236
      // bytes.
      target.length = totalSize + 8;
      target.bytes = new byte[target.length];
      header.writeHeader(totalSize, shapesSize, this.frame.bytes);
      byte[] bytes = this.frame.bytes;
      // Shape records are written from a fixed offset of 80 onward.
      int offset = 80;

      for(Iterator iterator = list.iterator(); iterator.hasNext(); ) {
         DrawingShape2 shape = (DrawingShape2)iterator.next();
         bytes[offset] = 15;
         bytes[offset + 2] = 4;
         bytes[offset + 3] = -16;
         // The stored length is 40 plus the EXIF size, the shape's 48-byte share from the sizing
         // loop less these first 8 bytes; the call's return value becomes the next offset.
         offset = androidx.datastore.preferences.protobuf.i_2.copyBytes(offset, 4, LittleEndian.intToBytes(40 + shape.shapeData.getExifIfd().getSize()), 0, bytes, 4, offset, 8);
         bytes[offset] = -78;
         bytes[offset + 1] = 4;
         bytes[offset + 2] = 10;
         bytes[offset + 3] = -16;
         bytes[offset + 4] = 8;
         offset += 8;
         // The shape data's two header values go in as little-endian ints, one after the other.
         byte[] value = LittleEndian.intToBytes(shape.shapeData.header.first);
         System.arraycopy(value, 0, bytes, offset, 4);
         offset = androidx.datastore.preferences.protobuf.i_2.copyBytes(offset, 4, LittleEndian.intToBytes(shape.shapeData.header.second), 0, bytes, 4, offset, 8);
         // The EXIF block writes into the same array, and its return value is added to the offset.
         offset = offset + shape.shapeData.getExifIfd().write(shape, bytes, offset, false);
         bytes[offset + 2] = 16;
         bytes[offset + 3] = -16;
         bytes[offset + 4] = 8;
         offset += 8;
         value = LittleEndian.intToBytes(shape.getExtent(true));
         System.arraycopy(value, 0, bytes, offset, 4);
         offset = androidx.datastore.preferences.protobuf.i_2.copyBytes(offset, 4, LittleEndian.intToBytes(shape.getExtent(false)), 0, bytes, 4, offset, 8);
         // These 8 bytes set only two marker bytes; the rest keep the zeros of the new array.
         bytes[offset + 2] = 17;
         bytes[offset + 3] = -16;
         offset += 8;
      }

      // Table bytes, when present, follow the last shape record, matching their share of
      // totalSize.
      if (this.frame.tableWriter != null && this.frame.tableWriter.tableBytes != null) {
         System.arraycopy(this.frame.tableWriter.tableBytes, 0, bytes, offset, this.frame.tableWriter.tableBytes.length);
      }

   }

   /**
    * Needs setSource to have run. The first record's length is the first segment length, or
    * baseLength when there is no segment list.
    */
   public final void writeEntries(ByteSink sink) {
      ArrayList lengths = this.source.segmentLengths;
      int length;
      if (lengths == null) {
         length = this.source.baseLength;
      } else {
         length = (Integer)lengths.get(0);
      }

      sink.writeShort(this.recordType);
      // The cast keeps only the low 16 bits, so length plus 14 must fit a short; a length of 100
      // is written as 114.
      sink.writeShort((short)(length + 14));
      byte[] recordHeader = new byte[14];
      recordHeader[0] = 102;
      recordHeader[1] = 8;
      // Byte 12 is 2 for the first record; the same array is reused for the chunk records with 6
      // there.
      recordHeader[12] = 2;
      sink.writeBytes(recordHeader);
      sink.writeLeading(length, this.source.prefix);
      if (this.source.chunks != null) {
         recordHeader[12] = 6;

         for(int index = 0; index < this.source.chunks.size(); ++index) {
            byte[] chunk = (byte[])this.source.chunks.get(index);
            int chunkLength = chunk.length;
            // Index 0 of the segment lengths belongs to the first record, so chunk n takes entry n
            // + 1 when the list has it and its own length otherwise; the whole chunk is written
            // either way.
            if (index + 1 < this.source.segmentLengths.size()) {
               chunkLength = (Integer)this.source.segmentLengths.get(index + 1);
            }

            sink.writeShort(this.recordType);
            sink.writeShort((short)(chunkLength + 14));
            sink.writeBytes(recordHeader);
            sink.writeBytes(chunk);
         }
      }

   }

   /**
    * Needs buildPayload to have run so frame is set; the frame goes out as one record with 1 at
    * byte 12.
    */
   public final void writeFrame(ByteSink sink) {
      sink.writeShort(this.recordType);
      sink.writeShort((short)(this.frame.length + 14));
      byte[] recordHeader = new byte[14];
      recordHeader[0] = 102;
      recordHeader[1] = 8;
      recordHeader[12] = 1;
      sink.writeBytes(recordHeader);
      sink.writeBytes(this.frame.bytes);
   }

   public final void setSource(TextMeasurer measurer) {
      // Each call replaces the previous source before reading from the measurer.
      this.source = new LinkSource(14);
      this.source.read(measurer);
   }
}
