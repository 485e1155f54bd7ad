/*
 * Builds fixed-layout binary records, each with a recordType, a length and a data array inherited
 * from BaseLink, whose initial layout the constructor picks through subType. Writer methods then
 * overwrite or replace data: writePrintSettings, writeFontSizer and setAnchor fill the four 4-byte
 * fields at offsets 4, 8, 12 and 16 of a 20-byte position record, and wrap, used by several
 * setters, swaps data for a header carrying another record's type, length and bytes. Calls that
 * wrap or rewrite replace data, so later writes see the new layout.
 */
package app.layout;

import app.bytes.LittleEndian;

public final class FormatRecord extends BaseLink {

   /**
    * Fixed per constructor: 1 for the boolean form, 5 for the ratio form, 7 for the single-int
    * form, otherwise the given code; writePrintSettings and setPassword branch on it.
    */
   public final int subType;


   /**
    * Bytes 4 to 19 start at zero for the four position ints filled in later.
    */
   public FormatRecord(boolean extended) {
      super();
      this.subType = 1;
      this.recordType = 4175;
      this.length = 20;
      this.data = new byte[this.length];
      if(extended) {
         this.data[0] = 5;
      } else {
         this.data[0] = 2;
      }

      this.data[2] = 2;
   }

   /**
    * Stores a rounded 2-byte value: ratio 2.0 with offset 10 gives floor(512 + 10 + 0.5) = 522,
    * while ratio 0.5 with offset 0 gives floor(128.5) = 128. A ratio of 0 or less leaves both
    * bytes zero.
    */
   public FormatRecord(double ratio, int offset) {
      super();
      this.subType = 5;
      this.recordType = 153;
      this.length = 2;
      this.data = new byte[this.length];
      if(ratio > 0.0D) {
         if(ratio > 1.0D) {
            System.arraycopy(LittleEndian.intToBytes((int)Math.floor(ratio * 256.0D + (double)offset + 0.5D)), 0, this.data, 0, 2);
         } else {
            System.arraycopy(LittleEndian.intToBytes((int)Math.floor(ratio * (double)(offset + 256) + 0.5D)), 0, this.data, 0, 2);
         }
      }

   }

   /**
    * Copies only the first two bytes of intToBytes(value).
    */
   public FormatRecord(int value) {
      super();
      this.subType = 7;
      this.recordType = 4157;
      this.length = 2;
      this.data = new byte[this.length];
      System.arraycopy(LittleEndian.intToBytes(value), 0, this.data, 0, 2);
   }

   /**
    * Subtypes 2, 4 and 8 set only recordType, keeping whatever length and data the superclass
    * constructor left; 5, 7 and unlisted codes share the 34-byte layout.
    */
   public FormatRecord(int subType, int extra) {
      super();
      this.subType = subType;
      switch(subType) {
      case 2:
         this.recordType = 2129;
         return;
      case 3:
         this.recordType = 4099;
         this.length = 12;
         this.data = new byte[this.length];
         this.data[0] = 1;
         this.data[2] = 1;
         this.data[8] = 1;
         return;
      case 4:
         this.recordType = 545;
         return;
      case 5:
      case 7:
      default:
         this.recordType = 171;
         this.length = 34;
         this.data = new byte[this.length];
         this.data[0] = 32;
         this.data[1] = 0;

         // Bytes 2 to 33 are filled with 0xFF.
         for(int index = 2; index < this.length; ++index) {
            this.data[index] = -1;
         }

         return;
      case 6:
         this.recordType = 549;
         this.length = 4;
         this.data = new byte[]{(byte)0, (byte)0, (byte)-1, (byte)0};
         return;
      case 8:
         this.recordType = 47;
      }
   }

