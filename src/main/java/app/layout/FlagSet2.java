/*
 * Packs paragraph-like attributes into bit fields of flags: alignment in bits 0–3 and level in
 * bits 4–7. Single bits hold locked (256), bold (512), italic (1024), underline (2048), strike
 * (4096) and hidden (16384), and bit 0 of extraFlags is a separate switch. The class also carries
 * the plain fields of a pivot field filter. The entries and labels fields are the same list object
 * as tabStops.
 */
package app.layout;

import java.util.ArrayList;

public final class FlagSet2 {
    public byte alignment;
    public byte leftIndent;
    public byte rightIndent;
    public byte firstIndent;
    public byte spacing;
    public final ArrayList tabStops;
    public boolean bold;
    public byte level;
    public int extraFlags;
    /**
     * Starts at 528, which is the bold bit 512 plus 16 in the level field. So getLevel() reports
     * 1, getAlignment() reports 0 and isBold() is true. The separate bold and level fields are not
     * tied to these bits.
     */
    public int flags;
    // A filter of a pivot field: its type, the data field (measure) and the values it compares
    // with.
    public int type;
    public int scope;
    public int measure;
    public int order;
    public String name;
    public String description;
    public Object firstValue;
    public Object secondValue;

    public FlagSet2() {
        this.bold = false;
        this.tabStops = new ArrayList();
        this.entries = this.tabStops;
        this.labels = this.tabStops;
        this.level = (byte) -1;
        this.flags = 528;
        this.extraFlags = 0;
    }

    public final boolean isLocked() {
        // Every getter masks with 65535, so bits above the low 16 never affect the result.
        return (65535 & this.flags & 256) != 0;
    }

    public final void setLocked(boolean value) {
        this.flags = value ? this.flags | 256 : this.flags & -257;
    }

    public final void setAlignment(byte value) {
        // Clears the previous alignment bits (0–3) before storing the new value.
        this.flags = (this.flags & -16) | (value & 15);
    }

    public final byte getAlignment() {
        return (byte) (this.flags & 65535 & 15);
    }

    public final boolean isBold() {
        return (65535 & this.flags & 512) != 0;
    }

    public final void setBold(boolean value) {
        this.flags = value ? this.flags | 512 : this.flags & -513;
    }

    public final boolean isItalic() {
        return (65535 & this.flags & 1024) != 0;
    }

    public final void setItalic(boolean value) {
        this.flags = value ? this.flags | 1024 : this.flags & -1025;
    }

    public final boolean isUnderline() {
        return (65535 & this.flags & 2048) != 0;
    }

    public final void setUnderline(boolean value) {
        this.flags = value ? this.flags | 2048 : this.flags & -2049;
    }

    public final boolean isStrike() {
        return (65535 & this.flags & 4096) != 0;
    }

    public final void setStrike(boolean value) {
        this.flags = value ? this.flags | 4096 : this.flags & -4097;
    }

    public final void setHidden(boolean value) {
        this.flags = value ? this.flags | 16384 : this.flags & -16385;
    }

    public final void setLevel(byte value) {
        // Keeps every low bit except bits 4–7 (mask 65295, which also drops bits 16 and up) and
        // ORs in the value shifted left by 4. Values 0–15 fit the field; larger ones also set bits
        // 8–11. Example: value 3 on 528 gives 528 & 65295 = 512, then 512 | 48 = 560.
        this.flags = ((value & 255) << 4) | (this.flags & 65295);
    }

    public final byte getLevel() {
        return (byte) ((this.flags & 65535 & 240) >> 4);
    }

    public final boolean isExtraFlag() {
        return (this.extraFlags & 65535 & 1) != 0;
    }

    public final void setExtraFlag(boolean value) {
        this.extraFlags = value ? this.extraFlags | 1 : this.extraFlags & -2;
    }

    /** The rule's filters (tabStops), as the pivot table writer reads them. */
    public final ArrayList entries;

    /** The rule's filters (tabStops), as the .xls pivot cache writer reads them. */
    public final ArrayList labels;
}
