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
     * (FEATHEADR11), 5 a pivot field's extension (SXVDEX), 7 the sheet window (WINDOW2), 8 a
     * conditional format header of the newer kind (CONDFMT12), whose body the caller builds.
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
            case 5:
                this.recordType = (short) 0x100;
                this.data = new byte[this.length = 20];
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
}
