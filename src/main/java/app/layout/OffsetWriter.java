package app.layout;

import app.bytes.LittleEndian;

/**
 * Small binary records, each constructor setting type, length and payload as one unit: a chart
 * text's font index (FontX), a picture fill's format (PicF), a name's comment header and a pane's
 * selection (by kind).
 */
public final class OffsetWriter extends BaseLink {
    public final int kind;

    /** The font index of a chart text (FontX, 0x1026). */
    public OffsetWriter(int fontIndex) {
        this.kind = 0;
        this.recordType = (short) 0x1026;
        this.length = 2;
        this.data = new byte[2];
        System.arraycopy(LittleEndian.intToBytes(fontIndex), 0, this.data, 0, 2);
    }

    /**
     * The format of a picture fill (PicF, 0x103C): how the picture is laid in (offset: stretched,
     * stacked or stacked and scaled), its clipboard format (kind), the faces it covers (flags)
     * and the scale of a stacked picture.
     */
    public OffsetWriter(RenderParams picture) {
        this.kind = 2;
        this.recordType = (short) 0x103C;
        this.length = 14;
        this.data = new byte[14];
        System.arraycopy(LittleEndian.intToBytes(picture.offset), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(picture.kind), 0, this.data, 2, 2);
        System.arraycopy(LittleEndian.intToBytes(picture.flags), 0, this.data, 4, 2);
        System.arraycopy(LittleEndian.doubleToBytes(picture.scale), 0, this.data, 6, 8);
    }

    /**
     * Kind 1: a name's comment (NameCmt, 0x0894), whose caller fills length and payload. Kind 3: a
     * watched cell (CellWatch, 0x086C), filled by setBreak. Kind 4: a pane's selection (Selection,
     * 0x001D), filled by setTracker.
     */
    public OffsetWriter(int kind, int unused) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.recordType = (short) 0x0894;
                break;
            case 3:
                this.recordType = (short) 0x086C;
                break;
            case 4:
                this.recordType = (short) 0x001D;
                break;
            default:
                break;
        }
    }

    /**
     * The selection of a pane: the pane (kind), the active cell, the index of the range holding it
     * and the selected ranges, each as first and last row and first and last column (one byte
     * each).
     */
    public final void setTracker(RegionTracker tracker) {
        int count = tracker.regions.size();
        this.length = (short) (9 + count * 6);
        this.data = new byte[this.length];
        this.data[0] = tracker.kind;
        System.arraycopy(LittleEndian.intToBytes(tracker.row), 0, this.data, 1, 2);
        System.arraycopy(LittleEndian.intToBytes(tracker.column), 0, this.data, 3, 2);
        System.arraycopy(LittleEndian.intToBytes(tracker.regionIndex), 0, this.data, 5, 2);
        System.arraycopy(LittleEndian.intToBytes(count), 0, this.data, 7, 2);
        for (int i = 0; i < count; i++) {
            CellRange2 range = (CellRange2) tracker.regions.get(i);
            int at = 9 + i * 6;
            System.arraycopy(LittleEndian.intToBytes(range.minRow), 0, this.data, at, 2);
            System.arraycopy(LittleEndian.intToBytes(range.maxRow), 0, this.data, at + 2, 2);
            this.data[at + 4] = (byte) range.minColumn;
            this.data[at + 5] = (byte) range.maxColumn;
        }
    }

    /**
     * A table style (TableStyle, 0x088F): whether pivot tables (enabled, bit 1) and tables (visible,
     * bit 2) may take it, how many elements it has and its name in two-byte characters.
     */
    public OffsetWriter(CollectionHolder style) {
        this.kind = 6;
        this.recordType = (short) 0x088F;
        byte[] name = ByteEncoder.getInstance().encode(style.name);
        this.length = (short) (20 + name.length);
        this.data = new byte[this.length];
        this.data[0] = (byte) 0x8F;
        this.data[1] = 8;
        this.data[12] = (byte) ((style.enabled ? 2 : 0) | (style.visible ? 4 : 0));
        System.arraycopy(LittleEndian.intToBytes(style.list.size()), 0, this.data, 14, 4);
        System.arraycopy(LittleEndian.intToBytes(style.name.length()), 0, this.data, 18, 2);
        System.arraycopy(name, 0, this.data, 20, name.length);
    }

    /** A watched cell: the record's future-record header, then the cell's row and column. */
    public final void setBreak(ViewState2 watch) {
        this.length = 16;
        this.data = new byte[16];
        System.arraycopy(LittleEndian.intToBytes(this.recordType), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.intToBytes(watch.row), 0, this.data, 12, 2);
        System.arraycopy(LittleEndian.intToBytes(watch.column), 0, this.data, 14, 2);
    }
}
