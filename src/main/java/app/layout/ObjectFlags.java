/*
 * Holds an object's display and protection options as booleans, filled from bits of bytes 19 and
 * 20 of a record by parseFlags, plus a cached record whose bytes setDataSize and setPasswordHash
 * replace with a four-byte little-endian integer. The cached record is created lazily by whichever
 * of setDataSize or getCachedRecord runs first, and both use that same instance afterwards.
 */
package app.layout;

import app.bytes.LittleEndian;
import app.util2.ResourceSource;

public final class ObjectFlags {

    public boolean visibleInTab;
    public boolean printed;
    public boolean snapped;
    public ResourceSource cachedRecord;
    public boolean enabledMark;
    public boolean fixedSize;
    public boolean visible;
    public boolean printable;
    public boolean enabled;
    public boolean selected;
    public boolean autoSize;
    public boolean protectedFlag;
    public boolean readOnly;
    public boolean locked;
    public boolean wrapped;
    public boolean encrypted;
    public boolean centered;
    /**
     * Five flags start true and the rest false, so a record too short for parseFlags leaves these
     * defaults in place.
     */
    public ObjectFlags() {
        this.visibleInTab = true;
        this.printed = true;
        this.snapped = true;
        this.enabledMark = true;
        this.fixedSize = true;
    }

    /**
     * Overwrites bytes and drops text and extras, so the record holds only the integer; for size 1
     * the bytes are 01 00 00 00.
     */
    public final void setDataSize(int size) {
        if(this.cachedRecord == null) {
            this.cachedRecord = new ResourceSource();
        }

        ResourceSource record = this.cachedRecord;
        record.bytes = LittleEndian.intToBytes(size);
        record.text = null;
        record.extras = null;
    }

    public final void setVisibleInTab(boolean value) {
        this.visibleInTab = value;
    }

    public final void setPrinted(boolean value) {
        this.printed = value;
    }

    public final void setSnapped(boolean value) {
        this.snapped = value;
    }

    public final ResourceSource getCachedRecord() {
        if(this.cachedRecord == null) {
            this.cachedRecord = new ResourceSource();
        }

        return this.cachedRecord;
    }

    public final void parseFlags(byte[] data) {
        // Only bytes 19 and 20 are read, yet any record under 23 bytes is ignored whole and every
        // flag stays unchanged.
        if(data.length < 23) {
            return;
        }

        // The byte is sign-extended; masking with 255 keeps each bit test on the low eight bits.
        int options = data[20];
        if((options & 255 & 0x40) == 0) {
            this.enabledMark = false;
        }
        else {
            this.enabledMark = true;
        }

        if((options & 255 & 4) == 0) {
            this.fixedSize = false;
        }
        else {
            this.fixedSize = true;
            // A set 4 bit forces enabledMark on even when its own 0x40 bit was clear, so this test
            // must come after the 0x40 one.
            this.enabledMark = true;
        }

        // Bits 4 through 128 of byte 19 map in turn to visible, printable, enabled, selected,
        // autoSize and protectedFlag; bits 1 and 2 are not read.
        options = data[19];
        if((options & 255 & 4) == 0) {
            this.visible = false;
        }
        else {
            this.visible = true;
        }

        if((options & 255 & 8) == 0) {
            this.printable = false;
        }
        else {
            this.printable = true;
        }

        if((options & 255 & 16) == 0) {
            this.enabled = false;
        }
        else {
            this.enabled = true;
        }

        if((options & 255 & 32) == 0) {
            this.selected = false;
        }
        else {
            this.selected = true;
        }

        if((options & 255 & 64) == 0) {
            this.autoSize = false;
        }
        else {
            this.autoSize = true;
        }

        if((options & 255 & 128) == 0) {
            this.protectedFlag = false;
        }
        else {
            this.protectedFlag = true;
        }

        // Byte 20 is reread for bits 1, 2, 8, 16 and 32; bits 4 and 64 were already used above.
        options = data[20];
        if((options & 255 & 1) == 0) {
            this.readOnly = false;
        }
        else {
            this.readOnly = true;
        }

        if((options & 255 & 2) == 0) {
            this.locked = false;
        }
        else {
            this.locked = true;
        }

        if((options & 255 & 8) == 0) {
            this.wrapped = false;
        }
        else {
            this.wrapped = true;
        }

        if((options & 255 & 16) == 0) {
            this.encrypted = false;
        }
        else {
            this.encrypted = true;
        }

        if((options & 255 & 32) == 0) {
            this.centered = false;
        }
        else {
            this.centered = true;
        }
    }

    /** The sheet password's hash (setDataSize: the record the protection keeps it in). */
    public final void setPasswordHash(int hash) {
        setDataSize(hash);
    }
}
