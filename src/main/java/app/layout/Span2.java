package app.layout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * One row (or column) of a laid-out pivot axis, unpacked from the layout builder's index array:
 * [0] the first level the row fixes, [1] the row kind (0 data, 2..12 subtotal functions, 13 grand
 * total, 14 blank line), [2] the level after the last one it fixes, [3] flags (bit 0, the data
 * field index in bits 1-8, 0x200 subtotal, 0x800 grand total, 0x1000 data field given) and from [4]
 * the item index the row takes at each level.
 */
public final class Span2 {
    public final int start;
    public final int code;
    public final int end;
    /** The level of the row: the first level it fixes. */
    public final int level;
    public final int flags;
    public final int[] indices;
    /** The source records the row stands for. */
    public final ArrayList values;
    /** Whether the row groups its records by the item of one level, and that level. */
    public boolean grouped;
    public int groupIndex = -1;

    public Span2(int[] packed) {
        this(packed, new ArrayList());
    }

    public Span2(int[] packed, ArrayList records) {
        this.start = packed[0];
        this.code = packed[1];
        this.end = packed[2];
        this.level = packed[0];
        this.flags = packed[3];
        this.indices = Arrays.copyOfRange(packed, 4, packed.length);
        this.values = records;
    }

    /** A row without records; groupIndex is the level its records would be grouped by, or -1. */
    public Span2(int[] packed, int groupIndex) {
        this(packed);
        this.groupIndex = groupIndex;
        this.grouped = groupIndex >= 0;
    }

    /** The data field the row shows. */
    public final int firstIndex() {
        return (this.flags & 0xffff) >> 1 & 0xff;
    }

    /** A subtotal or grand total row, not a row of items. */
    public final boolean isTotalRow() {
        return this.code != 0 && this.code != 14;
    }

    /** A subtotal row. */
    public final boolean isUnbounded() {
        return (this.flags & 0x200) != 0;
    }

    /** The grand total row, which stands for every record. */
    public final boolean isFull() {
        return (this.flags & 0x800) != 0;
    }
}