   /**
    * On a subType-1 record the position goes into its own data; any other subtype builds a
    * subType-1 record, fills that and wraps it, so this record's data becomes the wrapper.
    */
   public final void writePrintSettings(PrintSettings settings) {
      switch(this.subType) {
      case 1:
         if(!settings.isLinked() && !settings.isEmbedded()) {
            System.arraycopy(LittleEndian.intToBytes(settings.x), 0, this.data, 4, 4);
            System.arraycopy(LittleEndian.intToBytes(settings.y), 0, this.data, 8, 4);
         } else {
            // size relative to the chart, in thousandths
            int spanX = settings.right - settings.left;
            int spanY = settings.bottom - settings.top;
            ChartAxis axis = settings.owner;
            float scaledX = axis.chart.extents.getExtent(true) * spanX / 4000.0F;
            Chart chart = axis.chart;
            float scaledY = chart.extents.getExtent(false) * spanY / 4000.0F;
            WidgetState state = chart.state;
            int x = state.width;
            Extents extents = chart.extents;
            float fullX = extents.getExtent(true) * x / 4000.0F;
            int w = state.height;
            float fullY = extents.getExtent(false) * w / 4000.0F;
            // The extent factors cancel, so the stored value is spanX * 1000 / state.width, rounded: a
            // span of 500 over 2000 gives 250. A zero state.width gives an infinite or NaN quotient,
            // which the int cast turns into Integer.MAX_VALUE or 0.
            System.arraycopy(LittleEndian.intToBytes((int)(scaledX * 1000.0F / fullX + 0.5)), 0, this.data, 4, 4);
            System.arraycopy(LittleEndian.intToBytes((int)(scaledY * 1000.0F / fullY + 0.5)), 0, this.data, 8, 4);
         }

         System.arraycopy(LittleEndian.intToBytes(settings.width), 0, this.data, 12, 4);
         System.arraycopy(LittleEndian.intToBytes(settings.height), 0, this.data, 16, 4);
         return;
      default:
         // The nested record is subType 1, so the recursive call takes the first branch and
         // recursion stops after one level.
         FormatRecord record = new FormatRecord(false);
         record.writePrintSettings(settings);
         this.wrap(record);
      }
   }

   /**
    * Anchor type 3 when linked or embedded stores the raw spans; type 4 with a sheet owner stores
    * spans scaled to thousandths of the chart state's size and then rotated; every other case
    * stores x and y unchanged.
    */
   public final void writeFontSizer(FontSizer sizer) {
      if(sizer.anchorType == 3 && (sizer.isLinked() || sizer.isEmbedded())) {
         int spanX = sizer.right - sizer.left;
         int spanY = sizer.bottom - sizer.top;
         System.arraycopy(LittleEndian.intToBytes(spanX), 0, this.data, 4, 4);
         System.arraycopy(LittleEndian.intToBytes(spanY), 0, this.data, 8, 4);
      } else if(sizer.anchorType == 4 && (sizer.isLinked() || sizer.isEmbedded())) {
         ChartAxis axis = sizer.sheetOwner;
         if(axis != null) {
            int spanX = sizer.right - sizer.left;
            int spanY = sizer.bottom - sizer.top;
            Chart chart = axis.chart;
            float scaledX = chart.extents.getExtent(true) * spanX / 4000.0F;
            float scaledY = chart.extents.getExtent(false) * spanY / 4000.0F;
            WidgetState state = chart.state;
            int x = state.width;
            Extents extents = chart.extents;
            float fullX = extents.getExtent(true) * x / 4000.0F;
            int w = state.height;
            float fullY = extents.getExtent(false) * w / 4000.0F;
            int first = (int)(scaledX * 1000.0F / fullX + 0.5);
            int second = (int)(scaledY * 1000.0F / fullY + 0.5);
            int swap;
            // swap and negate the two values according to the axis rotation
            switch(axis.rotation) {
            case 0:
               swap = -second;
               second = first;
               first = swap;
               break;
            case 1:
               first = -first;
               swap = -second;
               second = first;
               first = swap;
               break;
            case 2:
               break;
            case 3:
               second = -second;
               break;
            default:
               first = 0;
               second = 0;
            }

            System.arraycopy(LittleEndian.intToBytes(second), 0, this.data, 4, 4);
            System.arraycopy(LittleEndian.intToBytes(first), 0, this.data, 8, 4);
         } else {
            System.arraycopy(LittleEndian.intToBytes(sizer.x), 0, this.data, 4, 4);
            System.arraycopy(LittleEndian.intToBytes(sizer.y), 0, this.data, 8, 4);
         }
      } else {
         System.arraycopy(LittleEndian.intToBytes(sizer.x), 0, this.data, 4, 4);
         System.arraycopy(LittleEndian.intToBytes(sizer.y), 0, this.data, 8, 4);
      }

      // A zero width writes the fixed bytes 25 and 23 at offsets 12 and 16 instead of a size.
      if(sizer.width == 0) {
         this.data[12] = 25;
         this.data[16] = 23;
      } else {
         int width = sizer.width;
         int height = sizer.height;
         // Here only a zero height can lead to recalculation; the parent is recalculated and both
         // sizes are read again before writing.
         if(sizer.width == 0 || height == 0) {
            sizer.parent.recalculate(false);
            width = sizer.width;
            height = sizer.height;
         }

         System.arraycopy(LittleEndian.intToBytes(width), 0, this.data, 12, 4);
         System.arraycopy(LittleEndian.intToBytes(height), 0, this.data, 16, 4);
      }
   }

