/*
 * Serves two separate roles through the same two fields. Built from an int array, it keeps running
 * totals of item sizes, with every item past the array sized by position, and answers size,
 * range-sum and cursor-move queries. Built from an InputStream, it reads little-endian values and
 * counts the bytes consumed in position.
 */
package app.layout;

import app.image.PaletteColor;
import app.io.StreamUtil;
import java.io.IOException;
import java.io.InputStream;

public final class ByteStreamReader implements Seekable2 {
   /**
    * Default size of items past the array, or of every item when there is no array, in the sizes
    * form; running byte count in the stream form.
    */
   public int position;
   /**
    * Either the running-total int array or the InputStream, depending on the constructor; each
    * method casts it to the type it expects.
    */
   public Object source;

   public ByteStreamReader() {
   }

   public ByteStreamReader(int[] sizes, int defaultSize) {
      this.position = defaultSize;
      this.source = sizes;

      // Turn the sizes into running totals.
      for(int i = 1; i < sizes.length; ++i) {
         // Rewrites the caller's array in place: sizes {3,4,5} become running totals {3,7,12}, so
         // ends[i] is the position just after item i.
         sizes[i] += sizes[i - 1];
      }

   }

   public ByteStreamReader(InputStream stream) {
      this.source = stream;
   }

   @Override
   public final void seek(int[] state) {
      // state holds the item index, the offset into that item and a signed distance to move; on
      // return state[2] is what remains of the reached item.
      int index = state[0];
      int offset = state[2];
      if (offset < 0) {
         int remaining = -offset - state[1];
         if (remaining <= 0) {
            // The target lies in the current item, so the cursor restarts at the item's start and
            // moves forward: offset 7 with move -3 becomes a forward move of 4.
            state[2] = -remaining;
            state[1] = 0;
            this.seek(state);
            return;
         }

         int previous = index - 1;
         if (previous < 0) {
            state[1] = 0;
            int[] ends = (int[])this.source;
            state[2] = ends == null ? this.position : ends[0];
            return;
         }

         int[] ends = (int[])this.source;
         if (ends == null) {
            int unit = this.position;
            if (unit == 0) {
               return;
            }

            // With uniform items, unit 10 and remaining 25 give steps 2 and rest 5, landing in
            // item previous-2 at offset 5 with 5 left; overshooting item 0 clamps to its start.
            int steps = (remaining - 1) / unit;
            if (steps > previous) {
               state[0] = 0;
               state[1] = 0;
               state[2] = unit;
            } else {
               int rest = remaining - steps * unit;
               state[0] = previous - steps;
               state[1] = unit - rest;
               state[2] = rest;
            }

            return;
         }

         // Steps back through the default-size items after the array first; only if the target
         // reaches the array is their span subtracted, or nothing when the default size is 0, and
         // the scan continues from the last total.
         if (previous >= ends.length) {
            int unit = this.position;
            if (unit != 0) {
               int steps = (remaining - 1) / unit;
               int target = previous - steps;
               if (target >= ends.length) {
                  int rest = remaining - steps * unit;
                  state[0] = target;
                  state[1] = unit - rest;
                  state[2] = rest;
                  return;
               }

               remaining -= (previous - ends.length + 1) * unit;
            }

            previous = ends.length - 1;
         }

         int end = ends[previous] - remaining;
         if (end <= 0) {
            state[0] = 0;
            state[1] = 0;
            state[2] = ends[0];
            return;
         }

         // A target equal to ends[i] lands at offset 0 of item i+1.
         for(int i = previous - 1; i > -1; --i) {
            if (end >= ends[i]) {
               int next = state[0] = i + 1;
               state[1] = end - ends[i];
               state[2] = ends[next] - end;
               return;
            }
         }

         state[0] = 0;
         state[1] = end;
         state[2] = ends[0] - end;
      } else {
         int total = state[1] + offset;
         int[] ends = (int[])this.source;
         if (ends != null && index < ends.length) {
            if (index > 0) {
               total += ends[index - 1];
            }

            while(index < ends.length) {
               // A total equal to an item's end stays in that item with 0 left, rather than moving
               // to the next item's start.
               if (total <= ends[index]) {
                  state[0] = index;
                  state[1] = index > 0 ? total - ends[index - 1] : total;
                  state[2] = ends[index] - total;
                  return;
               }

               ++index;
            }

            total -= ends[ends.length - 1];
         }

         int unit = this.position;
         // Zero-size items absorb nothing, so the index stays and the unused distance comes back
         // negated.
         if (unit == 0) {
            state[0] = index;
            state[1] = total;
            state[2] = -total;
            return;
         }

         // With unit 10, total 25 gives steps 2, offset 5 and 5 left; total 0 gives offset 0 and
         // 10 left, because (0-1)/10 truncates to 0.
         int steps = (total - 1) / unit;
         int rest = total - steps * unit;
         state[0] = index + steps;
         state[1] = rest;
         state[2] = unit - rest;
      }

   }

