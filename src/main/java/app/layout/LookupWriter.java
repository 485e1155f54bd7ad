package app.layout;

import app.bytes.LittleEndian;
import app.io.ByteSink;
import app.text.ViewFinder;

/**
 * A pivot cache field's record (0xC7): its flags, its counts of shared items (items), group items
 * (bounds) and items written (cells), then its name. Built from a kind, it is one of the sheet
 * records of the .xls sheet writer instead (see LookupWriter(int)).
 */
public final class LookupWriter extends BaseLink {
    public final Column column;
    /** The record a kind-built writer is; -1 for a pivot cache field. */
    public final int kind;

    public LookupWriter(Column column) {
        this.column = column;
        this.kind = -1;
    }

    @Override
    public void writeTo(ByteSink sink) {
        if (this.column == null) {
            super.writeTo(sink);
            return;
        }
        write(sink);
    }

    @Override
    public void write(ByteSink sink) {
        if (this.column == null) {
            super.writeTo(sink);
            return;
        }
        String name = this.column.name == null ? "" : this.column.name;
        byte[] data = new byte[4 + 14 + 2 + ViewFinder.encodedLength(name)];
        System.arraycopy(LittleEndian.shortToBytes(0xC7), 0, data, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes(data.length - 4), 0, data, 2, 2);
        System.arraycopy(LittleEndian.shortToBytes(this.column.flags), 0, data, 4, 2);
        System.arraycopy(LittleEndian.shortToBytes(size(this.column.items)), 0, data, 10, 2);
        System.arraycopy(LittleEndian.shortToBytes(size(this.column.bounds)), 0, data, 12, 2);
        System.arraycopy(LittleEndian.shortToBytes(size(this.column.cells)), 0, data, 16, 2);
        System.arraycopy(LittleEndian.shortToBytes(name.length()), 0, data, 18, 2);
        ViewFinder.writeString(20, name, data);
        sink.writeBytes(data);
    }

    private static int size(java.util.ArrayList list) {
        return list == null ? 0 : list.size();
    }

    /**
     * A sheet record by kind: 0 the page layout view (PLV), 2 the table feature header
     * (FEATHEADR11), 3 a chart's trend line (4171), 5 a pivot field's extension (SXVDEX), 7 the sheet
     * window (WINDOW2), 8 a conditional format header of the newer kind (CONDFMT12), whose body the
     * caller builds; 6 the workbook's custom view (USERBVIEW), which add fills.
     */
    public LookupWriter(int kind) {
        this.column = null;
        this.kind = kind;
        switch (kind) {
            case 0:
                this.recordType = (short) 0x88B;
                this.data = new byte[this.length = 16];
                this.data[0] = (byte) 0x8B;
                this.data[1] = 8;
                break;
            case 2:
                this.recordType = (short) 0x871;
                this.data = new byte[this.length = 29];
                this.data[0] = 0x71;
                this.data[1] = 8;
                // a list feature (isf 5), then the two unused 0xFFFFFFFF fields
                this.data[12] = 5;
                this.data[14] = 1;
                for (int i = 15; i < 23; i++) {
                    this.data[i] = -1;
                }
                break;
            case 3:
                // a chart's trend line (its type, order, intercept, shown texts, forecasts)
                this.recordType = (short) 0x104B;
                this.data = new byte[this.length = 28];
                break;
            case 5:
                this.recordType = (short) 0x100;
                this.data = new byte[this.length = 20];
                break;
            case 6:
                this.recordType = (short) 0x1A9;
                break;
            case 7:
                this.recordType = (short) 0x23E;
                this.data = new byte[this.length = 18];
                break;
            case 8:
                this.recordType = (short) 0x879;
                break;
            default:
                throw new IllegalArgumentException("Unknown sheet record kind: " + kind);
        }
    }