   /**
    * subType 2 wraps a text record of the password; every other subtype replaces data with six
    * bytes, zero at 0 to 1, then the two-byte hash key and verifier. In that branch a null
    * password throws NullPointerException at toCharArray.
    */
   public final void setPassword(String password) {
      switch(this.subType) {
      case 2:
         this.wrap(new BiffRecord(password));
         return;
      default:
         this.length = 6;
         this.data = new byte[this.length];
         System.arraycopy(LittleEndian.intToBytes(KeyScrambler.hashKey(password.toCharArray())), 0, this.data, 2, 2);
         System.arraycopy(LittleEndian.intToBytes(KeyScrambler.hashVerifier(password.toCharArray())), 0, this.data, 4, 2);
      }
   }

   // Embeds the type, length and data of another record after a fixed header.
   public final void wrap(BaseLink inner) {
      // Inner records shorter than 4 bytes still get a 12-byte buffer whose tail stays zero;
      // longer ones get exactly 8 header bytes more, so 20 gives 28. The short cast makes a sum
      // above 32767 negative, so the array allocation then throws.
      if(inner.length < 4) {
         this.length = 12;
      } else {
         this.length = (short)(inner.length + 8);
      }

      this.data = new byte[this.length];
      this.data[0] = 81;
      this.data[1] = 8;
      System.arraycopy(LittleEndian.shortToBytes(inner.recordType), 0, this.data, 4, 2);
      System.arraycopy(LittleEndian.shortToBytes(inner.length), 0, this.data, 6, 2);
      System.arraycopy(inner.data, 0, this.data, 8, inner.length);
   }

   /**
    * Each of salt, verifier and verifierHash must hold at least 16 bytes, else arraycopy throws;
    * only their first 16 bytes are copied.
    */
   public final void writeEncryptionHeader(EncryptionInfo info) {
      this.length = 54;
      this.data = new byte[this.length];
      this.data[0] = 1;
      this.data[2] = 1;
      this.data[4] = 1;
      System.arraycopy(info.salt, 0, this.data, 6, 16);
      System.arraycopy(info.verifier, 0, this.data, 22, 16);
      System.arraycopy(info.verifierHash, 0, this.data, 38, 16);
   }

   /**
    * Same layout that wrap produces, with an inner length of zero and no inner data.
    */
   public final void writeEmptyRecord() {
      this.length = 12;
      this.data = new byte[]{(byte)81, (byte)8, (byte)0, (byte)0, (byte)51, (byte)16, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0};
   }

   /** Wraps another record (wrap), as the chart writer reuses one wrapper for a label's records. */
   public final void copyFrom(BaseLink inner) {
      this.wrap(inner);
   }

   /** Wraps an empty block start (writeEmptyRecord). */
   public final void setDefaults() {
      this.writeEmptyRecord();
   }

   /** Wraps the position record of a label: its place (left, top) and size (width, height). */
   public final void setAnchor(WidgetState label) {
      // Unlike writePrintSettings, the label's left, top, width and height are stored unscaled.
      FormatRecord position = new FormatRecord(false);
      System.arraycopy(LittleEndian.intToBytes(label.left), 0, position.data, 4, 4);
      System.arraycopy(LittleEndian.intToBytes(label.top), 0, position.data, 8, 4);
      System.arraycopy(LittleEndian.intToBytes(label.width), 0, position.data, 12, 4);
      System.arraycopy(LittleEndian.intToBytes(label.height), 0, position.data, 16, 4);
      this.wrap(position);
   }

   /** Wraps a label's text record. */
   public final void setStringValue(String text) {
      this.wrap(new BiffRecord(text));
   }

   /** The FILEPASS record's RC4 header (writeEncryptionHeader), as the workbook writer sets it. */
   public final void setPalette(KeyInfo info) {
      this.writeEncryptionHeader(info);
   }

   /** writeFontSizer: a title's position record. */
   public final void setOffsets(FontSizer title) {
      this.writeFontSizer(title);
   }
}
