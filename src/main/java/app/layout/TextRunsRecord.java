package app.layout;

import app.bytes.LittleEndian;

/**
 * The rule of a pivot format (SXRULE, 0xF0) from its pivot area: the dimension (bits 4-7 of the
 * area's flags) at 0, the field at 1, the flags at 2 (the axis in bits 0-3, the rule type in bits
 * 4-7, the area's own flags from bit 8 on: 0x100 part of the table, 0x200 data only, 0x400 labels
 * only, 0x800 and 0x1000 the grand totals, 0x4000 cache based), the count of filters at 6 and, for
 * part of the table, its first and last row and column at 8..11.
 */
public final class TextRunsRecord extends BaseLink {
    public TextRunsRecord(FlagSet2 rule) {
        this.recordType = (short) 0xF0;
        this.data = new byte[this.length = 12];
        this.data[0] = rule.getLevel();
        this.data[1] = rule.level;
        System.arraycopy(LittleEndian.shortToBytes((short) (rule.flags & 0xFF0F | (rule.alignment & 15) << 4)), 0, this.data, 2, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) rule.entries.size()), 0, this.data, 6, 2);
        if (rule.isLocked()) {
            this.data[8] = rule.leftIndent;
            this.data[9] = rule.rightIndent;
            this.data[10] = rule.firstIndent;
            this.data[11] = rule.spacing;
        }
    }
}