    /**
     * Fills the sheet window (kind 7) from the sheet: its window options, first row and column
     * shown, gridline colour and its zoom in page break preview and in normal view; or the page
     * layout view (kind 0): its zoom and that the view is on.
     */
    public void encode(Worksheet sheet) {
        if (this.kind == 0) {
            System.arraycopy(LittleEndian.shortToBytes((short) sheet.zoomScales[2]), 0, this.data, 12, 2);
            this.data[14] = (byte) (sheet.viewType == 2 ? 1 : 0);
            return;
        }
        System.arraycopy(LittleEndian.shortToBytes((short) sheet.sheetFlags), 0, this.data, 0, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) sheet.topRow), 0, this.data, 2, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) sheet.leftColumn), 0, this.data, 4, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) sheet.colorIndex), 0, this.data, 6, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) sheet.zoomScales[1]), 0, this.data, 10, 2);
        System.arraycopy(LittleEndian.shortToBytes((short) sheet.zoomScales[0]), 0, this.data, 12, 2);
    }

    /** A filled radar chart group's record (4160): bit 0 axis labels shown, bit 1 shadow. */
    public LookupWriter(FormulaToken3 group) {
        this.column = null;
        this.kind = 59;
        this.recordType = (short) 4160;
        this.data = new byte[this.length = 4];
        this.data[0] = (byte) ((group.primaryFlag ? 1 : 0) | (group.secondaryFlag ? 2 : 0));
    }

    /**
     * Fills the custom view record (kind 6) from a custom view: the active sheet, its id, the window's position and
     * size, the tab ratio, the view options (formula bar, status bar, comments, scroll bars, sheet tabs, maximized,
     * objects, print and filter settings kept, timed update, all changes, own changes only), the personal view and
     * minimized bits, the update interval and the name.
     */
    public void add(CustomView view) {
        String name = view.name == null ? "" : view.name;
        this.data = new byte[this.length = (short) (50 + ViewFinder.encodedLength(name))];
        System.arraycopy(LittleEndian.intToBytes(view.activeTab), 0, this.data, 4, 4);
        if (view.guid != null) {
            System.arraycopy(view.guid.toBytes(), 0, this.data, 8, 16);
        }
        System.arraycopy(LittleEndian.intToBytes(view.left), 0, this.data, 24, 4);
        System.arraycopy(LittleEndian.intToBytes(view.top), 0, this.data, 28, 4);
        System.arraycopy(LittleEndian.intToBytes(view.width), 0, this.data, 32, 4);
        System.arraycopy(LittleEndian.intToBytes(view.height), 0, this.data, 36, 4);
        System.arraycopy(LittleEndian.intToBytes(view.tabRatio), 0, this.data, 40, 2);
        int flags = view.flags;
        int options = (flags & 1) != 0 ? 1 : 0;
        options |= (flags & 2) != 0 ? 2 : 0;
        options |= (view.getAnchorType() == 2 ? 0 : view.getAnchorType() == 1 ? 1 : 2) << 2;
        options |= (flags & 0x10000) != 0 ? 0x10 : 0;
        options |= (flags & 0x10) != 0 ? 0x20 : 0;
        options |= (flags & 0x20) != 0 ? 0x40 : 0;
        options |= (flags & 0x20000) != 0 ? 0x80 : 0;
        options |= (view.getWrapMode() == 0 ? 0 : view.getWrapMode() == 2 ? 1 : 2) << 8;
        options |= (flags & 0x100) != 0 ? 0x400 : 0;
        options |= (flags & 0x200) != 0 ? 0x800 : 0;
        options |= (flags & 0x800) != 0 ? 0x2000 : 0;
        options |= (flags & 0x1000) != 0 ? 0x4000 : 0;
        options |= (flags & 0x2000) != 0 ? 0x8000 : 0;
        System.arraycopy(LittleEndian.intToBytes(options), 0, this.data, 42, 2);
        this.data[44] = (byte) (((flags & 0x4000) != 0 ? 2 : 0) | ((flags & 0x8000) != 0 ? 4 : 0));
        System.arraycopy(LittleEndian.intToBytes(view.autoUpdateInterval), 0, this.data, 46, 2);
        System.arraycopy(LittleEndian.intToBytes(name.length()), 0, this.data, 48, 2);
        ViewFinder.writeString(50, name, this.data);
    }
}