   @Override
   public final int valueAt(int index) {
      int[] ends = (int[])this.source;
      // The size comes from neighbouring running totals, or is the default size past the array.
      return ends != null && index < ends.length ? (index > 0 ? ends[index] - ends[index - 1] : ends[0]) : this.position;
   }

   @Override
   public final int rangeSum(int from, int to) {
      // The sum is inclusive: with sizes {3,4,5} and default 2, rangeSum(1,4) = (12-3) + 2*2 = 13.
      int[] ends = (int[])this.source;
      if (ends != null) {
         if (to < ends.length) {
            return from == 0 ? ends[to] : ends[to] - ends[from - 1];
         }

         if (from == 0) {
            int unit = this.position;
            if (unit == 0) {
               return ends[ends.length - 1];
            }

            int known = ends[ends.length - 1];
            return (to - ends.length + 1) * unit + known;
         }

         if (from < ends.length) {
            int unit = this.position;
            if (unit == 0) {
               return ends[ends.length - 1] - ends[from - 1];
            }

            int known = ends[ends.length - 1] - ends[from - 1];
            return (to - ends.length + 1) * unit + known;
         }
      }

      int unit = this.position;
      if (unit == 0) {
         return 0;
      }

      return (to - from + 1) * unit;
   }

   public final PaletteColor readTriple() throws IOException {
      // Four bytes are consumed, but only the first three reach the colour.
      int first = this.readUnsignedByte();
      int second = this.readUnsignedByte();
      int third = this.readUnsignedByte();
      this.readUnsignedByte();
      return new PaletteColor(first, second, third);
   }

   public final int readInt() throws IOException {
      this.position += 4;
      int value = ((InputStream)this.source).read();
      // End of stream on the first byte gives 0; the first byte read is the least significant.
      if (value < 0) {
         return 0;
      } else {
         value += ((InputStream)this.source).read() << 8;
         value += ((InputStream)this.source).read() << 16;
         return value + (((InputStream)this.source).read() << 24);
      }
   }

   public final void skipBytes(int count) throws IOException {
      this.position += count;
      StreamUtil.skipFully(count, (InputStream)this.source);
   }

   public final int readShort() throws IOException {
      int value = this.readUnsignedShort();
      // Sign-extends the 16-bit value: 65534 becomes -2.
      return value > 32767 ? value - 65536 : value;
   }

   public final int readUnsignedByte() throws IOException {
      ++this.position;
      // A -1 from read at end of stream becomes 255 through the mask.
      return ((InputStream)this.source).read() & 255;
   }

   public final int readUnsignedShort() throws IOException {
      this.position += 2;
      int value = ((InputStream)this.source).read();
      // The first byte is the low one, and the mask keeps the sum to 16 bits.
      return value < 0 ? 0 : (value + (((InputStream)this.source).read() << 8) & '\uffff');
   }
}
