/*
 * Serves two uses over one values field: a list of doubles grown by capacity, and a byte buffer
 * whose header writeHeader lays out. get, append and appendRepeat cast values to double[], so they
 * work only after the (initialSize, growthIncrement) constructor. writeHeader replaces values with
 * a new byte array and reuses size and capacity as offsets into it.
 */
package app.layout;

import app.util.ListUtil;
import java.util.Arrays;

public final class GrowableBuffer {

    public Object values;
    public int size;
    public int capacity;

    public GrowableBuffer(int mode) {

        // Any mode other than 1 leaves values null.
        if (mode != 1) {
            return;
        }
        values = new int[256];
    }

    /**
     * capacity starts at growthIncrement; growth falls back to doubling when that is below 1.
     */
    public GrowableBuffer(int initialSize, int growthIncrement) {

        size = 0;
        values = new double[initialSize];
        capacity = growthIncrement;
    }

    public GrowableBuffer(byte[] buf) {
        values = buf;
    }

    public final double get(int index) {
        return ((double[]) values)[index];
    }

    /**
     * Grows by capacity when positive, else by size (at least 1): 8 full slots grow to 16.
     */
    public final void append(double val) {

        if (size == ((double[]) values).length) {
            final double[] src = (double[]) values;
            int growBy = capacity ;
            if (capacity < 1) {
                growBy = Math.max(size, 1);
            }
            final double[] target = new double[growBy + size];
            System.arraycopy(src, 0, target, 0, size);
            values = target;
        }

        ((double[]) values)[size++] = val;
    }

    public final void appendRepeat(double val, int count) {

        if (size + count > ((double[]) values).length) {
            final double[] src = (double[]) values;
            int growBy = capacity;
            if (capacity < 1) {
                growBy = size;
            }

            // When the step would not cover count, count is added: with 8 full slots, capacity 0
            // and count 10 the array grows by 18, to 26 slots; with count 3 it grows by 8.
            if (growBy <= count) {
                growBy += count;
            }
            final double[] target = new double[growBy + size];
            System.arraycopy(src, 0, target, 0, size);
            values = target;
        }

        Arrays.fill((double[]) values, size, size + count, val);
        size += count;
    }

    /** writeHeader under the name the token rewriter calls. */
    public final void finish(ParseContext context, final boolean direct) {
        writeHeader(context, direct);
    }

    /**
     * Takes capacity and size as two block lengths and, after laying out the header, leaves
     * capacity at the first block's start and size just past it. Neither direct nor compact,
     * capacity 10 and size 6 give 24 bytes, with 10 at offset 0 and 6 at offset 14, capacity 4 and
     * size 18.
     */
    public final void writeHeader(ParseContext context, final boolean direct) {

        if (context.volatileFormula) {
            capacity += 4;
        }
        if (direct) {
            values = new byte[capacity + size];

            size = capacity;

            capacity = 0;
        } else if (context.compact) {
            values = new byte[capacity + 2 + size];

            ListUtil.writeShort(0, (short) (capacity), (byte[]) values);

            size = capacity + 2;

            capacity = 2;
        } else {
            values = new byte[capacity + 8 + size];

            ListUtil.writeInt((byte[]) values, 0, capacity);

            ListUtil.writeInt((byte[]) values, capacity + 4, size);

            size = capacity + 8;

            capacity = 4;
        }

        // The two marker bytes go at the first block's start and capacity moves past three bytes.
        // With capacity 10 and size 6 in the 8-byte layout, 14 is written at offset 0 and the
        // markers at 4 and 5, leaving capacity 7.
        if (context.volatileFormula) {

            ((byte[]) values)[capacity] = (byte) 0x19;
            ((byte[]) values)[capacity + 1] = (byte) 0x01;

            capacity += 3;
        }
    }
}
