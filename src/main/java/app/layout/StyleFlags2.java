/*
 * Holds fourteen boolean flags that setFlags and getFlags unpack from and pack into a 16-bit word,
 * a mask built up by addMask, and a bits word whose low ten bits hold a level and whose bit 1024
 * marks compression. The pivot fields below are plain state read and written directly.
 */
package app.layout;

import java.util.ArrayList;

public final class StyleFlags2 {
    public int mask;
    public int bits;
    public ArrayList entries = new ArrayList<>();
    public final ArrayList records = new ArrayList<>();
    public boolean readOnly;
    public boolean hidden;
    public boolean locked;
    public boolean archived;
    public boolean temporary;
    public boolean system;
    public boolean encrypted;
    public boolean compressed;
    public boolean marked;
    public boolean signed;
    public boolean dirty;
    public boolean linked;
    public boolean pinned;
    public boolean deleted;
    public boolean secured;
    public boolean shared;
    // A reference to pivot items: the field (its level bits), the item indices it selects and what
    // part of the table it names.
    public ArrayList indices = new ArrayList();
    public ArrayList names = new ArrayList();
    public int kind;
    public int itemCount;
    public int fieldRef;
    public int axis;
    public int flags;
    public int dataIndex;
    public boolean grandRow;
    public boolean grandColumn;
    public boolean cacheIndex;
    public boolean relative;
    public boolean dataOnly;
    public boolean labelOnly;
    public int selectionType;
    public boolean sticky;
    public int offset;
    public int selectionIndex;

    /**
     * bits starts at 1024, so a new instance reports isCompressed true and level 0; secured,
     * shared and the pivot fields keep Java defaults.
     */
    public StyleFlags2() {
        this.bits = 1024;
        this.readOnly = false;
        this.hidden = false;
        this.locked = false;
        this.archived = false;
        this.temporary = false;
        this.system = false;
        this.encrypted = false;
        this.compressed = false;
        this.marked = false;
        this.signed = false;
        this.dirty = false;
        this.linked = false;
        this.pinned = false;
        this.deleted = false;
    }

    public final void setFlags(int i) {
        // Every mapped flag is cleared first, so a bit absent from the argument turns its flag
        // off; secured and shared are never touched.
        this.readOnly = false;
        this.hidden = false;
        this.locked = false;
        this.archived = false;
        this.temporary = false;
        this.system = false;
        this.encrypted = false;
        this.compressed = false;
        this.marked = false;
        this.signed = false;
        this.dirty = false;
        this.linked = false;
        this.pinned = false;
        this.deleted = false;
        // Only the low 16 bits count and bit 8192 has no flag, so setFlags(0x2005) sets readOnly
        // and locked, and a following getFlags returns 5.
        int i2 = i & 65535;
        if ((i2 & 1) > 0) {
            this.readOnly = true;
        }
        if ((i2 & 2) > 0) {
            this.hidden = true;
        }
        if ((i2 & 4) > 0) {
            this.locked = true;
        }
        if ((i2 & 8) > 0) {
            this.archived = true;
        }
        if ((i2 & 16) > 0) {
            this.temporary = true;
        }
        if ((i2 & 32) > 0) {
            this.system = true;
        }
        if ((i2 & 64) > 0) {
            this.encrypted = true;
        }
        if ((i2 & 128) > 0) {
            this.compressed = true;
        }
        if ((i2 & 256) > 0) {
            this.marked = true;
        }
        if ((i2 & 512) > 0) {
            this.signed = true;
        }
        if ((i2 & 1024) > 0) {
            this.dirty = true;
        }
        if ((i2 & 2048) > 0) {
            this.linked = true;
        }
        if ((i2 & 4096) > 0) {
            this.pinned = true;
        }
        if ((i2 & 16384) > 0) {
            this.deleted = true;
        }
    }

    /**
     * Reverses setFlags for the fourteen mapped bits; bit 8192 and anything above 16384 never come
     * back.
     */
    public final int getFlags() {
        int i = this.readOnly ? 1 : 0;
        if (this.hidden) {
            i |= 2;
        }
        if (this.locked) {
            i |= 4;
        }
        if (this.archived) {
            i |= 8;
        }
        if (this.temporary) {
            i |= 16;
        }
        if (this.system) {
            i |= 32;
        }
        if (this.encrypted) {
            i |= 64;
        }
        if (this.compressed) {
            i |= 128;
        }
        if (this.marked) {
            i |= 256;
        }
        if (this.signed) {
            i |= 512;
        }
        if (this.dirty) {
            i |= 1024;
        }
        if (this.linked) {
            i |= 2048;
        }
        if (this.pinned) {
            i |= 4096;
        }
        return this.deleted ? i | 16384 : i;
    }

    public final void addMask(byte b) {
        // The byte is sign-extended before the OR, so a negative byte such as -128 sets every bit
        // from 128 upward.
        this.mask = b | this.mask;
    }

    public final void setCompressedLevel(boolean z) {
        // Changes only bit 1024; the level bits are kept.
        this.bits = z ? this.bits | 1024 : this.bits & (-1025);
    }

    public final int getLevel() {
        // Level values from 256 to 1023 are reported as -2.
        int i = (this.bits & 65535) & 1023;
        return (i & 65535) > 255 ? -2 : i;
    }

    public final void setLevelBits(int i) {
        // ORs into the existing bits without clearing an older level, so setLevelBits(3) then
        // setLevelBits(4) leave level 7.
        this.bits = (i & 65535 & 1023) | this.bits;
    }

    public final boolean isCompressed() {
        if (((this.bits & 65535) & 1024) > 0) {
            return true;
        }
        return false;
    }

    /** The field the reference is on. */
    public final void setParent(int field) {
        setLevelBits(field);
    }

    /** setFlags, as the .xls pivot table reader sets a filter's flags word. */
    public final void setItemCount(int flags) {
        setFlags(flags);
    }
}
