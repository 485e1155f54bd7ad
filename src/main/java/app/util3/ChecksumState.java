/*
 * Keeps three modes chosen by kind, sharing the value and table fields. Kind 0, and any kind but 1
 * from the int constructor, is a table-driven 32-bit checksum fed by update. Kind 1 is a growing
 * sorted set of distinct ints whose size is value. Kind 2, built from a TrueLiteral, is a
 * BreakPolicy counting how often that stored cursor is met. Each method assumes its own mode's
 * table.
 */
package app.util3;

import java.util.Arrays;

import app.layout.BooleanLiteral;
import app.layout.BreakPolicy;
import app.layout.NumberValue;
import app.layout.ReferenceWalker;
import app.layout.TextCursor;

public final class ChecksumState implements BreakPolicy {

    public int value;
    public Object table;
    public final int kind;

    public ChecksumState(int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                table = new int[8];
                break;
            default:
                this.value = 0;
                table = new int[256];
                for (int i = 0; i < 256; i++) {
                    // Each entry starts with i in the top byte and is shifted left eight times,
                    // xoring 175 after any shift that drops a set top bit.
                    int i2 = i << 24;
                    for (int i3 = 0; i3 < 8; i3++) {
                        i2 = (i2 & Integer.MIN_VALUE) != 0 ? (i2 << 1) ^ 175 : i2 << 1;
                    }
                    ((int[]) table)[i] = i2;
                }
                break;
        }
    }

    public final int getValue() {
        switch (kind) {
            case 0:
                return value;
            default:
                return value;
        }
    }

    public final void update(byte[] array) {
        for (int i = 0, len = array.length; i < len; i++) {
            // The top byte of the running value, xored with the next input byte, picks the table
            // entry, which is then xored into the value shifted left by eight.
            int index = value >>> 24;
            int hashedIndex = array[i] & 0xFF;
            value = ((int[]) table)[hashedIndex ^ index] ^ (value << 8);
        }
    }

    public ChecksumState(BooleanLiteral.TrueLiteral trueLit) {
        kind = 2;
        value = 0;
        table = trueLit;
    }

    public final boolean add(int v) {
        int[] base = (int[]) table;
        int off = 0;
        // value counts the used slots, and a non-negative result means v is already present. For
        // example, base [2, 5] with v 3 gives -2, so r is 1; 5 moves to slot 2, 3 goes into slot 1
        // and value becomes 3.
        int r = Arrays.binarySearch(base, off, off + value, v);
        if (r > -1) {
            return false;
        }
        r = -r - 1;

        int origSize = value;
        int[] tableInts = (int[]) table;
        int numMoved = origSize - r;

        if (r == origSize) {
            if (tableInts.length == origSize) {
                int[] newArray = new int[origSize << 1];
                System.arraycopy(tableInts, 0, newArray, 0, origSize);
                tableInts = newArray;
            }
        } else {
            if (tableInts.length == origSize) {
                int[] newArray = new int[origSize << 1];
                if (r > 0) {
                    System.arraycopy(tableInts, 0, newArray, 0, r);
                }
                System.arraycopy((int[]) table, r, newArray, r + 1, value - r);
                tableInts = newArray;
            } else {
                System.arraycopy(tableInts, r, tableInts, r + 1, numMoved);
            }
        }
        table = tableInts;
        ((int[]) table)[r] = v;
        value++;
        return true;
    }

    @Override
    public final TextCursor lookupAt(TextCursor cursor, ReferenceWalker walker, boolean flag, int count) {
        // Only the identical stored cursor counts, compared by reference; it adds count and
        // returns null, while any other cursor yields falseValue.
        if (cursor != (TextCursor) table) {
            return BooleanLiteral.falseValue;
        }
        value += count;
        return null;
    }

    @Override
    public final boolean accepts(TextCursor cursor, boolean flag) {
        return cursor != (TextCursor) table;
    }

    @Override
    public final TextCursor getResult() {
        switch (value) {
            case 0: return NumberValue.ZERO;
            case 1: return NumberValue.ONE;
            default: return new NumberValue(value);
        }
    }

    @Override
    public final TextCursor nextMatch(ReferenceWalker walker, TextCursor cursor, boolean flag) {
        if (cursor == (TextCursor) table) {
            value++;
            return null;
        }
        return BooleanLiteral.falseValue;
    }
}
