/*
 * Holds one entry's offset, a packed flag byte, a second flag byte, a mask and a width, with
 * helpers that set and test bits of the flag byte and copy chosen fields from another instance. In
 * styleFlags, 0x20 is the mark bit, 0x40 is set when the entry is not visible, 0x80 is the dirty
 * bit, and getNibble reads the low four bits.
 */
package app.layout;

public final class CellAttributes {
   public int offset;
   public byte styleFlags;
   public byte extFlags;
   public int mask = 15;
   public short width;

   public CellAttributes() {
   }

   public CellAttributes(CellAttributes other) {
      this.copyFrom(other);
   }

   /**
    * Resets every field. width takes the sheet's default row height in twips, narrowed to short,
    * and the 0x40 bit is set only when the sheet does not report automatic row height.
    */
   public final void initFrom(int count, Worksheet2 sheet) {
      this.offset = count;
      this.styleFlags = 0;
      this.extFlags = 0;
      this.mask = 15;
      this.width = (short)sheet.defaultRowHeightTwips;
      this.setVisible(sheet.isAutoRowHeight());
   }

   public final void copyFrom(CellAttributes other) {
      this.offset = other.offset;
      this.styleFlags = other.styleFlags;
      this.extFlags = other.extFlags;
      this.mask = other.mask;
      this.width = other.width;
   }

   public final void setMarked(boolean isMarked) {
      this.styleFlags = (byte)(isMarked ? this.styleFlags | 32 : this.styleFlags & -33);
   }

   public final void setVisible(boolean flag) {
      // The bit runs opposite to the argument: true clears 0x40 and false sets it.
      this.styleFlags = (byte)(flag ? this.styleFlags & -65 : this.styleFlags | 64);
   }

   public final void markDirty() {
      // -128 as a byte is 0x80, so only the top bit is set.
      this.styleFlags |= -128;
   }

   public final boolean isDirty() {
      return (this.styleFlags & 255 & 128) != 0;
   }

   public final boolean isMarked() {
      return (this.styleFlags & 255 & 32) != 0;
   }

   public final byte getNibble() {
      return (byte)(this.styleFlags & 255 & 15);
   }

   public static boolean isPairCode(int val) {
      return val == 5 || val == 6;
   }

   public static boolean isGroupCode(int flag) {
      return flag == 2 || flag == 8 || flag == 10 || flag == 5 || flag == 6 || flag == 12 || flag == 13;
   }

   /**
    * type is read as a bit set: 1 copies both flag bytes, 2 the offset, 4 the width and 8 the
    * mask, and 15 copies everything. Single-bit codes and 13 have their own cases. Any other value
    * falls to default, which tests each bit, so type 7 copies the flags, offset and width.
    */
   public final void copyFields(CellAttributes other, int type) {
      switch (type) {
         case 2:
            this.offset = other.offset;
            return;
         case 3:
         case 5:
         case 6:
         case 7:
         case 9:
         case 10:
         case 11:
         case 12:
         default:
            if ((type & 2) != 0) {
               this.offset = other.offset;
            }

            if ((type & 1) != 0) {
               this.styleFlags = other.styleFlags;
               this.extFlags = other.extFlags;
            }

            if ((type & 8) != 0) {
               this.mask = other.mask;
            }

            if ((type & 4) != 0) {
               this.width = other.width;
            }
            break;
         case 4:
            this.width = other.width;
            return;
         case 8:
            this.mask = other.mask;
            return;
         case 1:
            this.styleFlags = other.styleFlags;
            this.extFlags = other.extFlags;
            return;
         case 13:
            this.styleFlags = other.styleFlags;
            this.extFlags = other.extFlags;
            this.mask = other.mask;
            this.width = other.width;
            break;
         case 15:
            this.copyFrom(other);
      }
   }

   public static boolean isMarkedByte(byte val) {
      return (val & 255 & 32) != 0;
   }

   /** The byte with its 0x20 flag set or cleared (getWithFlag). */
   public static byte applyFlag(byte val, boolean flag) {
      return getWithFlag(val, flag);
   }

   public static byte getWithFlag(byte val, boolean flag) {
      return (byte)(flag ? (val | 32) : (val & -33));
   }
}
