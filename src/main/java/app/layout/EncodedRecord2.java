/*
 * Builds byte payloads for records that carry a type code, a length and a data buffer, choosing
 * the layout from the kind set at construction. Constructors fill fixed layouts from a Group's
 * ranges or a ViewBounds, or pick a type code and preset buffer for a bare kind; setValue and
 * initDefaults then patch those buffers. computeSegments turns ranges into run entries and
 * replaces the buffer only when more than one run results, while the static helpers resolve colour
 * indices from a format.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.util.ListUtil;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public final class EncodedRecord2 extends BaseLink {
   /**
    * The Group and ViewBounds constructors set 1 and 3; the int constructor keeps the given
    * number, and setValue treats 0 specially.
    */
   public final int kind;

   public EncodedRecord2(Group group) {
      this.kind = 1;
      this.recordType = 174;
      this.length = 8;
      ArrayList ranges = group.items2;
      int count;
      if (ranges != null && ranges.size() > 0) {
         count = group.items2.size();
         // Eight bytes per range follow the 8-byte header, so three ranges give a length of 32.
         this.length += (short)(count * 8);
      } else {
         count = 0;
      }

      this.data = new byte[this.length];
      // The header holds the group index, start, end and range count, each as a two-byte field.
      System.arraycopy(LittleEndian.intToBytes(group.getIndex()), 0, this.data, 0, 2);
      System.arraycopy(LittleEndian.intToBytes(group.start), 0, this.data, 2, 2);
      System.arraycopy(LittleEndian.intToBytes(group.end), 0, this.data, 4, 2);
      System.arraycopy(LittleEndian.intToBytes(count), 0, this.data, 6, 2);
      if (count != 0) {
         int offset = 8;
         for(int i = 0; i < count; ++i) {
            CellRange2 range = (CellRange2)group.items2.get(i);
            // Each range is written as min row, max row, min column, max column.
            System.arraycopy(LittleEndian.intToBytes(range.minRow), 0, this.data, offset + 0, 2);
            System.arraycopy(LittleEndian.intToBytes(range.maxRow), 0, this.data, offset + 2, 2);
            System.arraycopy(LittleEndian.intToBytes(range.minColumn), 0, this.data, offset + 4, 2);
            System.arraycopy(LittleEndian.intToBytes(range.maxColumn), 0, this.data, offset + 6, 2);
            offset += 8;
         }
      }

   }

   public EncodedRecord2(ViewBounds bounds) {
      this.kind = 3;
      this.recordType = 246;
      this.length = 8;
      this.data = new byte[this.length];
      System.arraycopy(LittleEndian.intToBytes(bounds.minValue), 0, this.data, 0, 2);
      System.arraycopy(LittleEndian.intToBytes(bounds.maxValue), 0, this.data, 2, 2);
      System.arraycopy(LittleEndian.intToBytes(bounds.limit), 0, this.data, 4, 2);
      // Without a cache the last two bytes stay zero.
      if (bounds.cache != null) {
         System.arraycopy(LittleEndian.intToBytes(bounds.getCache().getIndex()), 0, this.data, 6, 2);
      }

   }

   public EncodedRecord2(int kind) {
      this.kind = kind;
      if (kind != 2) {
         if (kind != 4) {
            if (kind != 5) {
               if (kind != 6) {
                  if (kind != 7) {
                     // Any kind not listed gets this type code, with length and data left as they
                     // were.
                     this.recordType = 2132;
                  } else {
                     this.recordType = 10;
                     this.length = 0;
                  }
               } else {
                  this.recordType = 224;
                  this.length = 20;
                  this.data = new byte[20];
                  // initDefaults relies on the 20-byte buffer allocated just above.
                  this.initDefaults();
               }
            } else {
               this.recordType = 4176;
            }
         } else {
            this.recordType = 438;
            this.length = 18;
            this.data = new byte[18];
            this.data[1] = 2;
         }
      } else {
         this.recordType = 4159;
         this.length = 2;
         this.data = new byte[2];
         this.data[0] = 1;
      }

   }

   public static int decodeDefault(CellFormat2 format, Colour colour, boolean[] flags) {
      flags[0] = true;
      // Sets flags[0] before resolving, and passes 64 with the format's workbook.
      return colour.resolveIndex(format.workbook, 64, true, flags);
   }

   public static int decodeVariant(CellFormat2 format, boolean[] flags) {
      int variant = format.getPatternType();
      flags[0] = true;
      // Pattern type 0 returns 64 without touching the colour; type 1 resolves with 65 and any
      // other type with 64.
      if (variant == 0) {
         return 64;
      } else if (variant == 1) {
         return format.colour.resolveIndex(format.workbook, 65, true, flags);
      } else {
         Colour colour = format.colour;
         Workbook2 workbook = format.workbook;
         return colour.resolveIndex(workbook, 64, true, flags);
      }
   }

   public final int computeSegments(ArrayList ranges, int end, int defaultValue) {
      Collections.sort(ranges, new SegmentComparator(0));
      ArrayList segments = new ArrayList();
      Collections.sort(ranges, new SegmentComparator(0));
      Iterator iterator = ranges.iterator();
      int covered = 0;

      while (iterator.hasNext()) {
         ClassEnv range = (ClassEnv)iterator.next();
         // A range starting inside ground already covered is dropped if it also ends there;
         // otherwise a default-valued segment starts at the covered point and covered jumps to the
         // range's end.
         if (range.start < covered) {
            if (range.start + range.length <= covered) {
               continue;
            }

            Segment gap = new Segment();
            gap.start = covered;
            gap.value = defaultValue;
            ListUtil.append(gap, segments);
         } else {
            // Uncovered ground before a range becomes a default-valued segment.
            if (range.start > covered) {
               Segment gap = new Segment();
               gap.start = covered;
               gap.value = defaultValue;
               ListUtil.append(gap, segments);
            }

            Segment segment = new Segment();
            segment.start = range.start;
            if (range.format == null) {
               segment.value = defaultValue;
            } else {
               segment.value = range.resolve().value;
            }

            ListUtil.append(segment, segments);
         }

         covered = range.start + range.length;
      }

      if (covered < end) {
         Segment tail = new Segment();
         tail.start = covered;
         tail.value = defaultValue;
         ListUtil.append(tail, segments);
      }

      // A closing entry at end is always added, so an empty list with end above 0 yields two
      // segments.
      Segment last = new Segment();
      last.start = end;
      last.value = defaultValue;
      ListUtil.append(last, segments);
      int count = segments.size();
      // Two entries mean a single run, so its value is returned and data is left unchanged.
      // Example: one range (start 2, length 3, value 7), end 10, default 0 gives
      // (0,0),(2,7),(5,0),(10,0), a length of 18 and a return of -1.
      if (count == 2) {
         return ((Segment)segments.get(0)).value;
      } else {
         this.length = (short)(count * 4 + 2);
         this.data = new byte[this.length];
         System.arraycopy(LittleEndian.shortToBytes((short)count), 0, this.data, 0, 2);
         int offset = 2;

         for(Iterator entries = segments.iterator(); entries.hasNext(); offset += 4) {
            Segment entry = (Segment)entries.next();
            System.arraycopy(LittleEndian.shortToBytes((short)entry.start), 0, this.data, offset, 2);
            System.arraycopy(LittleEndian.shortToBytes((short)entry.value), 0, this.data, offset + 2, 2);
         }

         return -1;
      }
   }

   public final void setValue(int value) {
      byte[] bytes;
      switch(this.kind) {
      case 0:
         // Kind 0 replaces data with a fresh 12-byte buffer of fixed bytes plus the low byte of
         // value.
         this.length = 12;
         this.data = new byte[this.length];
         bytes = this.data;
         bytes[0] = 84;
         bytes[1] = 8;
         bytes[4] = (byte)value;
         if (value == 17) {
            bytes[8] = 9;
            return;
         }
         break;
      default:
         // Other kinds write the low 16 bits into the existing first two data bytes, and only when
         // those bits are non-zero; data must already hold at least two bytes.
         if ((65535 & value) != 0) {
            System.arraycopy(LittleEndian.intToBytes(value), 0, this.data, 0, 2);
            return;
         }
      }

   }

   public final void initDefaults() {
      // Clears the whole buffer before setting fixed bytes; writing index 19 needs at least 20
      // bytes.
      Arrays.fill(this.data, 0, 0 + this.data.length, (byte)0);
      byte[] bytes = this.data;
      bytes[4] = -11;
      bytes[5] = -1;
      bytes[6] = 32;
      bytes[9] = -8;
      bytes[18] = -64;
      bytes[19] = 32;
   }

   /** computeSegments, as the chart series writer names it: the text runs of a label. */
   public final int buildIndicators(ArrayList ranges, int end, int defaultValue) {
      // Delegates unchanged, so the return contract is the same: the single run's value, or -1
      // after data has been rewritten.
      return computeSegments(ranges, end, defaultValue);
   }
}
