/*
 * Writes an image reference between small packets 528 and 529 as a 15-byte block. The block holds
 * two fixed lead bytes, the object id at bytes 2-5, dx at 6-9 and dy at 10-11. Its last byte is 1,
 * or 9 for an external image.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class ImageRecord extends PayloadWriter {
   public final int objectId;
   public final EmbeddedImage imageInfo;

   public ImageRecord(int id, EmbeddedImage imageInfo) {
      this.objectId = id;
      this.imageInfo = imageInfo;
   }

   @Override
   public final void prepare() {
      PacketBuffer.writeSmallPacket(528, this.buffer);
      byte[] abFrt = new byte[15];
      abFrt[0] = 63;
      abFrt[1] = 13;
      byte[] abObjId = LittleEndian.intToBytes(this.objectId);
      System.arraycopy(abObjId, 0, abFrt, 2, 4);
      byte[] abDx = LittleEndian.intToBytes(this.imageInfo.dx);
      System.arraycopy(abDx, 0, abFrt, 6, 4);
      byte[] abDy = LittleEndian.shortToBytes(this.imageInfo.dy);
      System.arraycopy(abDy, 0, abFrt, 10, 2);
      abFrt[14] = 1;
      if (this.imageInfo.isExternal()) {
         abFrt[14] = 9;
      }

      this.buffer.write(abFrt, 0, abFrt.length);
      PacketBuffer.writeSmallPacket(529, this.buffer);
   }
}
